/*
 * Stand-in for the generated R of the parallax-scroll library (not served by any registry): the
 * library's ParallaxScroll attributes are declared in the app's resources
 * (res/values/internal_attrs.xml), in the library's order.
 */
package com.nirhart.parallaxscroll;

public final class R {

    public static final class styleable {
        public static final int[] ParallaxScroll = tv.ekstraklasa.R.styleable.ParallaxScroll;
    }
}
