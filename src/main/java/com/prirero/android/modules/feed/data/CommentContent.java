package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What a feed comment block shows: its author's avatar and name (the title), when it was written,
 * the author's company and position, its message and an image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentContent extends TopLevelFeedContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("avatar")
    private String avatarUrl;

    @JsonProperty("time")
    private String time;

    @JsonProperty("company")
    private String company;

    @JsonProperty("position")
    private String position;

    @JsonProperty("message")
    private String message;

    @JsonProperty("image")
    private String commentImageUrl;

    /** The avatar's url; empty when the author has none. */
    public String getAvatarUrl() {
        return avatarUrl != null ? avatarUrl : "";
    }

    public String getTime() {
        return time;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getMessage() {
        return message;
    }

    public String getCommentImageUrl() {
        return commentImageUrl;
    }
}
