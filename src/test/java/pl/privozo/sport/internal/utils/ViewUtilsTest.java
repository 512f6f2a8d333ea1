/*
 * Checks ViewUtils' column weights and its typeface loading. Each column's weight is its longest
 * line: 3 for "10.", and 14 for "Legia Warszawa", since "Goals\nscored" counts by its lines of 5
 * and 6. The third column gets 20, because its 35-character text is cut to the cap. Each font path
 * must give a typeface, and the same object again on a second call.
 */
package pl.privozo.sport.internal.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Test
    public void columnWeightIsTheLongestLineClampedToTwoAndTwenty() {
        List<List<String>> rows = Arrays.asList(
                Arrays.asList("1.", "Legia Warszawa", "x"),
                Arrays.asList("10.", "Goals\nscored", "A very long column text over twenty"));

        assertArrayEquals(new int[]{3, 14, 20}, ViewUtils.calculateWeightOfTextItems(rows));
    }

    @Test
    public void everyFontTheScreensNameLoadsOnceFromTheAssets() {
        Context context = RuntimeEnvironment.getApplication();
        String[] fonts = {"fonts/titillium-regular.otf", "fonts/titillium-regular-italic.otf",
                "fonts/titillium-semi.otf", "fonts/titillium-semi-italic.otf",
                "fonts/titillium-bold.otf", "fonts/titillium-bold-italic.otf",
                "fonts/titillium-condensed-regular.otf", "fonts/titillium-condensed-semi.otf",
                "fonts/shadows-regular.ttf"};
        for (String font : fonts) {
            Typeface typeface = ViewUtils.getTypeface(context, font);
            assertNotNull(font, typeface);
            assertSame(typeface, ViewUtils.getTypeface(context, font));
        }
    }
}
