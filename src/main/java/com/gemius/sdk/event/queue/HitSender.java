package com.gemius.sdk.event.queue;

import com.gemius.sdk.GemiusSdk;
import com.gemius.sdk.event.NetPanelConfig;
import com.gemius.sdk.event.NetPanelEvent;
import com.gemius.sdk.net.HttpClient;
import com.gemius.sdk.net.UserAgent;
import com.gemius.sdk.util.Logger;

import java.net.URL;

/**
 * Sends queued netpanel hits until the queue is empty or sending has to wait for the network.
 */
final class HitSender implements Runnable
{
    @Override
    public final void run() 
    {
        // Cleared first so the loop can run; it is set again only when sending must wait for
        // connectivity.
        NetPanelTracker.sendPending = false;

        // quit if no more updates or if send is pending
        while (NetPanelTracker.hasPendingUpdates() && !NetPanelTracker.sendPending) 
        {
            // if not connected to the internet, schedule sending when connection restored
            if (NetPanelTracker.networkAvailable == false) 
            {
                // Flags that the receiver must restart sending once the network returns, and ends
                // this pass.
                NetPanelTracker.sendPending = true;
                break;
            }

            // if hits to send are available, send them
            QueuedHit queuedHit = NetPanelTracker.peekFreshEvent();
            if(queuedHit == null || queuedHit.event == null ||  !( queuedHit.event instanceof NetPanelEvent )) 
            {
                // An unusable head entry is not dropped here, so the loop peeks the same entry
                // again until the queue state changes.
                continue;
            }

            NetPanelEvent newEvent = (NetPanelEvent) queuedHit.event;

            // Builds the hit URL before the try block, so a failure in building it is not caught
            // by the catch below.
            String requestUrl = TrackerUtils.getUri(newEvent);

            boolean requestOK = false;
            try 
            {
                URL url = new URL( requestUrl );
                String userAgent = newEvent.getCustomUserAgent();
                if (userAgent == null) 
                {
                    userAgent = UserAgent.getUserAgent();
                    if (GemiusSdk.getAppInfo() == null) 
                    {
                        Logger.e("NetpanelTrackerService AppInfor has not been set");
                    }
                }
                // The device part starts with " DeviceUID: ", or is the text "null" when no id is
                // found.
                String fullUserAgent = userAgent + TrackerUtils.getDeviceId();
                String netPanelUID;
                if (NetPanelConfig.getSingleton().getNetPanelUID() != null) 
                {
                    netPanelUID = NetPanelConfig.getSingleton().getNetPanelUID();
                } 
                else 
                {
                    netPanelUID = null;
                }
                // Any throwable from building or sending the request counts as a failure, and the
                // hit stays queued.
                HttpClient.doRequest( HttpClient.makeRequest( url, fullUserAgent, netPanelUID, null ), fullUserAgent,
                        netPanelUID, null, null );
                requestOK = true;
            }
            catch ( Throwable e )
            { }
            
            if (requestOK) 
            {
                // if request was successful, reset the delay to its initial value and dequeue update
                NetPanelTracker.retryDelay = 5; 
                // The hit is dequeued only after a successful send, and the queue is persisted at
                // once so a restart does not resend it.
                NetPanelTracker.removeHeadEvent();
                NetPanelTracker.saveQueue(); 
            }

            // on failure retry after the delay, unless sending became pending in the meantime
            if(!NetPanelTracker.sendPending && !requestOK) {
                try {
                    // Failures back off for retryDelay seconds, grown at each failure; a delay of 5
                    // means a 5000 ms sleep.
                    NetPanelTracker.increaseRetryDelay();
                    // wait for retry interval
                    Thread.sleep(NetPanelTracker.retryDelay * 1000);
                }
                catch (Exception e) {
                }
            }
        }

        // The send state is cleared whether the loop ended on an empty queue or on a network wait.
        NetPanelTracker.threadStarted = false;

        NetPanelTracker.sendThread = null;
    }
}
