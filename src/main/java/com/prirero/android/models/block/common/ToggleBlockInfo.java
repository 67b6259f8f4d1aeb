package com.prirero.android.models.block.common;

import com.prirero.android.models.block.AdjustableSizeBlockInfo;

/**
 * A "toggle" block: a switch or a check box with a title and a subtitle; a change runs its "toggle" action.
 * Drawn by {@link ToggleBlockCreator}.
 */
public class ToggleBlockInfo extends AdjustableSizeBlockInfo<ToggleContent> {

    private static final long serialVersionUID = 1L;

    @Override
    protected ToggleBlockCreator getBlockCreatorInner() {
        return new ToggleBlockCreator();
    }
}
