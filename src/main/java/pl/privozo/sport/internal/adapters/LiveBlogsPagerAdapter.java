/*
 * Pages through lists of live blogs, one LiveBlogsFragment per list. The position picks both the
 * list and the LiveCategory, and every page gets the same discipline.
 */
package pl.privozo.sport.internal.adapters;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.LiveBlog;
import pl.privozo.sport.fragments.LiveBlogsFragment;
import pl.privozo.sport.fragments.LiveCategory;
import pl.privozo.sport.internal.ui.adapter.BaseFragmentStatePagerAdapter;

public class LiveBlogsPagerAdapter extends BaseFragmentStatePagerAdapter {
	private static final String TAG = LiveBlogsPagerAdapter.class.getSimpleName();

    private List<List<LiveBlog>> blogLists;

    private final Context context;
	private final Discipline discipline;

	public LiveBlogsPagerAdapter(Activity context, List<List<LiveBlog>> lists,
			Discipline currentDiscipine) {
		super(context.getFragmentManager());

        this.discipline = currentDiscipine;
        this.context = context;
		this.blogLists = lists;
	}

	@Override
	public int getCount() {
		// One page per inner list; the outer list is held by reference.
		return this.blogLists.size();
	}

	@Override
	public Fragment getItem(int position) {
		List<LiveBlog> list = blogLists.get(position);

		Bundle args = new Bundle();
		args.putSerializable("items", new LiveBlogList(list));

		new StringBuilder("Creating fragment: ").append(LiveBlogsFragment.class.getSimpleName()).append(",").append(position);

		// The list is wrapped in a new LiveBlogList before it reaches the fragment.
		Fragment fragment = LiveBlogsFragment.getInstance(new LiveBlogList(list),
				LiveCategory.forPosition(position), discipline);

		fragment.setRetainInstance(true);

		return fragment;
	}

	/**
	 * Tags depend only on the position, for example LiveBlogsFragment,2 for the third page, so a
	 * page keeps the same tag between calls.
	 */
	@Override
	public String getTag(int position) {
		return LiveBlogsFragment.class.getSimpleName() + "," + position;
	}
}
