package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A meeting as the meeting nav doc gives it for editing (MeetingNavDoc.getMeetingData): title,
 * place, start (seconds), duration, notes, and the invited attendees and external guests.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A meeting's length; value is in the unit of the nav doc's durations list.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Duration implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("value")
        private int value;

        public int getValue() {
            return value;
        }
    }

    @JsonProperty("meeting_id")
    private String meetingId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("location")
    private String location;

    @JsonProperty("meeting_location")
    private String meetingLocation;

    @JsonProperty("start_time")
    private Long startTime;

    @JsonProperty("duration")
    private Duration duration;

    @JsonProperty("notes")
    private String notes;

    @JsonProperty("participants")
    private List<Map<String, Object>> participants;

    @JsonProperty("externals")
    private List<Map<String, Object>> externals;

    public String getMeetingId() {
        return meetingId;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getMeetingLocation() {
        return meetingLocation;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Duration getDuration() {
        return duration;
    }

    public String getNotes() {
        return notes;
    }

    public List<Map<String, Object>> getParticipants() {
        return participants;
    }

    public List<Map<String, Object>> getExternals() {
        return externals;
    }
}
