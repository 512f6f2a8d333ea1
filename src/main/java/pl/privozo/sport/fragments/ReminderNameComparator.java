package pl.privozo.sport.fragments;

import java.util.Comparator;

import pl.privozo.sport.internal.utils.CalendarEvent;

/**
 * Despite its name, this orders reminders by startDate, earliest first.
 */
final class ReminderNameComparator implements Comparator<CalendarEvent> {
    final RemindersFragment fragment;

    ReminderNameComparator(RemindersFragment remindersFragment) {
        this.fragment = remindersFragment;
    }

    @Override // java.util.Comparator
    public final int compare(CalendarEvent first, CalendarEvent second) {
        // A null startDate on either event throws NullPointerException.
        return first.startDate.compareTo(second.startDate);
    }
}
