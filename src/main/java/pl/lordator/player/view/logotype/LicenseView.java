/*
 * Layout that hosts logotype overlays, creating one LogotypeView per positioned logo and passing
 * media timer updates to a timeline that shows and hides those views. Each view starts loading its
 * image as soon as it is created; only when a load succeeds does LogotypeLoadCallback size the
 * view and add it to the timeline. A new show call, uninitialize and release all clear existing
 * views and timeline schedules first; release also unregisters from the EventBus that the
 * constructor registered with.
 */
package pl.lordator.player.view.logotype;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import pl.lordator.player.events.EventBus;
import pl.lordator.player.logo.LogoCollection;
import pl.lordator.player.logo.LogoOverlay;
import pl.lordator.player.logo.LogoPosition;
import pl.lordator.player.timer.MediaTimerListener;
import pl.lordator.player.timer.MediaTimerState;
import pl.lordator.player.util.Releasable;
import pl.lordator.player.util.Uninitializable;

public class LicenseView extends RelativeLayout implements MediaTimerListener, Releasable, Uninitializable
{
    List<LogotypeView> logotypeViews;
    LogotypeTimeline timeline;

    public LicenseView(Context context)
    {
        this(context, null);
    }

    public LicenseView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LicenseView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        logotypeViews = new ArrayList<LogotypeView>();
        timeline = new LogotypeTimeline();
        EventBus.register(this);
    }

    public void show(LogoCollection logoCollection)
    {
        clearLogotypes();

        if ((logoCollection != null) && logoCollection.hasLogotypes())
        {
            for (LogoOverlay logotype : logoCollection)
            {
                // Logos with an UNKNOWN position get no view.
                if (logotype.getPosition() != LogoPosition.UNKNOWN)
                {
                    LogotypeView view = new LogotypeView(this.getContext());
                    int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
                    int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
                    // System display metrics are used, so the longer side is passed as
                    // maxDimension and the shorter as minDimension whatever the orientation: a
                    // 1080x1920 screen gives 1920 and 1080.
                    view.initialize(logotype, Math.max(widthPixels, heightPixels), Math.min(widthPixels, heightPixels), new LogotypeLoadCallback(this, view, logotype));
                    logotypeViews.add(view);
                    addView(view);
                }
            }
        }
    }

    @Override
    public void onMediaTimerUpdated(MediaTimerState state)
    {
        if (timeline != null)
        {
            timeline.onMediaTimerUpdated(state);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        // Posted to the view's message queue, so the children are resized after this size change
        // has been handled rather than during it.
        post(new LicenseResizeTask(this));
    }

    @Override
    public void uninitialize()
    {
        clearLogotypes();
    }

    @Override
    public void release()
    {
        EventBus.unregister(this);
        clearLogotypes();
    }

    private void clearLogotypes()
    {
        for (LogotypeView view : logotypeViews)
        {
            view.release();
        }
        logotypeViews.clear();
        timeline.release();
        removeAllViews();
    }
}
