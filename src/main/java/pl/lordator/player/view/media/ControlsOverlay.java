/*
 * Shows and hides the seek bar panel, with optional animations and an auto-hide timer. Every show
 * or hide first cancels a pending timer. hide(int) schedules a HideTimerTask, which hands a
 * HideRunnable to seekBarExecutor, and that runnable performs an animated hide. An animated hide
 * leaves the view visible until HideAnimationCallback sets it to GONE at animation end. The
 * showing flag tracks the requested state, and release drops the context, view and executor so
 * later calls skip their view work.
 */
package pl.lordator.player.view.media;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Timer;
import java.util.TimerTask;

import pl.lordator.player.AnimRes;
import pl.lordator.player.ViewIds;
import pl.lordator.player.util.MainThreadExecutor;
import pl.lordator.player.util.Releasable;

public final class ControlsOverlay implements Releasable {

    private Context context;

    View seekBarAnimationView;
    MainThreadExecutor seekBarExecutor;

    /**
     * A new Timer is made for each scheduled hide and is cancelled together with its task, so at
     * most one hide is pending.
     */
    private Timer hideTimer;
    private TimerTask hideTask;

    private boolean showing;
    private MediaControllerListener listener;

    /**
     * The panel starts as GONE and stays hidden until the first show.
     */
    public ControlsOverlay(View view) {
        context = view.getContext().getApplicationContext();
        seekBarAnimationView = view.findViewById(ViewIds.seek_bar_animation_view);
        seekBarExecutor = new MainThreadExecutor();
        seekBarAnimationView.setVisibility(View.GONE);
    }

    public void setOnMediaControllerListener(MediaControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        cancelTimers();
        this.context = null;
        this.seekBarAnimationView = null;
        this.seekBarExecutor = null;
    }

    public void show() {
        show(true);
    }

    public void show(boolean animated) {
        cancelTimers();
        // The listener is told only on a hidden-to-shown change. showing is set even when the view
        // work is skipped after release.
        if (context != null && !showing) {
            this.seekBarAnimationView.setVisibility(View.VISIBLE);
            if (animated) {
                animate(context, AnimRes.media_show, null);
            }
            notifyVisibilityChanged(true);
        }
        showing = true;
    }

    public void hide() {
        hide(true);
    }

    public void hide(boolean animated) {
        cancelTimers();
        if (animated) {
            if (context != null && showing) {
                animate(context, AnimRes.media_hide, new HideAnimationCallback(this));
            }
        } else {
            if (seekBarAnimationView != null) {
                seekBarAnimationView.setVisibility(View.GONE);
            }
        }
        // Unlike show, this tells the listener false on every hide call, even when the panel was
        // already hidden.
        notifyVisibilityChanged(false);
        showing = false;
    }

    /**
     * A zero or negative timeout only cancels a pending hide and leaves the panel as it is.
     */
    public void hide(int timeout) {
        cancelTimers();
        if (timeout > 0) {
            hideTask = new HideTimerTask(this);
            hideTimer = new Timer();
            hideTimer.schedule(hideTask, timeout);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    private void notifyVisibilityChanged(boolean visible) {
        if (listener != null) {
            listener.onMediaControllerVisibilityChanged(visible);
        }
    }

    private void animate(Context context, int aniamtionId, AnimationFinishCallback callback) {
        Animation animation = AnimationUtils.loadAnimation(context, aniamtionId);
        animation.setAnimationListener(new FinishAnimationListener(callback));
        this.seekBarAnimationView.startAnimation(animation);
    }

    /**
     * Cancelling the Timer also ends its background thread, and purge drops the cancelled task
     * from its queue.
     */
    private void cancelTimers() {
        if (this.hideTask != null) {
            this.hideTask.cancel();
            this.hideTask = null;
        }
        if (this.hideTimer != null) {
            this.hideTimer.cancel();
            this.hideTimer.purge();
            this.hideTimer = null;
        }
    }

}
