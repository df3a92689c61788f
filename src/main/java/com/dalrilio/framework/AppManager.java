/*
 * Holds process-wide static state for a single Cocos2d-x activity: the main context and activity,
 * device facts gathered by DeviceInfoSet, and a cached storage-permission flag. SetMainContext
 * must run before GetMainActivity or the permission methods, which dereference the stored
 * activity, and Destroy clears both references. checkPermission checks the read and write external
 * storage grants and, if either is denied, asks for both under request code 1.
 */
package com.dalrilio.framework;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalrilio.assist.U;

import org.cocos2dx.cpp.AppActivity;

public class AppManager {
	public static int WORK_WIDTH = 540;
	public static int WORK_HEIGHT = 960;
	
	private static Context m_contextMain = null;
	private static AppActivity m_startActivity = null;
	
	public static void SetMainContext(Context context){
		m_contextMain = context;
		// The cast throws ClassCastException if the context passed in is not an AppActivity.
		m_startActivity = (AppActivity)m_contextMain;
	}
	
	public static Context GetMainContext(){
		return m_contextMain;
	}
	
	public static AppActivity GetMainActivity()
	{
		return m_startActivity;
	} 
	
	public static void Destroy(){
		m_startActivity = null;
		m_contextMain = null;
	}
	
	public static void Finish(){
		// This guard makes Finish do nothing before SetMainContext or after Destroy.
		if(m_startActivity != null)
			m_startActivity.finish();
	}
	
	//*Device*//
	public static int LCD_WIDTH;
	public static int LCD_HEIGHT;
	public static int DPI;
	public static boolean HDPI;
	public static boolean MDPI;
	public static long MAX_HEAP;
	
	public static String MODEL;
	public static String OS_VER;
	
	public static int APP_COUNTRY;
	public static int APP_LANGUAGE;
	
	public static void DeviceInfoSet(){
		MODEL = android.os.Build.MODEL;
		OS_VER = android.os.Build.VERSION.RELEASE;
		APP_COUNTRY = U.GetInstance().getCountry();
		APP_LANGUAGE = U.GetInstance().getLanguage();
		
		int width = ResourcesManager.GetInstance().GetLCDWidth();
		int height = ResourcesManager.GetInstance().GetLCDHeight();
		
		// Puts the shorter side in LCD_WIDTH whatever the orientation; e.g. 1920x1080 stores width
		// 1080 and height 1920.
		if(width < height)
		{
			LCD_WIDTH = width;
			LCD_HEIGHT = height;
		}
		else
		{
			LCD_WIDTH = height;
			LCD_HEIGHT = width;
		}
		DPI = ResourcesManager.GetInstance().GetDensityDpi();
		// Any density other than high, including extra-high ones, sets MDPI.
		if(DPI == DisplayMetrics.DENSITY_HIGH){
			HDPI = true; MDPI=false;
		}
		else{
			HDPI = false; MDPI=true;
		}
		
		MAX_HEAP = Runtime.getRuntime().maxMemory();
	}
	
	public static boolean isCountryKorea()
	{
		// Only country code 1 counts as Korea.
		return (APP_COUNTRY == 1);
	}
	
	public static final int REQUEST_EXTERNAL_STORAGE_CODE = 1;
	
	public static boolean permissionCheck;
	
	public static boolean isPermissionCheck() {
		// A success is cached, so later calls skip the system check, but a denial is never cached
		// and is rechecked on each call.
		if(permissionCheck)
			return true;

		int ExtReadPermission = ContextCompat.checkSelfPermission(GetMainActivity().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
		int ExtWritePermission = ContextCompat.checkSelfPermission(GetMainActivity().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if(ExtReadPermission == PackageManager.PERMISSION_DENIED || ExtWritePermission == PackageManager.PERMISSION_DENIED)
			return false;

		permissionCheck = true;
		return true;
	}

	public static void setPermissionCheck() {
		// This returns at once, and the user's answer arrives later through the activity's
		// permission-result callback.
		ActivityCompat.requestPermissions(GetMainActivity(),
				new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE},
				REQUEST_EXTERNAL_STORAGE_CODE);
	}

	public static void checkPermission()
	{
		if(!isPermissionCheck())
		{
			setPermissionCheck();
		}
	}
}
