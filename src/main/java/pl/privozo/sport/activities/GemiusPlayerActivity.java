/*
 * Wraps the player activity to measure how long the video actually played and how long each pause
 * lasted, then hands both back to the caller on finishing. A play segment runs from resumedAt
 * until a pause, the end or onPause folds it into playbackMillis. pausedAt marks the start of a
 * pause, which the next start event closes and records. finish returns result code 200 when the
 * video reached its end and 100 otherwise.
 */
package pl.privozo.sport.activities;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import pl.lordator.player.PlayerActivity;
import pl.lordator.player.VideoInfo;

/**
 * Player activity that reports playback time and pause durations as its result.
 */
public class GemiusPlayerActivity extends PlayerActivity {

    // variables for time calculation
    private long pausedAt;
    /**
     * Start of the current play segment; meaningful only while playing is true.
     */
    private long resumedAt;
    private long playbackMillis;

    private List<Long> pauseDurations;

    private boolean playing = false;
    private boolean paused = false;
    private boolean ended = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playing = false;
        playbackMillis = 0;
        pauseDurations = new ArrayList<Long>();
    }

    /**
     * Folds any running segment in first, then reports the total in whole seconds (12999 ms
     * becomes 12) along with each recorded pause in seconds.
     */
    private Intent buildResult() {

        Intent data = new Intent();

        // recalculate playbackMillis if necessary
        if (playing) {
            playbackMillis += System.currentTimeMillis() - resumedAt;
            resumedAt = System.currentTimeMillis();
        }

        data.putExtra("extra_playback_duration", playbackMillis / 1000);
        long[] pauses = new long[pauseDurations.size()];
        for (int i = 0; i < pauses.length; i++) {
            pauses[i] = pauseDurations.get(i);
        }
        data.putExtra("extra_pause_durations", pauses);

        return data;
    }

    @Override
    protected void onPause() {
        accumulatePlayback();
        super.onPause();

    }

    @Override
    public void onVideoStarted(VideoInfo video) {
        ended = false;

        if (paused) {

            // The pause length is truncated to whole seconds.
            long pauseDuration = (System.currentTimeMillis() - pausedAt) / 1000;

            pauseDurations.add(pauseDuration);
        }

        paused = false;

        // Only a new segment resets resumedAt, so repeated start events keep the time already
        // running.
        if (!playing) {
            playing = true;
            resumedAt = System.currentTimeMillis();
        }

        super.onVideoStarted(video);

    }

    @Override
    public void onVideoPaused(VideoInfo video) {

        // Repeated pause events keep the time of the first pause.
        if (!paused) {
            pausedAt = System.currentTimeMillis();
        }

        paused = true;

        accumulatePlayback();

        super.onVideoPaused(video);
    }

    /**
     * Adds the running segment to the total and closes it; calling it again while not playing adds
     * nothing.
     */
    private void accumulatePlayback() {

        if (playing) {
            playbackMillis += System.currentTimeMillis() - resumedAt;
        }

        playing = false;
    }

    @Override
    public void onVideoEnded(VideoInfo video) {
        ended = true;
        accumulatePlayback();
        super.onVideoEnded(video);
    }

    @Override
    public void finish() {
        if (ended) {
            // Set before super.finish so the caller receives it.
            setResult(200, buildResult());
        } else {
            setResult(100, buildResult());
        }

        super.finish();
    }

}
