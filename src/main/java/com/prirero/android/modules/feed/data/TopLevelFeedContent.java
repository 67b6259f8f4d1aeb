package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.FeedAttachment;

import java.util.List;

/**
 * What a feed block of the list itself (a topic or a comment, not an inline answer) adds: a
 * supplementary text and icon, the channel it was posted in, its attachments, whether its video
 * plays by itself, and whether its text is shown in full.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopLevelFeedContent extends BaseFeedContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("supplementary_text")
    private String supplementaryText;

    @JsonProperty("supplementary_icon_url")
    private String supplementaryIconUrl;

    @JsonProperty("feed_channel")
    private FeedChannel feedChannel;

    @JsonProperty("attachments")
    private List<FeedAttachment> attachments;

    @JsonProperty("auto_play_video")
    private boolean autoPlayVideo;

    /** Set once the user expanded a long text ("feed.text_expand"). */
    @JsonProperty("show_full_text")
    private boolean showFullText;

    public String getSupplementaryText() {
        return supplementaryText;
    }

    public String getSupplementaryIconUrl() {
        return supplementaryIconUrl;
    }

    public FeedChannel getFeedChannel() {
        return feedChannel;
    }

    public List<FeedAttachment> getAttachments() {
        return attachments;
    }

    public boolean isAutoPlayVideo() {
        return autoPlayVideo;
    }

    public boolean isShowFullText() {
        return showFullText;
    }

    public boolean getShowFullText() {
        return showFullText;
    }

    public void setShowFullText(boolean showFullText) {
        this.showFullText = showFullText;
    }
}
