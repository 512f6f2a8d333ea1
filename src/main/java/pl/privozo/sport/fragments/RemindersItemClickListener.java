/*
 * Item click handler for the reminders list. It casts the tapped adapter item to a calendar event
 * and asks the fragment's calendar helper to show it; an item that is not an event throws
 * ClassCastException.
 */
package pl.privozo.sport.fragments;

import android.view.View;
import android.widget.AdapterView;

import pl.privozo.sport.internal.utils.CalendarEvent;

final class RemindersItemClickListener implements AdapterView.OnItemClickListener {
    final RemindersFragment fragment;

    RemindersItemClickListener(RemindersFragment remindersFragment) {
        this.fragment = remindersFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.fragment.calendarHelper.showCalendarEvent((CalendarEvent) adapterView.getItemAtPosition(position));
    }
}
