/*
 * Checks that PromotionColors gives promotions greys from the lightest first to the darkest last,
 * and that LegendItemView shows a name and draws the grey it is given in its badge. The promotions
 * helper builds beans with ids 1, 2, 3… in list order, and badgeColor reads the fill back out of
 * the badge drawable so it can be compared with the grey handed in.
 */
package pl.privozo.sport.internal.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.privozo.api.news.beans.ScoreTable;
import pl.privozo.sport.internal.ui.widgets.LegendItemView;
import tv.ekstraklasa.R;

/**
 * The promotion legend under a league table: each promotion gets its own grey, lightest first.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresLegendTest {

    @Test
    public void eachPromotionIsShownInItsOwnGrey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ScoreTable.Promotion> promotions = promotions("Mistrz", "Puchary", "Spadek");
        PromotionColors colors = new PromotionColors();
        // assignColors must see the whole list before any getColor call.
        colors.assignColors(promotions);

        LegendItemView champion = new LegendItemView(activity, "MISTRZ", colors.getColor(promotions.get(0)));
        LegendItemView relegation = new LegendItemView(activity, "SPADEK", colors.getColor(promotions.get(2)));

        assertEquals("MISTRZ", ((TextView) champion.findViewById(R.id.legend_item_name)).getText());
        assertEquals(Color.rgb(238, 238, 238), badgeColor(champion));
        assertEquals(Color.rgb(70, 70, 70), badgeColor(relegation));
        // The promotion built on the next line also gets id 1, like the first one here, yet must
        // come out white, so the test needs getColor not to match on id alone.
        assertEquals(Color.rgb(150, 150, 150), colors.getColor(promotions.get(1)));
        // a row without a known promotion is white
        assertEquals(Color.WHITE, colors.getColor(promotions("Baraże").get(0)));
    }

    @Test
    public void fiveOrMorePromotionsShareEvenSteps() {
        List<ScoreTable.Promotion> promotions = promotions("a", "b", "c", "d", "e");
        PromotionColors colors = new PromotionColors();
        colors.assignColors(promotions);

        // Even steps of 42: 210 is 5 × 42 and 42 is 1 × 42, which puts the unchecked middle three
        // at 168, 126 and 84.
        assertEquals(Color.rgb(210, 210, 210), colors.getColor(promotions.get(0)));
        assertEquals(Color.rgb(42, 42, 42), colors.getColor(promotions.get(4)));
    }

    /**
     * A background other than a LayerDrawable holding a GradientDrawable layer with id rect makes
     * a cast fail; getDefaultColor of the returned ColorStateList is the plain fill.
     */
    private static int badgeColor(LegendItemView item) {
        LayerDrawable badge = (LayerDrawable) item.findViewById(R.id.legend_item_icon).getBackground();
        return ((GradientDrawable) badge.findDrawableByLayerId(R.id.rect)).getColor().getDefaultColor();
    }

    private static List<ScoreTable.Promotion> promotions(String... names) {
        List<ScoreTable.Promotion> promotions = new ArrayList<ScoreTable.Promotion>();
        for (String name : Arrays.asList(names)) {
            ScoreTable.Promotion promotion = new ScoreTable.Promotion();
            promotion.setId(promotions.size() + 1);
            promotion.setName(name);
            promotions.add(promotion);
        }
        return promotions;
    }
}
