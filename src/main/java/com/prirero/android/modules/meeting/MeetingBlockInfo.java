package com.prirero.android.modules.meeting;

import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.modules.meeting.data.MeetingContent;

/**
 * A "meeting" block: one meeting of the user, with its time, place, answer and participants.
 * Drawn by {@link MeetingBlockCreator}.
 */
public class MeetingBlockInfo extends AdjustableSizeBlockInfo<MeetingContent> {

    private static final long serialVersionUID = 1L;

    @Override
    protected MeetingBlockCreator getBlockCreatorInner() {
        return new MeetingBlockCreator();
    }
}
