package com.prirero.android.modules.feed;

import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.modules.feed.data.TopicContent;

/** A feed topic block ("feed_topic"): a topic of the feed, drawn by {@link TopicBlockCreator}. */
public class TopicBlockInfo extends AdjustableSizeBlockInfo<TopicContent> {

    private static final long serialVersionUID = 1L;

    @Override
    protected TopicBlockCreator getBlockCreatorInner() {
        return new TopicBlockCreator();
    }
}
