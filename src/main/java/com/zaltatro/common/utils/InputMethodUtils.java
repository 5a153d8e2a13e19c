/*
 * Reads device and app facts from Android services for reports: telephony id, package version,
 * manifest meta-data and network type. A NameNotFoundException for the app's own package becomes
 * IllegalStateException, so callers have no checked exception to handle.
 */
package com.zaltatro.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zaltatro.common.entity.SoftInfo;

public class InputMethodUtils {
	public static SoftInfo getSoftInfo(Context context) {
		try {
			// getDeviceId throws SecurityException without READ_PHONE_STATE and may return null on
			// devices without telephony; a null is passed into SoftInfo as it is.
			return new SoftInfo(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
					.getDeviceId(), context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
					.versionName, getMetaData(context, "PLATFORM_ID"), Build.VERSION.SDK_INT);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getChannelId(Context context) {
		return getMetaData(context, "CHANNEL_ID");
	}

	/** The active network's type, -1 where there is none. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getType gives ConnectivityManager TYPE_* values such as TYPE_WIFI; a network that exists
		// but is not connected also gives -1.
		return info != null && info.isConnected() ? info.getType() : -1;
	}

	private static String getMetaData(Context context, String name) {
		try {
			// String.valueOf turns an absent key into the text null, and a number into its text,
			// e.g. 1 into "1"; a manifest with no meta-data at all leaves metaData null and throws
			// NullPointerException.
			return String.valueOf(context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(name));
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
