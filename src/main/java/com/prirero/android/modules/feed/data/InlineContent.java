package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.modules.feed.InlineBlockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What an inline block (a comment under a feed post) shows: its author's avatar and name (the
 * title), when it was written, its message, an image and the inline blocks answering it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InlineContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("avatar")
    private String avatarUrl;

    @JsonProperty("time")
    private String time;

    @JsonProperty("message")
    private String message;

    @JsonProperty("image")
    private String imageUrl;

    @JsonProperty("inline_blocks")
    private List<InlineBlockInfo> inlineBlocks = new ArrayList<>();

    public String getAvatarUrl() {
        return avatarUrl;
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

    public List<InlineBlockInfo> getInlineBlocks() {
        return inlineBlocks != null ? inlineBlocks : new ArrayList<>();
    }
}
