package pl.privozo.sport.internal.utils;

import java.util.Date;

/**
 * One event of the device calendar, as CalendarHelper lists it.
 */
public class CalendarEvent {

    /**
     * The Events _ID as text; CalendarHelper parses it back to a long.
     */
    public String eventId;

    public String title;

    public Date startDate;
}
