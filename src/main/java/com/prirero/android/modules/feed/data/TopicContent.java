package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What a feed topic block shows: its title, a description, when it was posted and an image, with
 * what every top-level feed block holds (channel, supplementary text, attachments, video, the
 * inline blocks (comments) below it).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicContent extends TopLevelFeedContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("description")
    private String description;

    @JsonProperty("time")
    private String time;

    @JsonProperty("image")
    private String imageUrl;

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
