/*
 * Runs on the main looper to build the user agent, then wakes every thread waiting on
 * UserAgent.lock.
 */
package com.gemius.sdk.net;

final class UserAgentUpdater implements Runnable {

	@Override
	public final void run() {
		synchronized (UserAgent.lock) {
		    UserAgent.getUserAgentMainThread();
    		UserAgent.lock.notifyAll();
		}
		
	}

	
	
}
