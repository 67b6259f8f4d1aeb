package com.prirero.android.utils.analytics.events;

/** Recorded when the user adds a person to the device address book (nativeaddressbook function). */
public class ExportContactEvent extends Event {

    private static final String EXPORT_CONTACT_EVENT = "export_contact_evt";

    public ExportContactEvent() {
        super(EXPORT_CONTACT_EVENT);
    }
}
