/*
 * Fluent builder that collects playback values for a MediaTimerState. Each setter stores one field
 * and returns the builder, and build hands the builder to the state's constructor, which copies
 * the fields.
 */
package pl.lordator.player.timer;

import pl.lordator.player.playback.video.VideoType;

final class TimerStateBuilder {

    /**
     * Package-visible fields let the MediaTimerState constructor read them directly. Any field
     * that is not set keeps its Java default of false, null or 0.
     */
    boolean playing;
    VideoType videoType;
    boolean buffering;
    int positionInSec;
    long positionInMillis;
    int durationInSec;
    long durationInMillis;

    TimerStateBuilder playing(boolean playing) {
        this.playing = playing;
        return this;
    }

    TimerStateBuilder buffering(boolean buffering) {
        this.buffering = buffering;
        return this;
    }

    TimerStateBuilder videoType(VideoType videoType) {
        this.videoType = videoType;
        return this;
    }

    TimerStateBuilder positionSec(int positionInSec) {
        this.positionInSec = positionInSec;
        return this;
    }

    TimerStateBuilder positionMillis(long positionInMillis) {
        this.positionInMillis = positionInMillis;
        return this;
    }

    TimerStateBuilder durationSec(int durationInSec) {
        this.durationInSec = durationInSec;
        return this;
    }

    TimerStateBuilder durationMillis(long durationInMillis) {
        this.durationInMillis = durationInMillis;
        return this;
    }

    MediaTimerState build() {
        return new MediaTimerState(this);
    }
}
