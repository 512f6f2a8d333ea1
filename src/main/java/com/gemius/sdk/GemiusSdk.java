package com.gemius.sdk;

import android.content.Context;

import com.gemius.sdk.net.HttpClient;
import com.gemius.sdk.util.SdkContext;

/**
 * Process-wide SDK settings: the application info put in front of the user agent, the logging
 * switch, and the cookie opt-out.
 */
public final class GemiusSdk {

	/**
	 * Holds appName + "/" + appVersion as built by setAppInfo.
	 */
	private static String appInfo;
	private static boolean loggingEnabled = false;
	private static volatile boolean cookiesEnabled = true;

	/**
	 * "name/version", or null until setAppInfo is called.
	 */
	public static String getAppInfo() {
		return appInfo;
	}

	public static void setAppInfo(String appName, String appVersion) {
		// The two values are joined as given: ("App", "1.2") gives "App/1.2", and a null part is
		// written as "null".
		appInfo = appName + "/" + appVersion;
	}

	public static boolean isLoggingEnabled() {
		return loggingEnabled;
	}

	public static boolean areCookiesEnabled() {
		return cookiesEnabled;
	}

	/**
	 * Hits stop sending and storing cookies, and the cookies stored so far are deleted.
	 */
	public static void disableCookies(Context context) {
		SdkContext.set(context);
		// Switched off before the wipe, so a storeCookies running at the same time skips instead
		// of adding cookies back.
		cookiesEnabled = false;
		HttpClient.clearCookies();
	}
}
