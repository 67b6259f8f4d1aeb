package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What an inline block (a comment under a feed post) shows: its author's avatar and name (the
 * title), when it was written, its message, an image and the inline blocks answering it, and how
 * deep it is nested (1 for an answer to the post itself).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InlineContent extends BaseFeedContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("avatar")
    private String avatarUrl;

    @JsonProperty("time")
    private String time;

    @JsonProperty("message")
    private String message;

    @JsonProperty("image")
    private String imageUrl;

    @JsonProperty("level")
    private int level = 1;

    /** The avatar's url; empty when the author has none. */
    public String getAvatarUrl() {
        return avatarUrl != null ? avatarUrl : "";
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLevel() {
        return level;
    }
}
