package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.modules.feed.InlineBlockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What a feed topic block shows: its title, a description, when it was posted, an image and the
 * inline blocks (comments) below it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("description")
    private String description;

    @JsonProperty("time")
    private String time;

    @JsonProperty("image")
    private String imageUrl;

    @JsonProperty("inline_blocks")
    private List<InlineBlockInfo> inlineBlocks = new ArrayList<>();

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<InlineBlockInfo> getInlineBlocks() {
        return inlineBlocks != null ? inlineBlocks : new ArrayList<>();
    }
}
