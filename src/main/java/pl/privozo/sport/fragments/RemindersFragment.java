/*
 * Lists the match reminders found in the device calendar through CalendarHelper and offers a
 * delete-all action. onCreate gets the helper and, if that throws, logs the error and leaves it
 * null. onResume rebuilds the list each time from filtered events and sets a styled empty-state
 * text. The delete-all menu item is shown only while the list has entries, and deleteAllReminders
 * removes the listed events, empties the adapter and refreshes the menu.
 */
package pl.privozo.sport.fragments;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.adapters.LiveListAdapter;
import pl.privozo.sport.internal.ui.BaseFragment;
import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.ui.CustomAlertDialogBuilder;
import pl.privozo.sport.internal.ui.text.style.CustomTypeFaceTextSpan;
import pl.privozo.sport.internal.utils.CalendarEvent;
import pl.privozo.sport.internal.utils.CalendarHelper;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

public class RemindersFragment extends BaseFragment {

    private static final String TAG = RemindersFragment.class.getSimpleName();

    @Inject
    GoogleAnalyticsLogger analyticsLogger;

    /**
     * Null when CalendarHelper.getInstance threw in onCreate.
     */
    CalendarHelper calendarHelper;

    /**
     * Assigned in onResume, so it is null until the first resume.
     */
    ListView listView;

    private View rootView;

    // Removes every listed reminder from the calendar and clears the list.
    static void deleteAllReminders(RemindersFragment fragment) {
        // Uses the same filter as the list, so only the events shown as reminders are deleted.
        List<CalendarEvent> events = fragment.filterEvents(fragment.calendarHelper.getEvents());
        CalendarHelper helper = CalendarHelper.getInstance(fragment.getActivity());
        for (CalendarEvent event : events) {
            helper.deleteEvent(event.eventId);
        }
        ((ArrayAdapter) fragment.listView.getAdapter()).clear();
        ((ArrayAdapter) fragment.listView.getAdapter()).notifyDataSetChanged();
        // Rebuilding the menu runs onPrepareOptionsMenu, which hides delete-all now that the list
        // is empty.
        fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSportApplication().getApplicationComponent().inject(this);
        // Any Throwable is caught so the screen still opens without calendar access.
        try {
            calendarHelper = CalendarHelper.getInstance(getActivity());
        } catch (Throwable e) {
            Log.e(TAG, "Unable to retrieve calendar", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.reminders_fragment, container, false);
        ViewUtils.setCustomTypeface(rootView.findViewById(R.id.reminders_desc), "fonts/titillium-regular-italic.otf");
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called.
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Keeps the first event for each eventId whose title contains "vs.", then sorts by start date,
     * e.g. [A "X vs. Y", A again, B "Meeting"] gives [A].
     */
    final List<CalendarEvent> filterEvents(List<CalendarEvent> rawList) {
        List<CalendarEvent> result = new LinkedList<CalendarEvent>();
        Set<String> ids = new HashSet<String>();
        for (CalendarEvent event : rawList) {
            if (!ids.contains(event.eventId) && event.title.contains("vs.")) {
                result.add(event);
                ids.add(event.eventId);
            }
        }
        Collections.sort(result, new ReminderStartDateComparator(this));
        return result;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.reminders, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete_all) {
            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
            builder.title(getString(R.string.reminders_dialog_delete_title));
            builder.content(getString(R.string.reminders_dialog_delete_content));
            builder.positive(getString(R.string.reminders_dialog_delete_button));
            builder.negative(getString(R.string.dialog_cancel));
            final CustomAlertDialog dialog = builder.build();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setClickListener(new ReminderDialogListener(this, dialog));
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Before onResume has run there is no list, so the item stays hidden.
        boolean hasReminders = listView != null && !listView.getAdapter().isEmpty();
        menu.findItem(R.id.menu_delete_all).setVisible(hasReminders);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        final View rootView = this.rootView;
        List<CalendarEvent> rawList = null;
        if (calendarHelper != null) {
            rawList = calendarHelper.getEvents();
        }
        // A missing helper or a null result becomes an empty list, so the empty view is shown.
        rawList = rawList != null ? rawList : new LinkedList<CalendarEvent>();
        final LiveListAdapter adapter = new LiveListAdapter(getActivity(), filterEvents(rawList));
        TextView emptyView = (TextView) ViewUtils.findById(rootView, R.id.empty);
        String str = getString(R.string.reminders_empty) + "\n\n" + getString(R.string.reminders_empty_body);
        // The first string gets the bold italic font at 1.5 times the size and the rest, including
        // the blank-line separator, the semi font, e.g. a 10-character first string gives spans
        // [0, 10) and [10, end).
        int firstLength = getString(R.string.reminders_empty).length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        ssb.setSpan(new CustomTypeFaceTextSpan(getActivity(), "fonts/titillium-bold-italic.otf"), 0, firstLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.5f), 0, firstLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new CustomTypeFaceTextSpan(getActivity(), "fonts/titillium-semi.otf"), firstLength, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyView.setText(ssb);
        // The list and its adapter are replaced on each resume, so events changed in the calendar
        // meanwhile appear.
        listView = (ListView) ViewUtils.findById(rootView, R.id.list);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RemindersItemClickListener(this));
        // Refreshes the menu so delete-all follows the new list contents.
        getActivity().invalidateOptionsMenu();
    }

}
