/*
 * Declares two integer constants, named for today and yesterday.
 */
package pl.privozo.api.news;

public final class DateResourceIds {
    public static final int date_today = 2131165365;
    public static final int date_yesterday = 2131165366;
}
