package com.pelvatix.sdk.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Dispatches messages to callbacks keyed by Message.what; scheduled messages are coalesced so at
 * most one of each type is pending.
 */
public class StandardLocationGeoPelvatixMonitor$LocationMonitorHandler extends Handler {

    /**
     * Not synchronized; registration happens in createHandler before any message is sent.
     */
    private final Map<Integer, MessageCallback> callbacks = new HashMap<>();

    public StandardLocationGeoPelvatixMonitor$LocationMonitorHandler(Looper looper) {
        super(looper);
    }

    void registerCallback(StandardLocationGeoPelvatixMonitor$LocationMonitorHandler$MessageType messageType, MessageCallback msgCallback) {
        callbacks.put(messageType.value, msgCallback);
    }

    void scheduleMessage(StandardLocationGeoPelvatixMonitor$LocationMonitorHandler$MessageType messageType, long delayMillis) {
        // If a message of this type is already pending, the new request is dropped and the earlier
        // delay is kept.
        if (!hasMessages(messageType.value)) {
            sendMessageDelayed(Message.obtain(this, messageType.value), delayMillis);
        }
    }

    void cancelMessage(StandardLocationGeoPelvatixMonitor$LocationMonitorHandler$MessageType messageType) {
        if (hasMessages(messageType.value)) {
            removeMessages(messageType.value);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback msgCallback = callbacks.get(msg.what);

        if (msgCallback != null) {
            msgCallback.onMessage(this, msg.what);
        } else {
            super.handleMessage(msg);
        }
    }

}
