package com.elmedex.baoliyoujia.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class SystemUtil {

	/** The device id sent as "device"; the Android id where the phone's IMEI may not be read. */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can return null, for example on a device without a phone radio. The
			// Android id is used then too.
			String imei = manager.getDeviceId();
			if (imei != null) {
				return imei;
			}
		} catch (SecurityException e) {
			// no permission to read the IMEI
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The app's version name, sent with the version check. */
	public static String getVersion(Context context) {
		try {
			// Reads this app's own package, so the lookup only fails in unusual states.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string when the package lookup fails.
			return "";
		}
	}
}
