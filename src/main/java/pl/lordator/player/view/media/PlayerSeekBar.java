/*
 * Draws small cue point marks over the standard seek bar, centred vertically, for cue points that
 * lie after the furthest progress reached. Progress and max are whole seconds, while cue points
 * are milliseconds. setProgress records the highest value seen, and clearView resets both that
 * value and the cue points.
 */
package pl.lordator.player.view.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.lordator.player.PlayerColors;
import pl.lordator.player.PlayerDimens;

/**
 * {@link SeekBar} playera wyswietlajacy przerywniki (cue points) przypadajace po najdalszej osiagnietej pozycji.
 */
public class PlayerSeekBar extends SeekBar {

    private final float cuePointWidth;
    private final Paint paint;
    /**
     * Highest progress set since the last clearView. It never decreases, so seeking back does not
     * bring passed marks back.
     */
    private int maxProgress;
    private List<Long> cuePoints;

    public PlayerSeekBar(Context context) {
        this(context, null);
    }

    public PlayerSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PlayerSeekBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // getDimension returns pixels, and this value is used both as the mark height and for its
        // horizontal extent.
        cuePointWidth = getResources().getDimension(PlayerDimens.player_seek_view_cue_point_width);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, PlayerColors.player_seek_view_cue_point_color));
        paint.setStyle(Paint.Style.FILL);

    }

    /** Ustawia liste przerywnikow do wyswietlenia na pasku. */
    public void setCuePoints(List<Long> cuePoints) {
        this.cuePoints = cuePoints;
    }

    /** Usuwa liste przerywnikow oraz resetuje ostatnia pozycje aby nie wyswietlac przerywnikow w przeszlosci. */
    public void clearView() {
        this.cuePoints = null;
        this.maxProgress = 0;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cuePoints != null && !cuePoints.isEmpty()) {
            final float halfWidth = cuePointWidth / 2;
            // Pixels per second across the track between the thumb offsets. Example: width 1040,
            // thumb offset 20 and max 500 give 2, so a cue at 120000 ms (120 s) is drawn at x =
            // 260 if 120 exceeds maxProgress.
            final float scaleX = (float) (this.getWidth() - 2 * this.getThumbOffset()) / (float) this.getMax();
            for (Long cuePoint : cuePoints) {
                long position = TimeUnit.MILLISECONDS.toSeconds(cuePoint);
                if (position > maxProgress) {
                    float x = position * scaleX + this.getThumbOffset();

                    canvas.drawRect(x - halfWidth, this.getHeight() / 2f - halfWidth, x + 2 * cuePointWidth,
                        this.getHeight() / 2f + halfWidth, paint);
                }
            }
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        maxProgress = Math.max(maxProgress, progress);
    }

}
