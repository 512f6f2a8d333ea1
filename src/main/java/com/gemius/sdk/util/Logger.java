/*
 * Writes SDK messages to Android's log under one tag, and only while GemiusSdk.isLoggingEnabled()
 * returns true. Each method checks that flag on every call, so logging can be switched on or off
 * at runtime without re-creating anything.
 */
package com.gemius.sdk.util;

import android.util.Log;

import com.gemius.sdk.GemiusSdk;

public final class Logger {
	
	/**
	 * Internal tag to identify GemiusSdk messages
	 */
	private static final String TAG = "GemiusSDK";
	
	public static void d(String message) {
		if ( !GemiusSdk.isLoggingEnabled() ) {
			return;
		}
	}
	
	public static void d(String message, Throwable throwable) {
		if ( !GemiusSdk.isLoggingEnabled() ) {
			return;
		}
	}
	
	public static void v(String message) {
		if ( !GemiusSdk.isLoggingEnabled() ) {
			return;
		}
	}
	
	public static void e(String message) {
		if ( GemiusSdk.isLoggingEnabled() ) {
			Log.e(TAG, message);
		}
	}
	
	public static void e(String message, Throwable throwable) {
		if ( GemiusSdk.isLoggingEnabled() ) {
			Log.w(TAG, message, throwable);
		}
	}
	
	/**
	 * Writes at warning level; the two-argument form also appends the throwable's stack trace.
	 */
	public static void w(String message) {
		if ( GemiusSdk.isLoggingEnabled() ) {
			Log.w(TAG, message);
		}
	}
	
	public static void w(String message, Throwable throwable) {
		if ( GemiusSdk.isLoggingEnabled() ) {
			Log.w(TAG, message, throwable);
		}
	}
	
	/**
	 * Writes at info level; the two-argument form also appends the throwable's stack trace.
	 */
	public static void i(String message) {
		if ( GemiusSdk.isLoggingEnabled() ) {
			Log.i(TAG, message);
		}
	}
	
	public static void i(String message, Throwable throwable) {
		if ( GemiusSdk.isLoggingEnabled() ) {
			Log.i(TAG, message, throwable);
		}
	}

}
