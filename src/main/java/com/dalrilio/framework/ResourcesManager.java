/*
 * Reads the main display's width and height in pixels and its density in dots per inch from the
 * main context's resources, afresh on each call, through one lazily created instance.
 */
package com.dalrilio.framework;

import android.util.DisplayMetrics;

/**
 * Display figures of the main context, which AppManager.SetMainContext must have set.
 */
public class ResourcesManager {
	private static ResourcesManager m_instance = null;

	private ResourcesManager() {
	}

	public static ResourcesManager GetInstance() {
		if (m_instance == null) m_instance = new ResourcesManager();
		return m_instance;
	}

	private DisplayMetrics GetMetrics() {
		return AppManager.GetMainContext().getResources().getDisplayMetrics();
	}

	public int GetLCDWidth() {
		return GetMetrics().widthPixels;
	}

	public int GetLCDHeight() {
		return GetMetrics().heightPixels;
	}

	public int GetDensityDpi() {
		return GetMetrics().densityDpi;
	}
}
