/*
 * Pages through gallery items, creating one GalleryFragment per position. Each fragment gets its
 * item under "photo" and its position under "index", and is set to be retained across
 * configuration changes.
 */
package pl.privozo.sport.internal.adapters;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import pl.privozo.sport.fragments.GalleryFragment;
import pl.privozo.sport.internal.ui.adapter.BaseFragmentStatePagerAdapter;
import pl.privozo.sport.internal.utils.FragmentNavigator;

public class GalleryPagerAdapter extends BaseFragmentStatePagerAdapter {
    private static final String TAG = GalleryPagerAdapter.class.getSimpleName();

    private final Context context;
    private List<GalleryItem> items;

    public GalleryPagerAdapter(Activity context, List<GalleryItem> items) {
        super(context.getFragmentManager());

        this.context = context;
        this.items = items;
    }


	@Override
	public int getCount() {
		// The list is held by reference, so the count follows the list's current size.
		return this.items.size();
	}

	@Override
	public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putSerializable("photo", items.get(position));
        args.putInt("index", position);

        FragmentNavigator.buildTagFromFragment(GalleryFragment.class, args);

		// Fragment.instantiate builds the fragment by class name through its no-argument
		// constructor and attaches the arguments.
		Fragment fragment = Fragment.instantiate(context, GalleryFragment.class.getName(), args);
		fragment.setRetainInstance(true);

		return fragment;
	}
}
