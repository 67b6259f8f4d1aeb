package com.prirero.android.modules.feed;

import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.modules.feed.data.CommentContent;

/** A feed comment block ("feed_comment"): a post of the feed, drawn by {@link CommentBlockCreator}. */
public class CommentBlockInfo extends AdjustableSizeBlockInfo<CommentContent> {

    private static final long serialVersionUID = 1L;

    @Override
    protected CommentBlockCreator getBlockCreatorInner() {
        return new CommentBlockCreator();
    }
}
