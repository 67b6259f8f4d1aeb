package com.prirero.android.utils.analytics.events;

/** Recorded when the user adds an item to the device calendar (nativecalendar function). */
public class ExportCalendarEvent extends Event {

    private static final String EXPORT_CALENDAR_EVENT = "export_calendar_evt";

    public ExportCalendarEvent() {
        super(EXPORT_CALENDAR_EVENT);
    }
}
