/*
 * Deferred action that shows a planned subtitle cue when SubtitlesView's DelayedExecutor runs it.
 * The constructor fixes visible to true.
 */
package pl.lordator.player.view.media;

import pl.lordator.feed.model.SubtitleCue;

final class SubtitleShowRunnable implements Runnable {

    final SubtitlesView subtitlesView;
    final SubtitleCue subtitle;
    final boolean visible;

    SubtitleShowRunnable(SubtitlesView subtitlesView, SubtitleCue subtitle) {
        this.subtitlesView = subtitlesView;
        this.subtitle = subtitle;
        this.visible = true;
    }

    @Override
    public void run() {
        subtitlesView.showSubtitle(subtitle, visible);
    }

}
