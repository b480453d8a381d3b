package com.valdevel.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.valdevel.sdk.SdkConstants;

/**
 * Screen sizes of an activity, and the prefix of the SDK's own prefs files.
 */
public class ScreenUtil {
	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}

	public static String getPrefsPrefix(Context context) {
		return SdkConstants.sdkTag + "_";
	}
}
