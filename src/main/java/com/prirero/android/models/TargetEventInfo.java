package com.prirero.android.models;

/** The event (and the person in it) a notification or push message is for. */
public interface TargetEventInfo {
    String getEventId();

    String getPersonId();
}
