/*
 * Sorting key for reminder lists that delegates entirely to the start date's own compareTo, so a
 * null start date on either event throws a NullPointerException.
 */
package pl.privozo.sport.fragments;

import java.util.Comparator;

import pl.privozo.sport.internal.utils.CalendarEvent;

/**
 * Orders reminders by startDate, earliest first.
 */
final class ReminderStartDateComparator implements Comparator<CalendarEvent> {
    final RemindersFragment fragment;

    ReminderStartDateComparator(RemindersFragment remindersFragment) {
        this.fragment = remindersFragment;
    }

    @Override // java.util.Comparator
    public final int compare(CalendarEvent first, CalendarEvent second) {
        return first.startDate.compareTo(second.startDate);
    }
}
