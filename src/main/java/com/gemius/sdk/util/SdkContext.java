package com.gemius.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SdkContext {

	private static Context context;
	private static SharedPreferences sharedPreferences;
	
	/**
	 * Null until set has been called.
	 */
	public static Context get() {
		return context;
	}
	
	/**
	 * Returns null before set is called, so callers must check or have initialized the SDK.
	 */
	public static synchronized SharedPreferences getSdkPreferences() {
		if (context == null) return null;
		if (sharedPreferences == null) {
			sharedPreferences = get().getSharedPreferences("GemiusSDK", Context.MODE_PRIVATE );
		}
		return sharedPreferences;
	}
	
	public static void set(Context context) {
		// Stores the application context so no Activity is retained by the static field. A null
		// context (NetPanelEvent passes one) keeps the context already set.
		if (context != null) {
			SdkContext.context = context.getApplicationContext();
		}
	}
}
