package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of a meeting block (drawn by MeetingBlockCreator): title, place, times in epoch
 * seconds, the user's answer ("yes", "no", "maybe") and the invited participants.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("location")
    private String location;

    /** A meeting location document; its "title" names the place. */
    @JsonProperty("meeting_location")
    private Object meetingLocation;

    @JsonProperty("status")
    private String status;

    @JsonProperty("start_time")
    private long startTime;

    @JsonProperty("end_time")
    private long endTime;

    @JsonProperty("participants")
    private List<MeetingParticipant> participants = new ArrayList<>();

    @JsonIgnore
    public String getTitle() {
        return getTitleText();
    }

    public String getLocation() {
        return location;
    }

    public Object getMeetingLocation() {
        return meetingLocation;
    }

    public String getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<MeetingParticipant> getParticipants() {
        return participants != null ? participants : new ArrayList<>();
    }
}
