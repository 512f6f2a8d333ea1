/*
 * Runs on the main looper so that AdvertisingIdTask, an AsyncTask, is created and started from the
 * main thread.
 */
package com.gemius.sdk.util;

final class AdvertisingIdStarter implements Runnable {

	@Override
	public final void run() {
		new AdvertisingIdTask(this).execute();
	}
}
