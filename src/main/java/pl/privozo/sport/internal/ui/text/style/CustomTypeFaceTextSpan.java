/*
 * Text span that replaces the paint's typeface with one loaded through ViewUtils.getTypeface from
 * the font path given at construction. It applies the font both when text is measured and when it
 * is drawn, so layout and rendering agree.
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
 *
 * Span that sets the typeface loaded from the given font path.
 */
public class CustomTypeFaceTextSpan extends MetricAffectingSpan {

    private Context context;
    private String fontPath;

    public CustomTypeFaceTextSpan(Context ctx, final String fontPath) {
        this.context = ctx;
        this.fontPath = fontPath;
    }

    private void applyTypeface(Paint paint) {
        // The span keeps only the path and asks ViewUtils for the font on every pass. Unlike a
        // style-aware span, it does not fake bold or italic from the old typeface.
        Typeface typeface = ViewUtils.getTypeface(context, fontPath);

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
