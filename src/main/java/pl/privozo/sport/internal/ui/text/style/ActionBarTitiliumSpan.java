/*
 * Text span that swaps the paint's typeface for the font loaded through ViewUtils.getTypeface. If
 * the previous typeface asked for bold or italic that the loaded font lacks, it imitates them with
 * fake bold and a text skew. Draw and measure both run the same routine, so measured widths match
 * the drawn glyphs.
 */
package pl.privozo.sport.internal.ui.text.style;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import pl.privozo.sport.internal.utils.ViewUtils;

/**
 * Span that sets the titillium condensed semi typeface.
 *
 */
public class ActionBarTitiliumSpan extends MetricAffectingSpan {

    private Context context;

    public ActionBarTitiliumSpan(Context ctx) {
        context = ctx;
    }

    private void applyTypeface(Paint paint) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as style 0 (normal), so nothing is faked for it.
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        Typeface typeface = ViewUtils.getTypeface(context, "fonts/titillium-condensed-semi.otf");
        // These are the style bits the old typeface had that the loaded font lacks. For example,
        // an old BOLD_ITALIC (3) against a plain font (0) gives 3, so both fake bold and the skew
        // are applied.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }

    public int getSpanTypeId() {
        return 99;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint);
    }

}
