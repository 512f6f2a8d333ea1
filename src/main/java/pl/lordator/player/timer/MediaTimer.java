/*
 * Samples playback from a Player2 about once a second on a Timer thread, builds a MediaTimerState
 * snapshot and queues its delivery to listeners through a MainThreadExecutor. Ticking starts on a
 * STARTED player event from the EventBus or on resumeTimer, while PAUSE and RESUME push only one
 * snapshot. Each tick may restart the timer so that ticks fall near whole seconds of the playback
 * position. Timer setup and teardown share this object's lock with the released flag.
 */
package pl.lordator.player.timer;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import pl.lordator.player.core.Player2;
import pl.lordator.player.events.EventBus;
import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.event.PlayerEvent;
import pl.lordator.player.event.PlayerEventType;
import pl.lordator.player.media.MediaItem;
import pl.lordator.player.util.MainThreadExecutor;
import pl.lordator.player.util.Releasable;

/**
 * Timer used to monitor media playback time during video playing. Listeners are notified
 * through a {@link MainThreadExecutor}.
 *
 */
public final class MediaTimer implements Releasable {

    private static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    private static final long TICK_PERIOD_MILLIS = ONE_SECOND_MILLIS;

    /**
     * Package-visible so that ListenerNotifier can read the list when it runs.
     */
    List<MediaTimerListener> listeners = new ArrayList<MediaTimerListener>();
    private Player2 playerController;
    private MainThreadExecutor executor = new MainThreadExecutor();
    private Timer timer;
    private TimerTask timerTask;
    private boolean released;

    public MediaTimer() {
        // Registering here lets the bus deliver PlayerEvents to onPlayerEvent; release
        // unregisters.
        EventBus.register(this);
    }

    /**
     * Should be always called to release resources.
     */
    @Override
    public final void release() {
        EventBus.unregister(this);
        synchronized (this) {
            // Set under the same lock that scheduleTimer checks, so a later STARTED event or tick
            // cannot start a new timer.
            released = true;
            stopTimer();
        }
        listeners.clear();
    }

    public final void addOnMediaTimerListener(MediaTimerListener listener) {
        // Duplicates by equals are ignored, so each listener is notified once per update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Sets instance of {@link Player2} as a reference to current playback state.
     *
     * @param playerController instance of {@link Player2}
     */
    public final void setPlayerController(Player2 playerController) {
        this.playerController = playerController;
        // A non-null controller pushes one snapshot at once instead of waiting for the next tick.
        if (playerController != null) {
            updateState();
        }
    }

    @Subscribe
    public final void onPlayerEvent(PlayerEvent event) {
        // STARTED restarts ticking only when a controller is set. Without a controller the event
        // is ignored, since it matches neither PAUSE nor RESUME.
        if (playerController != null && PlayerEventType.STARTED.equals(event.getType())) {
            scheduleTimer(0);
        } else if (PlayerEventType.PAUSE.equals(event.getType()) ||
                PlayerEventType.RESUME.equals(event.getType())) {
            updateState();
        }
    }

    private void scheduleTimer(long delay) {
        synchronized (this) {
            if (released) {
                return;
            }
            // Stopping first keeps a single timer alive. Each call builds a fresh Timer and task
            // because a cancelled Timer cannot be scheduled again.
            stopTimer();
            timerTask = new MediaTimerTask(this);
            timer = new Timer();
            timer.scheduleAtFixedRate(timerTask, delay, TICK_PERIOD_MILLIS);
        }
    }

    public final void resumeTimer() {
        scheduleTimer(0);
    }

    final void updateState() {
        if (playerController != null) {
            boolean playing = playerController.isPlaying();
            boolean buffering = playerController.isBuffering();
            long positionInMillis = playerController.getCurrentPosition();
            long durationInMillis = playerController.getDuration();

            MediaItem item = playerController.getActualPlaylistItem();

            VideoType videoType = (item != null ? item.getVideoType() : VideoType.DEFAULT);

            MediaTimerState state = new TimerStateBuilder()
                    .playing(playing)
                    .videoType(videoType)
                    .buffering(buffering)
                    .positionMillis(positionInMillis)
                    .positionSec(toSeconds(positionInMillis))
                    .durationMillis(durationInMillis)
                    .durationSec(toSeconds(durationInMillis))
                    .build();

            executor.execute(new ListenerNotifier(this, state));

            // synchronize timer if necessary
            if (playing) {
                // Example: at 2400 ms the remainder is 400, which is more than 150 ms from both
                // 2000 and 3000. The timer therefore restarts with a 600 ms delay so it ticks near
                // 3000. At 3100 the remainder is 100, which counts as in sync.
                long remainder = (positionInMillis == 0 ? 0 : positionInMillis % TICK_PERIOD_MILLIS);
                boolean inSync;

                if (remainder > 150 && (TICK_PERIOD_MILLIS - remainder) > 150) {
                    inSync = false;
                } else {
                    inSync = true;
                }

                if (!inSync) {
                    scheduleTimer(TICK_PERIOD_MILLIS - remainder);
                }
            }
        }
    }

    /**
     * Rounds half up: 1499 ms gives 1 and 1500 ms gives 2.
     */
    private static int toSeconds(long millis) {
        return (int) Math.round(((double) millis / ONE_SECOND_MILLIS));
    }

    public final synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
