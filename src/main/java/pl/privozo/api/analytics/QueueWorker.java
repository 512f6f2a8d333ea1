/*
 * Background loop that, every 100 ms while tracking is enabled, takes the oldest queued URL and
 * hands it to sendAsync, one URL per pass.
 */
package pl.privozo.api.analytics;

final class QueueWorker implements Runnable {

	final Tracker2 tracker;

	QueueWorker(Tracker2 tracker) {
		this.tracker = tracker;
	}

	@Override
	public final void run() {
		// The loop ends only when the tracker's queueThread refers to some other thread.
		while (Thread.currentThread() == tracker.queueThread) {
			if (tracker.isEnabled()) {
				String url = null;

				// The URL is removed under the queue's lock but sent outside it, so send is not
				// blocked by a request.
				synchronized (tracker.queue) {
					if (tracker.queue.size() > 0) {
						url = tracker.queue.get(0);
						tracker.queue.remove(0);
					}
				}

				if (url != null) {
					tracker.sendAsync(url);
				}
			}

			Thread.yield();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
	}

}
