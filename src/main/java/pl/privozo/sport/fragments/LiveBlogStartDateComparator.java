/*
 * Orders live blogs by start date, with a flag that picks the direction. The comparison result is
 * multiplied by 1 for ascending or -1 for descending, so earlier dates come first only when
 * ascending.
 */
package pl.privozo.sport.fragments;

import java.util.Comparator;

import pl.privozo.api.news.beans.LiveBlog;

final class LiveBlogStartDateComparator
    implements Comparator<LiveBlog>
{

    final boolean ascending;
    final MainLiveFragment fragment;

    LiveBlogStartDateComparator(MainLiveFragment mainlivefragment, boolean flag)
    {
        super();
        fragment = mainlivefragment;
        ascending = flag;
    }

    @Override
    public final int compare(LiveBlog liveblog, LiveBlog liveblog1)
    {
        int i;
        if(ascending)
            i = 1;
        else
            i = -1;
        return i * liveblog.getStartDate().compareTo(liveblog1.getStartDate());
    }
}
