package com.prirero.android.modules.feed;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.modules.feed.data.InlineContent;

/**
 * An inline block ("feed_inline"): a comment under a feed topic or comment, written by
 * {@link #getAuthorId()}. Drawn inside its topic or comment block, by {@link InlineBlockCreator}.
 */
@JsonTypeName("feed_inline")
public class InlineBlockInfo extends AdjustableSizeBlockInfo<InlineContent> {

    private static final long serialVersionUID = 1L;

    @JsonProperty("author_id")
    private String authorId;

    public String getAuthorId() {
        return authorId;
    }

    @Override
    protected InlineBlockCreator getBlockCreatorInner() {
        return new InlineBlockCreator();
    }
}
