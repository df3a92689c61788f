package com.dalrilio.assist;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dalrilio.framework.AppManager;

import java.util.Locale;

/**
 * Small helpers on the main context, which AppManager.SetMainContext must have set.
 */
public class U {
	private static U m_instance = null;

	private U() {
	}

	public static U GetInstance() {
		if (m_instance == null) m_instance = new U();
		return m_instance;
	}

	/**
	 * 1 for Korea, 0 for any other country.
	 */
	public int getCountry() {
		return "KR".equals(Locale.getDefault().getCountry()) ? 1 : 0;
	}

	/**
	 * 1 for Korean, 0 for any other language.
	 */
	public int getLanguage() {
		return "ko".equals(Locale.getDefault().getLanguage()) ? 1 : 0;
	}

	public boolean IsStringEmptyOrNull(String sValue) {
		return sValue == null || sValue.isEmpty();
	}

	/**
	 * Whether the package is installed on this device; a missing name is not installed.
	 */
	public boolean CheckInstallPackage(String sPackageName) {
		if (IsStringEmptyOrNull(sPackageName)) return false;
		try {
			AppManager.GetMainContext().getPackageManager().getPackageInfo(sPackageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void CallWebBrowser(String sUrl) {
		AppManager.GetMainActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sUrl)));
	}

	public void ToastMessage(String sMessage) {
		Toast.makeText(AppManager.GetMainContext(), sMessage, Toast.LENGTH_SHORT).show();
	}
}
