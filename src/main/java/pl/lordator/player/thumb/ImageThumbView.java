/*
 * Image-based thumbnail that center-crops its picture, loads it by URL with memory caching only,
 * and shows or hides itself through view visibility.
 */
package pl.lordator.player.thumb;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import pl.lordator.player.util.Releasable;
import pl.lordator.player.util.image.BitmapRequest;

public class ImageThumbView extends ImageView implements ThumbView, Releasable {

    public ImageThumbView(Context context) {
        this(context, null);
    }

    public ImageThumbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void setImageUrl(String url) {
        // Null or empty URLs are ignored and the current image stays.
        if (!TextUtils.isEmpty(url)) {
            new BitmapRequest(getContext(), url)
                    .withDiscCaching(false)
                    .withMemoryCaching(true)
                    .into(this);
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        // GONE rather than INVISIBLE, so the hidden thumbnail takes no layout space.
        setVisibility(GONE);
    }

    @Override
    public void clear() {
        // Resource id 0 leaves the view with no drawable.
        setImageResource(0);
    }

    @Override
    public void release() {
        // Releasing only clears the image.
        clear();
    }

    @Override
    public View getView() {
        return this;
    }
}
