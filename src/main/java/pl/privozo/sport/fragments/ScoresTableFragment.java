/*
 * One page in a pager of score tables. Each instance reads its table, page index, first/last flags
 * and score category from its arguments. If the argument table already carries data it is bound at
 * once; otherwise a ScoreTableRequest loads it, and the request's listeners report back. Binding
 * builds an optional header row, column weights for "400:" tables and colours for the rows'
 * promotions, hands all of this to a new ScoresAdapter, and reports the table to the enclosing
 * MainScoresFragment. The side buttons move that fragment's pager by one page and log the change
 * per category, and tapping a row can offer to add the match to a calendar.
 */
package pl.privozo.sport.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.ScoreTable;
import pl.privozo.api.news.beans.ScoreTable.Cell;
import pl.privozo.api.news.beans.ScoreTable.Entries;
import pl.privozo.api.news.beans.ScoreTable.Header;
import pl.privozo.api.news.beans.ScoreTable.Row;
import pl.privozo.api.news.requests.ScoreTableRequest;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.NavigationEvents;
import pl.privozo.sport.internal.adapters.ItemClickListener2;
import pl.privozo.sport.internal.adapters.ScoresAdapter;
import pl.privozo.sport.internal.adapters.TabHostPagerAdapter;
import pl.privozo.sport.internal.ui.BaseFragment;
import pl.privozo.sport.internal.ui.PromotionColors;
import pl.privozo.sport.internal.ui.widgets.NonSwipeableViewPager;
import pl.privozo.sport.internal.utils.AppInfo;
import pl.privozo.sport.internal.utils.DisplayUtils;
import pl.privozo.sport.internal.utils.AnalyticsHelper;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

/**
 * Each ScoresAdapter it creates receives this fragment as its first argument, and row taps are
 * handled in onClickItem.
 */
public class ScoresTableFragment extends BaseFragment implements ItemClickListener2 {
	static final String TAG8 = ScoresTableFragment.class.getSimpleName();

	/**
	 * Filled by injection in onCreate; the logging helpers and listeners read it, so they depend
	 * on onCreate having run first.
	 */
	GoogleAnalyticsLogger analytics;

	/**
	 * The table being shown. It is taken from the arguments when they already hold data, and
	 * bindView and buildCellTexts read it.
	 */
	ScoreTable table;
	private ScoresAdapter adapter;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;

	private LinearLayout headerLayout;
	private View headerSeparator;

	/**
	 * Replaced by a new request each time loadTable runs for a table without data.
	 */
	private ScoreTableRequest tableLoader;
	private final String extraAdvertHeightKey = "EXTRA_ADVERT_HEIGHT";
	/**
	 * Changed only by the restore in onCreateView, so it is 0 on a fresh start; every new adapter
	 * receives it.
	 */
	private int advertHeight = 0;
	/**
	 * Stays 0 until a bind finds the header container visible, when it becomes 26dp in pixels; a
	 * later bind that hides the header does not reset it.
	 */
	private int headerHeight = 0;

	static void onInfoClick() {
	}

	// Moves the pager to the previous table unless this one is the first.
	static void showPreviousTable(ScoresTableFragment fragment) {
		// Requires the main scores fragment to be present in the main pager; findMainFragment
		// returns null otherwise.
		NonSwipeableViewPager pager = fragment.findMainFragment(MainScoresFragment.class).getViewPager();
		if (!fragment.getArguments().getBoolean("first")) {
			// From page 3, for example, the pager animates to page 2; the page whose "first" flag
			// is set stays put.
			pager.setCurrentItem(pager.getCurrentItem() - 1, true);
		}
	}

