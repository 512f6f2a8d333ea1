package com.pelvatix.sdk.android.diagnostics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.LocalBroadcastManager;

import org.slf4j.Logger;
import android.content.Intent;

/**
 * Loader that provides the event cursor and reloads it when the log-updated broadcast arrives. The
 * loader owns every cursor it delivers.
 */
public class LogListLoader extends AsyncTaskLoader<Cursor>{

    Logger logger;
    private DiagnosticsManager diagnosticsManager;
    private BroadcastReceiver contentReceiver;
    private Cursor cursor;

    public LogListLoader(Context context, DiagnosticsManager diagnosticsManager) {
        super(context);
        logger = DiagnosticsManager.getTextLogger(LogListLoader.class);
        this.diagnosticsManager = diagnosticsManager;
    }

    private void registerObserver() {
        logger.debug("Registering observer");
        contentReceiver = new LogListLoader.ContentChangedReceiver(this);
        // This is a local broadcast, so only events logged in this process trigger a reload.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(contentReceiver,
                new IntentFilter(DiagnosticsManager.DIAGNOSTICS_LOG_UPDATED));
    }

    private void unregisterObserver() {
        logger.debug("Unregistering observer");
        // onReset can run without onStartLoading having run, leaving contentReceiver null. The
        // field is also never cleared, so a later start does not register again.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(contentReceiver);
    }

    @Override
    public Cursor loadInBackground() {
        logger.debug("Querying events");
        // Runs on a worker thread. For the no-op manager this may return anything the subclass
        // chooses.
        return diagnosticsManager.getEventListCursor();
    }

    @Override
    public void deliverResult(Cursor data) {
        logger.debug("deliverResult invoked");

        // The loader may have been reset while the query was running. That result is closed here,
        // because nobody else will close it.
        if (isReset()) {
            // A query came in while the loader is reset.  We
            // don't need the result.
            closeCursor(data);
            return;
        }
        Cursor oldData = cursor;
        cursor = data;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(data);
        }

        // At this point we can release the resources associated with
        // 'oldData' if needed; now that the new result is delivered we
        // know that it is no longer in use.
        if (oldData != null && oldData != data) {
            closeCursor(oldData);
        }
    }

    @Override
    protected void onStartLoading() {
        logger.debug("onStartLoading invoked");

        if (cursor != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(cursor);
        }

        // Start watching for changes in the app data.
        if (contentReceiver == null)
            registerObserver();

        // takeContentChanged also clears the pending flag, so a single broadcast causes only one
        // reload.
        if (takeContentChanged() || cursor == null) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        logger.debug("onStopLoading invoked");

        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        logger.debug("onReset invoked");

        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with 'cursor'.
        if (cursor != null) {
            closeCursor(cursor);
            cursor = null;
        }

        // The Loader is being reset, so we should stop monitoring for changes.
        unregisterObserver();
    }

    @Override
    public void onCanceled(Cursor data) {
        logger.debug("onCanceled invoked");

        // Must be called before closing data, so the superclass finishes its handling while the
        // cursor is still open.
        super.onCanceled(data);

        // The load has been canceled, so we should release the resources
        // associated with 'data'.
        closeCursor(data);
    }

    private void closeCursor(Cursor c) {
        logger.debug("Closing cursor");
        if (c != null)
            c.close();
    }

    /**
     * Holds a strong reference to the loader until it is unregistered.
     */
    static class ContentChangedReceiver extends BroadcastReceiver{

        final LogListLoader loader;

        ContentChangedReceiver(LogListLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            loader.logger.debug("Content changed broadcast received");
            // onContentChanged triggers a reload when the loader is started, or sets a flag that
            // onStartLoading checks.
            loader.onContentChanged();
        }
    }
}
