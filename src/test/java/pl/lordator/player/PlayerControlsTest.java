/*
 * Robolectric tests that start a RecordingPlayerActivity through the PlayerStandIns helpers, move
 * the clock with advance and poll with idleUntil until the player reaches the expected state. One
 * test paints a lone PlayPauseDrawable onto a bitmap. One works the controls on a playing movie
 * and checks the activity's recorded events in order. One switches stream quality partway through
 * the movie and checks the server's request log.
 */
package pl.lordator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import pl.lordator.player.view.play.PlayPauseDrawable;

/**
 * The player's controls on a playing movie (time, seek bar, mute, play/pause, auto-hide,
 * fullscreen and the toolbar), and the quality choice.
 */
public class PlayerControlsTest extends PlayerStandIns {

    @Before
    public void setUp() {
        // Runs before each test, so every player starts with the network reported as Wi-Fi.
        onWifi();
    }

    /**
     * The generic return types the view as whatever the caller assigns it to, so no cast is
     * needed; a wrong id or type only fails with ClassCastException at that assignment.
     */
    private static <T extends View> T view(RecordingPlayerActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePlayButtonsRingIsDrawnOverItsCircle() {
        PlayPauseDrawable drawable = new PlayPauseDrawable(RuntimeEnvironment.getApplication());
        // Bounds of 100 by 100 match the bitmap, so drawable coordinates equal pixel coordinates.
        drawable.setBounds(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        // Samples the horizontal centre two pixels below the top edge, where the ring lies; the
        // ring must show its own colour there rather than the circle's.
        assertEquals(0xFF212121, bitmap.getPixel(50, 2));
    }

    @Test
    public void theControlsShowTimeSeekMuteAndPauseThePlayerAndHideThemselves() {
        // Movie id 7; every later check relies on the media served for it, which is one minute
        // long.
        RecordingPlayerActivity activity = startPlayer(config("7").build()).get();
        PlayerView player = activity.playerView();
        idleUntil(player::isPlaying, 10000);
        TextView position = view(activity, ViewIds.position_start_text_view);
        TextView duration = view(activity, ViewIds.position_end_text_view);
        // Three seconds of clock make the start label read 00:03, while the end label already
        // shows the full 01:00.
        advance(3000);
        idleUntil(() -> "00:03".equals(position.getText().toString()), 5000);
        assertEquals("01:00", duration.getText().toString());
        assertEquals("Wywiad po meczu 7", ((TextView) view(activity, ViewIds.toolbar_title)).getText().toString());
        // no subtitle choice or casting to offer
        assertEquals(View.GONE, view(activity, ViewIds.toolbar_ic_subtitles).getVisibility());
        assertEquals(View.GONE, view(activity, ViewIds.toolbar_ic_cast).getVisibility());

        SeekBar seekBar = view(activity, ViewIds.seek_bar);
        SeekBar.OnSeekBarChangeListener seeking = shadowOf(seekBar).getOnSeekBarChangeListener();
        // The seek is wrapped in start and stop tracking calls, so the stop handler applies it;
        // progress 40 becomes a main stream time of 40, i.e. seconds.
        seeking.onStartTrackingTouch(seekBar);
        seekBar.setProgress(40);
        seeking.onStopTrackingTouch(seekBar);
        assertEquals(40, player.getMainStreamTime());

        View sound = view(activity, ViewIds.sound_button);
        sound.performClick();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The button's selected state and the system music stream's mute flag must change
        // together.
        assertTrue(sound.isSelected());
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        sound.performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        View playPause = view(activity, ViewIds.play_image_button);
        playPause.performClick();
        assertFalse(player.isPlaying());
        playPause.performClick();
        assertTrue(player.isPlaying());
        // The first six recorded events must match this order exactly: start, seek, mute on, mute
        // off, pause, resume.
        assertEquals(Arrays.asList("started movie mp4", "skipped movie", "muted true", "muted false", "paused movie",
                "resumed movie"), activity.events.subList(0, 6));
        // the play/pause view paints its own icon, in a square of the smaller side
        assertFalse(playPause.willNotDraw());
        // With width exactly 100 and height at most 500, a square of the smaller side measures 100
        // tall.
        playPause.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(100, playPause.getMeasuredHeight());

        // shown on resume, the controls hide by themselves a few seconds later
        View controls = view(activity, ViewIds.seek_bar_animation_view);
        assertEquals(View.VISIBLE, controls.getVisibility());
        // Each check moves the clock 20 ms so the hide timer can fire, with a limit of ten seconds
        // of polling.
        idleUntil(() -> {
            advance(20);
            return controls.getVisibility() == View.GONE;
        }, 10000);

        // the player's own activity is fullscreen, and its back button closes it
        assertEquals(1, ((ImageView) view(activity, ViewIds.fullscreen_button)).getDrawable().getLevel());
        View back = view(activity, ViewIds.toolbar_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChosenQualityRestartsTheMovieInThatStreamAtTheSameTime() {
        // Every data source reports a duration of 2000 with no preparation delay, so streams
        // prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        RecordingPlayerActivity activity = startPlayer(adsAllowed("7").build()).get();
        PlayerView player = activity.playerView();
        // With ads allowed the pre-roll plays first, so the clock is pushed in 100 ms steps until
        // the movie itself starts.
        idleUntil(() -> {
            advance(100);
            return activity.events.contains("started movie mp4");
        }, 20000);
        // Four seconds into the movie; the restarted stream must resume at this time.
        advance(4000);
        View quality = view(activity, ViewIds.toolbar_ic_high_quality);
        assertEquals(View.VISIBLE, quality.getVisibility());

        quality.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            labels.add(choices.getAdapter().getItem(i).toString());
        }
        // the movie's streams, the one playing checked (which one depends on the measured speed)
        assertEquals(Arrays.asList("Wysoka", "Średnia", "Niska"), labels);
        List<String> files = Arrays.asList("/7/1080.mp4", "/7/720.mp4", "/7/480.mp4");
        String playing = files.get(choices.getCheckedItemPosition());
        // Picks a stream other than the playing one: the top choice if the lowest is playing,
        // otherwise the lowest. For example, if 720.mp4 is checked at index 1, chosen is 2 and
        // 480.mp4 is requested.
        int chosen = playing.equals(files.get(2)) ? 0 : 2;
        choices.performItemClick(choices.getChildAt(chosen), chosen, chosen);

        // Waits for exactly one request for the chosen file before checking playback.
        idleUntil(() -> server.requestsTo("cdn.example" + files.get(chosen)).size() == 1, 10000);
        idleUntil(player::isPlaying, 10000);
        assertEquals(4, player.getMainStreamTime());
        List<String> media = new ArrayList<>();
        server.requestsTo("cdn.example/7/").forEach(request -> media.add(request.path));
        // Only two movie requests may appear under the movie's path, the first stream and then the
        // chosen one.
        assertEquals(Arrays.asList(playing, files.get(chosen)), media);
        // the pre-roll played once, before the first stream
        assertEquals(1, server.requestsTo("cdn.example/ads/preroll-").size());
    }
}
