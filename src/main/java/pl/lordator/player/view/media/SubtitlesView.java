/*
 * Shows and hides subtitle cues in a TextView as playback timer ticks arrive. Each tick while
 * playing looks up the current cue, shows it while the position lies between its start and end,
 * and hides it otherwise. When the next cue starts within one second, its display is planned
 * through a DelayedExecutor. setSubtitles supplies the track, uninitialize stops the plan and
 * hides the text, and release drops the TextView, so release must come last.
 */
package pl.lordator.player.view.media;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import pl.lordator.content.collection.SubtitleTrack;
import pl.lordator.feed.model.SubtitleCue;
import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.timer.MediaTimerListener;
import pl.lordator.player.timer.MediaTimerState;
import pl.lordator.player.util.DelayedExecutor;

/**
 * Obsluga wyswietlania podpisow w playerze
 */
public final class SubtitlesView implements MediaTimerListener {

    /** Wyprzedzenie, z jakim planowane jest wyswietlenie nastepnego podpisu. */
    private static final long HIDE_THRESHOLD_MILLIS = TimeUnit.SECONDS.toMillis(1);

    private TextView textView;

    /** Executor, ktory zajmuje sie uruchamianiem podpisow w konkretnym czasie. */
    private DelayedExecutor subtitleTimer;

    /** Lista podpisow na jaka sklada sie pojedyncze wideo. */
    private SubtitleTrack subtitles;

    /** Podpis, ktory powinien sie wyswietlic w konkretnym czasie. */
    private SubtitleCue currentSubtitle;

    /** Nastepny podpis do wyswietlenia. */
    private SubtitleCue nextSubtitle;

    public SubtitlesView(TextView textView) {
        this.textView = textView;
    }

    public void setSubtitles(SubtitleTrack subtitles) {
        this.subtitles = subtitles;
    }

    @Override
    public void onMediaTimerUpdated(MediaTimerState timerData) {
        // Podpisy wyswietlane sa tylko dla wideo typu MOVIE
        if (subtitles == null || !VideoType.MOVIE.equals(timerData.getVideoType())) {
            // If subtitles are present but the video is not a movie, the text is hidden. Without a
            // track nothing is touched.
            if (subtitles != null) {
                hideSubtitle();
            }
            return;
        }

        final long timePositionMillis = timerData.getPositionInMillis();

        // While paused nothing changes, so a cue already shown stays on screen.
        if (timerData.isPlaying()) {
            SubtitleCue newCurrentSubtitle = subtitles.getCurrentSubtitlesForTime(timePositionMillis);
            // A null lookup keeps the previous cue, which then fails the time check below and is
            // hidden. The next cue is recomputed only when the current one changes.
            if (newCurrentSubtitle != null && !newCurrentSubtitle.equals(this.currentSubtitle)) {
                currentSubtitle = newCurrentSubtitle;

                // The index is the current cue's number clamped to the last index: with 10 cues,
                // number 10 reads index 9.
                nextSubtitle = currentSubtitle == null ? null :
                        subtitles.get(Math.min(currentSubtitle.getNumber(), subtitles.size() - 1));
            }

            boolean currentSubtitleDue = currentSubtitle != null
                    && (timePositionMillis >= currentSubtitle.getStartTime())
                    && (timePositionMillis <= currentSubtitle.getEndTime());

            if (currentSubtitleDue) {
                showSubtitle(currentSubtitle, true);
            } else {
                hideSubtitle();
            }

            if (nextSubtitle != null) {
                long nextSubtitleStartTimeMillis = nextSubtitle.getStartTime();
                long delay = nextSubtitleStartTimeMillis - timePositionMillis;

                // Example: position 10400 ms and next start 11000 ms give a delay of 600, so the
                // cue is planned 600 ms ahead. A start more than 1000 ms away waits for later
                // ticks.
                if (delay <= HIDE_THRESHOLD_MILLIS) {
                    SubtitleCue subtitle = nextSubtitle;

                    if (delay >= 0) {
                        // A new executor is made on every tick inside the window; the previous one
                        // is stopped first, so only the last plan for the cue remains.
                        if (subtitleTimer != null) {
                            subtitleTimer.stop();
                        }
                        subtitleTimer = new DelayedExecutor((int) delay);
                        subtitleTimer.execute(new SubtitleShowRunnable(this, subtitle));
                    } else {
                        // The position is already past the start, so planning stops until the
                        // current cue changes, and the regular lookup shows that cue instead.
                        nextSubtitle = null;
                    }
                }
            }
        }
    }

    public void uninitialize() {
        // The executor is stopped first so a planned cue cannot show after reset. textView must
        // still be set for the hide below.
        if (subtitleTimer != null) {
            subtitleTimer.stop();
        }
        this.subtitles = null;
        this.currentSubtitle = null;
        this.subtitleTimer = null;
        hideSubtitle();
        nextSubtitle = null;
    }

    public void release() {
        this.textView = null;
    }

    void showSubtitle(SubtitleCue subtitle, boolean visible) {
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Cue lines are joined with HTML line breaks and parsed as HTML, so markup in the text is
        // rendered.
        textView.setText(Html.fromHtml(TextUtils.join("<br>", subtitle.getText())));
    }

    private void hideSubtitle() {
        if (textView.getVisibility() == View.VISIBLE) {
            textView.setVisibility(View.GONE);
        }
    }

}