	// Logs the change to the previous table for the selected score category.
	static void logPreviousTableChange(ScoresTableFragment fragment) {
		// The checks are separate ifs, but isScoreCategory compares a single "score" name, so at
		// most one event is logged per call.
		if (fragment.isScoreCategory("Tabela")) {
			AnalyticsHelper.sendPartialRequest(fragment.getActivity());
			// The label array holds the navigation source first and the selected discipline's name
			// second.
			fragment.analytics.logGoogleAnalyticsEvent("Score", "ChangeTable",
					new String[]{NavigationEvents.byTapPrevButton, fragment.getMainActivity().getSelectedDiscipline().getName()});
		}
		if (fragment.isScoreCategory("Terminarz")) {
			AnalyticsHelper.sendPartialRequest(fragment.getActivity());
			fragment.analytics.logGoogleAnalyticsEvent("Score", "ChangeTimetable",
					new String[]{NavigationEvents.byTapPrevButton, fragment.getMainActivity().getSelectedDiscipline().getName()});
		}
		if (fragment.isScoreCategory("Wyniki")) {
			AnalyticsHelper.sendPartialRequest(fragment.getActivity());
			fragment.analytics.logGoogleAnalyticsEvent("Score", "ChangeScore",
					new String[]{NavigationEvents.byTapPrevButton, fragment.getMainActivity().getSelectedDiscipline().getName()});
		}
		if (fragment.isScoreCategory("Strzelcy")) {
			AnalyticsHelper.sendPartialRequest(fragment.getActivity());
			fragment.analytics.logGoogleAnalyticsEvent("Score", "ChangeScorers",
					new String[]{NavigationEvents.byTapPrevButton, fragment.getMainActivity().getSelectedDiscipline().getName()});
		}
	}

	// Moves the pager to the next table unless this one is the last.
	static void showNextTable(ScoresTableFragment fragment) {
		// Same precondition as showPreviousTable; pages flagged "last" do not move.
		NonSwipeableViewPager pager = fragment.findMainFragment(MainScoresFragment.class).getViewPager();
		if (!fragment.getArguments().getBoolean("last")) {
			pager.setCurrentItem(pager.getCurrentItem() + 1, true);
		}
	}

