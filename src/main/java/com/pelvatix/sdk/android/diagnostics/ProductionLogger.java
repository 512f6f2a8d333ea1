/*
 * SLF4J Logger that drops everything below warn and sends warn and error output to Android's Log
 * under one tag. Each trace, debug and info method is empty and its isXxxEnabled check returns
 * false, while the warn and error checks return true. The Marker overloads behave like the plain
 * ones and ignore the marker. The format overloads write the format string as given and do not
 * substitute the arguments. The Throwable overloads pass the throwable on to Log.
 */
package com.pelvatix.sdk.android.diagnostics;

import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.Marker;

public class ProductionLogger implements Logger {
	/**
	 * Logcat tag shared by every warn and error call in this class, whatever class the logger is
	 * used for.
	 */
	private static String TAG = "PelvatixSDK";

	@Override
	public String getName() {
		// The name is fixed and does not depend on any class or category.
		return "ProductionLogger";
	}

	@Override
	public boolean isTraceEnabled() {
		// Callers that test isTraceEnabled before building a message skip that work, because the
		// trace output is discarded anyway.
		return false;
	}

	@Override
	public void trace(String msg) {
	}

	@Override
	public void trace(String format, Object arg) {
	}

	@Override
	public void trace(String format, Object arg1, Object arg2) {
	}

	@Override
	public void trace(String format, Object... arguments) {
	}

	@Override
	public void trace(String msg, Throwable t) {
	}

	@Override
	public boolean isTraceEnabled(Marker marker) {
		return false;
	}

	@Override
	public void trace(Marker marker, String msg) {
	}

	@Override
	public void trace(Marker marker, String format, Object arg) {
	}

	@Override
	public void trace(Marker marker, String format, Object arg1, Object arg2) {
	}

	@Override
	public void trace(Marker marker, String format, Object... arguments) {
	}

	@Override
	public void trace(Marker marker, String msg, Throwable t) {
	}

	@Override
	public boolean isDebugEnabled() {
		return false;
	}

	@Override
	public void debug(String msg) {
	}

	@Override
	public void debug(String format, Object arg) {
	}

	@Override
	public void debug(String format, Object arg1, Object arg2) {
	}

	@Override
	public void debug(String format, Object... arguments) {
	}

	@Override
	public void debug(String msg, Throwable t) {
	}

	@Override
	public boolean isDebugEnabled(Marker marker) {
		return false;
	}

	@Override
	public void debug(Marker marker, String msg) {
	}

	@Override
	public void debug(Marker marker, String format, Object arg) {
	}

	@Override
	public void debug(Marker marker, String format, Object arg1, Object arg2) {
	}

	@Override
	public void debug(Marker marker, String format, Object... arguments) {
	}

	@Override
	public void debug(Marker marker, String msg, Throwable t) {
	}

	@Override
	public boolean isInfoEnabled() {
		return false;
	}

	@Override
	public void info(String msg) {
	}

	@Override
	public void info(String format, Object arg) {
	}

	@Override
	public void info(String format, Object arg1, Object arg2) {
	}

	@Override
	public void info(String format, Object... arguments) {
	}

	@Override
	public void info(String msg, Throwable t) {
	}

	@Override
	public boolean isInfoEnabled(Marker marker) {
		return false;
	}

	@Override
	public void info(Marker marker, String msg) {
	}

	@Override
	public void info(Marker marker, String format, Object arg) {
	}

	@Override
	public void info(Marker marker, String format, Object arg1, Object arg2) {
	}

	@Override
	public void info(Marker marker, String format, Object... arguments) {
	}

	@Override
	public void info(Marker marker, String msg, Throwable t) {
	}

	@Override
	public boolean isWarnEnabled() {
		// Returns true because the warn methods below do write to Log.w.
		return true;
	}

	@Override
	public void warn(String msg) {
		Log.w(TAG, msg);
	}

	@Override
	public void warn(String format, Object arg) {
		// Only the format string is written. For example, warn("id {}", 7) logs the literal text
		// "id {}", and the 7 is lost.
		Log.w(TAG, format);
	}

	@Override
	public void warn(String format, Object... arguments) {
		Log.w(TAG, format);
	}

	@Override
	public void warn(String format, Object arg1, Object arg2) {
		Log.w(TAG, format);
	}

	@Override
	public void warn(String msg, Throwable t) {
		// Log.w with a throwable writes the message followed by the throwable's stack trace.
		Log.w(TAG, msg, t);
	}

	@Override
	public boolean isWarnEnabled(Marker marker) {
		return true;
	}

	@Override
	public void warn(Marker marker, String msg) {
		// The marker is ignored, so marked and unmarked warnings look the same in Logcat.
		Log.w(TAG, msg);
	}

	@Override
	public void warn(Marker marker, String format, Object arg) {
		Log.w(TAG, format);
	}

	@Override
	public void warn(Marker marker, String format, Object arg1, Object arg2) {
		Log.w(TAG, format);
	}

	@Override
	public void warn(Marker marker, String format, Object... arguments) {
		Log.w(TAG, format);
	}

	@Override
	public void warn(Marker marker, String msg, Throwable t) {
		Log.w(TAG, msg, t);
	}

	@Override
	public boolean isErrorEnabled() {
		// Returns true because the error methods write through Log.e.
		return true;
	}

	@Override
	public void error(String msg) {
		Log.e(TAG, msg);
	}

	@Override
	public void error(String format, Object arg) {
		// As with warn, the argument is not applied, and the raw format string reaches Log.e.
		Log.e(TAG, format);
	}

	@Override
	public void error(String format, Object arg1, Object arg2) {
		Log.e(TAG, format);
	}

	@Override
	public void error(String format, Object... arguments) {
		Log.e(TAG, format);
	}

	@Override
	public void error(String msg, Throwable t) {
		// The throwable is passed on, so its stack trace is logged with the message.
		Log.e(TAG, msg, t);
	}

	@Override
	public boolean isErrorEnabled(Marker marker) {
		return true;
	}

	@Override
	public void error(Marker marker, String msg) {
		Log.e(TAG, msg);
	}

	@Override
	public void error(Marker marker, String format, Object arg) {
		Log.e(TAG, format);
	}

	@Override
	public void error(Marker marker, String format, Object arg1, Object arg2) {
		Log.e(TAG, format);
	}

	@Override
	public void error(Marker marker, String format, Object... arguments) {
		Log.e(TAG, format);
	}

	@Override
	public void error(Marker marker, String msg, Throwable t) {
		Log.e(TAG, msg, t);
	}

}
