package com.prirero.android.modules.feed;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.feed.data.InlineContent;

/**
 * An inline block ("feed_inline"): a comment under a feed topic or comment, written by
 * {@link #getAuthorId()}. Drawn inside its topic or comment block.
 */
@JsonTypeName("feed_inline")
public class InlineBlockInfo extends AdjustableSizeBlockInfo<InlineContent> {

    private static final long serialVersionUID = 1L;

    @JsonProperty("author_id")
    private String authorId;

    public String getAuthorId() {
        return authorId;
    }

    /**
     * Inline blocks are drawn by the block holding them (TopicBlock, CommentBlock); the view-based
     * InlineBlockCreator is not part of the build yet.
     */
    @Override
    protected BlockCreator<InlineContent, MultipleActionBlockData<InlineContent>.Actions, ?> getBlockCreatorInner() {
        throw new UnsupportedOperationException("InlineBlockCreator is not in the build");
    }
}