	// Logs the change to the next table for the selected score category.
	static void logNextTableChange(ScoresTableFragment fragment) {
		// Same checks as logPreviousTableChange; only the source label differs (byTapNextButton).
		if (fragment.isScoreCategory("Tabela")) {
			AnalyticsHelper.sendPartialRequest(fragment.getActivity());
			fragment.analytics.logGoogleAnalyticsEvent("Score", "ChangeTable",
					new String[]{NavigationEvents.byTapNextButton, fragment.getMainActivity().getSelectedDiscipline().getName()});
		}
		if (fragment.isScoreCategory("Terminarz")) {
			AnalyticsHelper.sendPartialRequest(fragment.getActivity());
			fragment.analytics.logGoogleAnalyticsEvent("Score", "ChangeTimetable",
					new String[]{NavigationEvents.byTapNextButton, fragment.getMainActivity().getSelectedDiscipline().getName()});
		}
		if (fragment.isScoreCategory("Wyniki")) {
			AnalyticsHelper.sendPartialRequest(fragment.getActivity());
			fragment.analytics.logGoogleAnalyticsEvent("Score", "ChangeScore",
					new String[]{NavigationEvents.byTapNextButton, fragment.getMainActivity().getSelectedDiscipline().getName()});
		}
		if (fragment.isScoreCategory("Strzelcy")) {
			AnalyticsHelper.sendPartialRequest(fragment.getActivity());
			fragment.analytics.logGoogleAnalyticsEvent("Score", "ChangeScorers",
					new String[]{NavigationEvents.byTapNextButton, fragment.getMainActivity().getSelectedDiscipline().getName()});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection happens here, before any view or click can reach the analytics field.
		getSportApplication().getApplicationComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the advert height is restored; the table comes again from the arguments.
		if (savedInstanceState != null) {
			advertHeight = savedInstanceState.getInt(extraAdvertHeightKey, 0);
		}
		View view = inflater.inflate(R.layout.scores_tables_fragment, container, false);

		headerLayout = (LinearLayout) view.findViewById(R.id.scores_list_header);
		headerSeparator = view.findViewById(R.id.scores_list_header_sep);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

		loadTable(getView());

		CharSequence title = getTableArgument().getTitleEdited();
		if (AppInfo.isEkstraklasa()) {
			// In that app variant the first " - " becomes a line break, so for example "League -
			// Round 5" shows on two lines.
			title = title.toString().replaceFirst(" - ", "\n");
		}
		TextView titleView = ViewUtils.findById(view, R.id.scores_title);
		titleView.setText(title.toString().toUpperCase(new Locale("pl_PL")));
		ViewUtils.setCustomTypeface(titleView, "fonts/titillium-semi-italic.otf");

		// Headers start hidden; addHeaderLayout shows them again only for a known type with a
		// non-empty first label.
		headerLayout.setVisibility(View.GONE);
		headerSeparator.setVisibility(View.GONE);

		View previousButton = view.findViewById(R.id.scores_left);
		previousButton.setOnClickListener(new ScoresTablePreviousClickListener(this));

		View nextButton = view.findViewById(R.id.scores_right);
		nextButton.setOnClickListener(new ScoresTableNextClickListener(this));

		// The first and last pages hide and disable the side buttons; the pager moves check the
		// same flags as well.
		if (getArguments().getBoolean("first")) {
			previousButton.setEnabled(false);
			previousButton.setVisibility(View.INVISIBLE);
		}
		if (getArguments().getBoolean("last")) {
			nextButton.setEnabled(false);
			nextButton.setVisibility(View.INVISIBLE);
		}
		initializeProgressBarLayout(view);
		return view;
	}

	private void loadTable(View view) {
		if (getTableArgument().getData() == null) {
			tableLoader = new ScoreTableRequest(getActivity(), getTableArgument());
			tableLoader.setSuccessListener(new ScoresTableResponseListener(this));
			tableLoader.setErrorListener(new ScoresTableErrorListener(this));
			new StringBuilder("Refreshing table ").append(getTableArgument().getTid());
			// Page 0 loads without a progress bar; on a page with index 2 it is started here, and
			// bindView stops it once the table is bound.
			if (getPageIndex() > 0) {
				startProgressBar();
			}
			tableLoader.execute();
		} else {
			// With data already present, no request is made and the argument table is bound
			// directly.
			table = getTableArgument();
			bindView(view);
		}
	}

	/**
	 * Scans the main activity's pager adapter for the first page whose class is exactly cls
	 * (subclasses do not match) and casts it to MainScoresFragment. It returns null when there is
	 * no main activity or no page matches. A cls other than MainScoresFragment that matches a page
	 * fails the cast.
	 */
	private MainScoresFragment findMainFragment(Class<? extends Fragment> cls) {
		if (getMainActivity() != null) {
			ViewPager pager = (ViewPager) ViewUtils.findById(getActivity(), R.id.main_pager);
			TabHostPagerAdapter adapter = (TabHostPagerAdapter) pager.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				// Entries the adapter returns as null are skipped.
				Fragment fragment = adapter.getFragmentItem(i);
				if (fragment != null && fragment.getClass() == cls) {
					return (MainScoresFragment) adapter.getFragmentItem(i);
				}
			}
			return null;
		} else {
			return null;
		}
	}

	private int getPageIndex() {
		// Returns 0 when the arguments hold no "index".
		return getArguments().getInt("index");
	}

	private ScoreTable getTableArgument() {
		// Read from the "item" argument on every call; loadTable uses whether it has data to
		// choose between loading and binding.
		return (ScoreTable) getArguments().getSerializable("item");
	}

