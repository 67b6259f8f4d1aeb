package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A participant of a meeting block: names (as a participant document gives them) and picture.
 * Missing texts are empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingParticipant implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("fname")
    private String name;

    @JsonProperty("lname")
    private String lastName;

    @JsonProperty("full_name")
    private String fullName;

    @JsonProperty("image_url")
    private String imageUrl;

    public String getName() {
        return name != null ? name : "";
    }

    public String getLastName() {
        return lastName != null ? lastName : "";
    }

    public String getFullName() {
        return fullName != null ? fullName : "";
    }

    public String getImageUrl() {
        return imageUrl != null ? imageUrl : "";
    }
}
