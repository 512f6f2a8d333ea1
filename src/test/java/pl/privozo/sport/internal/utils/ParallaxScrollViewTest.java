/*
 * Builds a ParallaxScrollView from attributes made in code, with a header of three views inside
 * its content, and checks what one 400 px scroll does to them. Worked numbers: the image moves 400
 * / 2 = 200 px and the title 400 / 2 / 3 ≈ 66.7 px, while the body stays put because
 * parallax_views_num is 2. The title's alpha of 0.25 is half the image's 0.5, and getCurrentAlpha
 * reports that same 0.25.
 */
package pl.privozo.sport.internal.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.ekstraklasa.R;

@RunWith(RobolectricTestRunner.class)
public class ParallaxScrollViewTest {

    @Test
    public void layersScrollSlowerAndFadeByTheirAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.parallax_factor, "2.0")
                .addAttribute(R.attr.alpha_factor, "0.5")
                .addAttribute(R.attr.inner_parallax_factor, "3.0")
                .addAttribute(R.attr.parallax_views_num, "2")
                .build();
        ParallaxScrollView scrollView = new ParallaxScrollView(activity, attrs);
        LinearLayout content = new LinearLayout(activity);
        LinearLayout header = new LinearLayout(activity);
        View image = new View(activity);
        View title = new View(activity);
        View body = new View(activity);
        header.addView(image);
        header.addView(title);
        header.addView(body);
        content.addView(header);
        scrollView.addView(content);
        // The view is built in code, not inflated, so the call that normally follows inflation is
        // made by hand before any scroll.
        scrollView.onFinishInflate();

        scrollView.onScrollChanged(0, 400, 0, 0);

        assertEquals(200f, image.getTranslationY(), 0.01f);
        assertEquals(400f / 6, title.getTranslationY(), 0.01f);
        assertEquals(0f, body.getTranslationY(), 0.01f);
        assertEquals(0.5f, image.getAlpha(), 0.01f);
        assertEquals(0.25f, title.getAlpha(), 0.01f);
        assertEquals(0.25f, scrollView.getCurrentAlpha(), 0.01f);

        scrollView.clearAlpha();
        assertEquals(1f, image.getAlpha(), 0.01f);
    }
}
