/*
 * Lists live blogs in a RecyclerView. getInstance stores the blog list, the live category and the
 * discipline as serializable arguments, and onCreateView reads them back. The blogs are copied
 * into items, the list shared by the adapter and the click handler, so adapter positions index
 * straight into it. A click on an inactive blog offers to add it to the calendar, while an active
 * blog opens LiveArticleActivity with the stored category and discipline.
 */
package pl.privozo.sport.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pl.privozo.api.news.beans.AdapterItem;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.LiveBlog;
import pl.privozo.api.news.date.DateUtils;
import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.activities.LiveArticleActivity;
import pl.privozo.sport.internal.adapters.ItemClickListener3;
import pl.privozo.sport.internal.adapters.LiveBlogAdapter;
import pl.privozo.sport.internal.adapters.LiveBlogList;
import pl.privozo.sport.internal.ui.BaseFragment;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

public class LiveBlogsFragment extends BaseFragment implements ItemClickListener3 {

	@Inject
	PrivacyConsentManager sportService;

	private List<AdapterItem> items;
	private LiveCategory pageType;
	private Discipline discipline;
	private LiveBlogAdapter adapter;
	private String TAG = LiveBlogsFragment.class.getSimpleName();

	public static LiveBlogsFragment getInstance(LiveBlogList list, LiveCategory pageType, Discipline discipline) {
		LiveBlogsFragment frag = new LiveBlogsFragment();
		frag.setArguments(new Bundle());
		frag.getArguments().putSerializable("items", list);
		frag.getArguments().putSerializable("page", pageType);
		frag.getArguments().putSerializable("discipline", discipline);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSportApplication().getApplicationComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.live_list_fragment, container, false);

		discipline = (Discipline) getArguments().getSerializable("discipline");
		pageType = (LiveCategory) getArguments().getSerializable("page");

		// The "items" argument must be present; its blogs are copied into a fresh list rather than
		// used in place.
		List<LiveBlog> listItems = ((LiveBlogList) getArguments().getSerializable("items")).getItems();
		items = new ArrayList<>();
		items.addAll(listItems);

		adapter = new LiveBlogAdapter(getActivity(), items, this);
		RecyclerView listView = (RecyclerView) ViewUtils.findById(rootView, R.id.list);

		listView.setAdapter(adapter);
		listView.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));

		return rootView;
	}

	@Override
	public void onClickItem(int position) {
		// The cast holds because items is filled only from LiveBlog objects.
		LiveBlog item = (LiveBlog) items.get(position);
		if (item.isInactive()) {
			StringBuilder title = new StringBuilder();
			// Joins competitor names with " vs. ", so "A" and "B" give "A vs. B". One competitor
			// gives its name alone, and none gives an empty title.
			for (LiveBlog.Competitor competitor : item.getCompetitors()) {
				if (title.length() > 0) { title.append(" vs. "); }
				title.append(competitor.getName());
			}
			// The start date is turned into display text by DateUtils before it goes to the
			// dialog.
			showAddToCalendarDialog(title.toString(), DateUtils.getStringText(item.getStartDate()), new LiveBlogsHintRunnable(this), "AddToCalendarFromSoonListInLiveCategory");
		} else {
			LiveArticleActivity.startActivity(getActivity(), item.getId(), pageType, discipline);
		}
	}
}
