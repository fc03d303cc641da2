/*
 * Static helpers around PackageManager and TelephonyManager. Each turns a failed lookup into null
 * plus a log line instead of an exception, so callers get null for a missing manifest key, a
 * missing phone permission or an unlisted carrier.
 */
package garsatia.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Facts about the app and the device: manifest meta-data, the phone's IMEI and IMSI, and the
 * carrier of its SIM.
 */
public class KooSysInfo {
	private static final String TAG = KooSysInfo.class.getSimpleName();

	/** The meta-data value under key as text (numbers included), or null when there is none. */
	public static String GetMetaDataString(Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// The check must come before String.valueOf, because valueOf on a null Object returns
			// the text "null". An integer value such as 1001 comes back as "1001".
			if (metaData == null || metaData.get(key) == null) {
				return null;
			}
			return String.valueOf(metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "no meta-data " + key + ": " + e.getMessage());
			return null;
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		// Reading the device id needs the phone-state permission; without it the platform throws
		// SecurityException, which becomes null here.
		try {
			return telephony(context).getDeviceId();
		} catch (SecurityException e) {
			Log.e(TAG, "IMEI: " + e.getMessage());
			return null;
		}
	}

	public static String getIMSI(Context context) {
		try {
			return telephony(context).getSubscriberId();
		} catch (SecurityException e) {
			Log.e(TAG, "IMSI: " + e.getMessage());
			return null;
		}
	}

	/** The carrier from the SIM's MCC+MNC: ChinaMobile, ChinaUnicom, ChinaTelecom, or null. */
	public static String getISP(Context context) {
		String operator = telephony(context).getSimOperator();
		// Needed because a switch on a null String throws NullPointerException. An empty string,
		// like any code not listed, falls to default.
		if (operator == null) {
			return null;
		}
		// For example, "46001" gives ChinaUnicom and "46004" gives null.
		switch (operator) {
		case "46000":
		case "46002":
		case "46007":
			return "ChinaMobile";
		case "46001":
		case "46006":
			return "ChinaUnicom";
		case "46003":
		case "46005":
		case "46011":
			return "ChinaTelecom";
		default:
			return null;
		}
	}
}
