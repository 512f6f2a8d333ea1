/*
 * Outlined subtitle text sized to one twenty-fifth of its width, slightly smaller than the seek
 * text. Track changes, media timer updates and resets are passed on to a SubtitlesView built
 * around this view. After release drops that SubtitlesView, they are ignored.
 */
package pl.lordator.player.view.text;

import android.content.Context;
import android.util.AttributeSet;

import pl.lordator.content.collection.SubtitleTrack;
import pl.lordator.player.timer.MediaTimerListener;
import pl.lordator.player.timer.MediaTimerState;
import pl.lordator.player.util.Releasable;
import pl.lordator.player.util.Uninitializable;
import pl.lordator.player.view.media.SubtitlesView;

public class SubtitleTextView extends AutoSizeTextView implements MediaTimerListener, Releasable, Uninitializable {
	private SubtitlesView subtitlesView;

	public SubtitleTextView(Context context) {
		this(context, null);
	}

	public SubtitleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SubtitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		subtitlesView = new SubtitlesView(this);
	}

	public void setSubtitles(SubtitleTrack track) {
		if (subtitlesView != null) {
			subtitlesView.setSubtitles(track);
		}
	}

	@Override
	public void onMediaTimerUpdated(MediaTimerState state) {
		// Null after release, so timer updates that arrive late are dropped instead of reaching a
		// released SubtitlesView.
		if (subtitlesView != null) {
			subtitlesView.onMediaTimerUpdated(state);
		}
	}

	@Override
	protected float getTextSizeFactory() {
		// At a width of 400px this gives 16px text with a 0.5px outline.
		return 25.0f;
	}

	@Override
	protected float getStrokeSizeFactory() {
		return 800.0f;
	}

	@Override
	public void uninitialize() {
		if (subtitlesView != null) {
			subtitlesView.uninitialize();
		}
	}

	@Override
	public void release() {
		subtitlesView.release();
		subtitlesView = null;
	}
}
