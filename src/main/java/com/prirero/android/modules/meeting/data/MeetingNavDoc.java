package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.navdoc.NavDoc;

import java.io.Serializable;

/**
 * The nav doc of the new/edit meeting screen ("newmeeting_nav", NewMeetingNavUi and
 * MeetingPresenter): the meeting being edited (none for a new one), the docs whose sources list
 * the allowed durations and the people to invite, whether people are searched on demand instead of
 * loaded up front, and the app script that saves the meeting.
 */
public class MeetingNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("action_button")
        private AppScriptInfo actionButton;

        public AppScriptInfo getActionButton() {
            return actionButton;
        }
    }

    @JsonProperty("actions")
    private Actions actions;

    @JsonProperty("meeting")
    private MeetingData meetingData;

    @JsonProperty("durations")
    private NavDoc durationsList;

    @JsonProperty("participants")
    private NavDoc participants;

    @JsonProperty("search_on_demand")
    private boolean searchOnDemand;

    /**
     * Never null: a doc without actions has none of them.
     */
    public Actions getActions() {
        if (actions == null) {
            actions = new Actions();
        }
        return actions;
    }

    /**
     * The meeting being edited; null when a new meeting is made.
     */
    public MeetingData getMeetingData() {
        return meetingData;
    }

    public NavDoc getDurationsList() {
        return durationsList;
    }

    public NavDoc getParticipants() {
        return participants;
    }

    public boolean isSearchOnDemand() {
        return searchOnDemand;
    }
}
