package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.LinkedText;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.modules.feed.InlineBlockInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What every feed block (topic, comment, inline comment) holds besides its title: the inline
 * blocks answering it, the page of earlier ones still to load, a video, the aspect ratio of its
 * image and the links in its text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseFeedContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("inline_blocks")
    private List<InlineBlockInfo> inlineBlocks = new ArrayList<>();

    /** The params of the page before the inline blocks shown; null when there is none. */
    @JsonProperty("previous_page")
    private Map<String, Object> previousPage;

    @JsonProperty("video_url")
    private String videoUrl;

    @JsonProperty("video_id")
    private String videoId;

    /** Width over height of the image; 1 when the server does not say. */
    @JsonProperty("image_aspect_ratio")
    private double imageAspectRatio = 1.0;

    @JsonProperty("links")
    private List<LinkedText> links;

    /** The inline blocks, in order; the creators add and remove blocks in this list. */
    public List<InlineBlockInfo> getInlineBlocks() {
        if (inlineBlocks == null) {
            inlineBlocks = new ArrayList<>();
        }
        return inlineBlocks;
    }

    public Map<String, Object> getPreviousPage() {
        return previousPage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    /** Whether the block shows a video (it has a video url). */
    public boolean isVideoContent() {
        return videoUrl != null && !videoUrl.isEmpty();
    }

    public double getImageAspectRatio() {
        return imageAspectRatio;
    }

    public List<LinkedText> getLinks() {
        return links;
    }
}