	/**
	 * Inflates the header row that matches type and fills its TextViews in order with the usable
	 * labels, then makes that row the container's only child and shows the container and the
	 * separator.
	 */
	private void addHeaderLayout(String type, Entries entry) {
		// Only the first header's label decides whether any header is shown; a null label there
		// shows none.
		if (entry.getHeaders().get(0).getLabel() != null && entry.getHeaders().get(0).getLabel().trim().length() != 0) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			LinearLayout headerLayout = null;

			// Only these types have a header row; the others (timetables) show none.
			if (type.equalsIgnoreCase("1:leaguetable")) {
				headerLayout = (LinearLayout) inflater.inflate(R.layout.scores_list_header_leaguetable, this.headerLayout, false);
			} else if (type.equalsIgnoreCase("8:goalscorers") || type.equalsIgnoreCase("8:goalscorrers")) {
				headerLayout = (LinearLayout) inflater.inflate(R.layout.scores_list_header_goalscorers, this.headerLayout, false);
			} else if (type.equalsIgnoreCase("xx:klub100")) {
				headerLayout = (LinearLayout) inflater.inflate(R.layout.scores_list_header_klub100, this.headerLayout, false);
			} else {
				return;
			}

			// i counts only the labels kept, so skipped headers leave no gaps: for headers A, B
			// (excludeMobile) and C, the row's first two children show A and C.
			int i = 0;
			for (Header h : entry.getHeaders()) {
				if ((h.getClazz() != null && h.getClazz().contains("excludeMobile")) || h.getLabel() == null || (h.getLabel() != null && h.getLabel().trim().length() == 0)) {
					continue;
				}
				// The inflated row needs at least as many children as kept labels; otherwise
				// getChildAt returns null.
				TextView text = (TextView) headerLayout.getChildAt(i);
				text.setText(h.getLabel());
				i++;
			}
			ViewUtils.setCustomTypeface(headerLayout, "fonts/titillium-semi-italic.otf", true);
			// The container holds one header row: the one from an earlier bind goes first.
			this.headerLayout.removeAllViews();
			this.headerLayout.addView(headerLayout);
			this.headerLayout.setVisibility(View.VISIBLE);
			headerSeparator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing when view is null. Otherwise it wires the title tap, passes the table to the
	 * main fragment when one is found, and builds the list from the first entry of the table's
	 * data alone.
	 */
	final void bindView(View view) {
		if (view != null) {
			new StringBuilder("Updating view ").append(table.getTid());

			TextView title = ViewUtils.findById(view, R.id.scores_title);
			title.setOnClickListener(new ScoresTableInfoClickListener(this));

			MainScoresFragment fr = findMainFragment(MainScoresFragment.class);
			if (fr != null) {
				fr.updateScoreTable(getPageIndex(), table);
			}

			// Only the first Entries is shown, so the data list must not be empty.
			Entries entry = table.getData().get(0);

			new StringBuilder("View ").append(table.getTid()).append(" has ").append(entry.getRows().size()).append(" elements");
			String type = table.getType();
			String tableTitle = table.getTitleEdited();
			// A title that contains "klub 100" in any letter case overrides the server type; "Klub
			// 100 - Season", for example, gets the klub100 header.
			if (tableTitle.toLowerCase().contains("klub 100")) {
				type = "xx:klub100";
			}

			addHeaderLayout(type, entry);
			int[] weights = null;

			// Only "400:" types get computed weights; every other type passes null weights to the
			// adapter.
			if (type.startsWith("400:")) {
				weights = ViewUtils.calculateWeightOfTextItems(buildCellTexts(entry));
				// Needs at least one row with at least one cell.
				Cell c = entry.getRows().get(0).getCells().get(0);
				if (c.getClazz() != null && c.getClazz().contains("matchDate") && !c.getClazz().contains("excludeMobile")) {
					// A visible match-date first column gets 4 extra weight units, so weights {2,
					// 5, 1} become {6, 5, 1}.
					weights[0] += 4;
				}
			}

			// The set keeps each distinct promotion once, so colours are assigned per promotion
			// rather than per row.
			Set<ScoreTable.Promotion> promotions = new HashSet<ScoreTable.Promotion>();
			for (Row row : entry.getRows()) {
				if (row.getPromotion() != null) {
					promotions.add(row.getPromotion());
				}
			}
			List<ScoreTable.Promotion> sortedPromotions = new ArrayList<ScoreTable.Promotion>(promotions);
			// Sorting first makes the order given to assignColors independent of HashSet
			// iteration.
			java.util.Collections.sort(sortedPromotions, new PromotionNameComparator(this));

			PromotionColors colors = new PromotionColors();
			colors.assignColors(sortedPromotions);
			// This checks the container field, which is visible only when addHeaderLayout showed a
			// header during this bind.
			if (headerLayout.getVisibility() == View.VISIBLE) {
				headerHeight = (int) DisplayUtils.convertDpToPixel(26.0f, getActivity());
				if (adapter != null)
					adapter.setHeaderHeight(headerHeight);
			} else {
				if (adapter != null)
					adapter.setHeaderHeight(0);
			}
			// Every bind creates a new adapter and layout manager, using the headerHeight left by
			// this or an earlier bind.
			adapter = new ScoresAdapter(this, getActivity(), type, entry.getRows(), weights, colors, entry, sortedPromotions, advertHeight, headerHeight);
			layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(adapter);
			// Ends the progress bar that loadTable starts for pages after the first.
			stopProgressBar();
		}
	}

	/**
	 * Builds one list of cell texts per row, skipping excludeMobile cells; a cell's values are
	 * joined with newlines and trimmed, so ["2", "1"] becomes "2\n1". In most cases a final list
	 * of header labels is appended, so the weight calculation measures the labels together with
	 * the rows.
	 */
	private List<List<String>> buildCellTexts(pl.privozo.api.news.beans.ScoreTable.Entries entry) {
		List<List<String>> items = new LinkedList<List<String>>();
		for (Row row : entry.getRows()) {
			List<String> texts = new LinkedList<String>();
			for (Cell cell : row.getCells()) {
				if (cell.getClazz() != null && cell.getClazz().contains("excludeMobile")) {
					continue;
				}
				String text = "";
				for (String s : cell.getValues()) {
					// The trailing newline added after the last value is removed by the trim
					// below.
					text += s + "\n";
				}
				texts.add(text.trim());
			}
			items.add(texts);
		}
		// The header list is left out only for a league table in that app variant.
		if (!AppInfo.isEkstraklasa() || !table.getType().equalsIgnoreCase("1:leaguetable")) {
			List<String> texts = new LinkedList<String>();
			for (Header h : entry.getHeaders()) {
				if (h.getLabel() == null || h.getLabel().trim().length() == 0) {
					// This is break, not continue: every label after the first blank one is
					// dropped, while excludeMobile headers are merely skipped.
					break;
				}
				if (h.getClazz() != null && h.getClazz().contains("excludeMobile")) {
					continue;
				}
				texts.add(h.getLabel() == null ? "" : h.getLabel());
			}
			items.add(texts);
		}
		return items;
	}

	private boolean isScoreCategory(String name) {
		Discipline.Scores score = (Discipline.Scores) getArguments().getSerializable("score");
		// A missing "score" argument matches no category.
		return score != null && score.getName().equals(name);
	}

	@Override
	public void onShow() {
		// Runs each time the page is shown, so a table with no data in its arguments is requested
		// again on every show.
		loadTable(getView());
	}

	/**
	 * Acts only for tables flagged add-to-calendar. Team cells build the title, joined by " vs. "
	 * from each cell's first value, and all values of match-date cells build the description,
	 * joined by ", "; teams A and B with date values "12.05" and "18:00" give "A vs. B" and
	 * "12.05, 18:00".
	 */
	@Override
	public void onClickItem(int position) {
		if (getTableArgument().isAddToCalendar()) {
			Row r = (Row) adapter.getItem(position);
			StringBuilder title = new StringBuilder();
			StringBuilder description = new StringBuilder();

			for (pl.privozo.api.news.beans.ScoreTable.Cell c : r.getCells()) {
				if (c.getClazz() != null) {
					if (c.getClazz().contains("team")) {
						if (title.length() > 0) {
							title.append(" vs. ");
						}
						// Every team cell must have at least one value.
						title.append(c.getValues().get(0));
					} else if (c.getClazz().contains("matchDate")) {
						for (String value : c.getValues()) {
							if (description.length() > 0) {
								description.append(", ");
							}
							description.append(value);
						}
					}
				}
			}
			showAddToCalendarDialog(title.toString(), description.toString(), "AddToCalendarFromTimetableListInScoreCategory");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreateView reads this value back when the fragment is recreated.
		outState.putInt(extraAdvertHeightKey, advertHeight);
	}

}
