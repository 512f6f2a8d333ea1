/*
 * Gives each score-table promotion a grey shade and answers lookups of it afterwards.
 */
package pl.privozo.sport.internal.ui;

import android.graphics.Color;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import pl.privozo.api.news.beans.ScoreTable;

public final class PromotionColors {
    private Map<ScoreTable.Promotion, Integer> colorsByPromotion;
    
    public PromotionColors() {
        super();
        this.colorsByPromotion = new HashMap<ScoreTable.Promotion, Integer>();
    }

    /**
     * Shades are pushed darkest first and popped, so the first promotion in iteration order gets
     * the lightest: 238 for counts 1 to 3, 230 for 4. From 5 up the greys are evenly spaced, e.g.
     * 5 gives step 42 and 210 down to 42; an empty collection assigns nothing. The map is never
     * cleared, so earlier entries stay until overwritten.
     */
    public final void assignColors(final Collection<ScoreTable.Promotion> promotions) {
        final int count = promotions.size();
        final Stack<Integer> colors = new Stack<Integer>();
        if (count == 1) {
            colors.add(Color.rgb(238, 238, 238));
        }
        else if (count == 2) {
            colors.add(Color.rgb(118, 118, 118));
            colors.add(Color.rgb(238, 238, 238));
        }
        else if (count == 3) {
            colors.add(Color.rgb(70, 70, 70));
            colors.add(Color.rgb(150, 150, 150));
            colors.add(Color.rgb(238, 238, 238));
        }
        else if (count == 4) {
            colors.add(Color.rgb(150, 150, 150));
            colors.add(Color.rgb(180, 180, 180));
            colors.add(Color.rgb(200, 200, 200));
            colors.add(Color.rgb(230, 230, 230));
        }
        else {
            final int step = 255 / (count + 1);
            for (int x = 1; x <= count; ++x) {
                colors.add(Color.rgb(x * step, x * step, x * step));
            }
        }
        for (ScoreTable.Promotion promotion : promotions) {
            this.colorsByPromotion.put(promotion, colors.pop());
        }
    }

    /**
     * Unknown promotions give -1, which as a colour int is opaque white.
     */
    public final int getColor(final ScoreTable.Promotion promotion) {
        return this.colorsByPromotion.containsKey(promotion) ? this.colorsByPromotion.get(promotion).intValue() : -1;
    }
}
