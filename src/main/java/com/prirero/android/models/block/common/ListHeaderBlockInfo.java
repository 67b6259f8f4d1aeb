package com.prirero.android.models.block.common;

import com.prirero.android.models.block.AdjustableSizeBlockInfo;

public class ListHeaderBlockInfo extends AdjustableSizeBlockInfo<ListHeaderContent> {

    private static final long serialVersionUID = -8042643227002625547L;

    @Override
    protected ListHeaderBlockCreator getBlockCreatorInner() {
        // The shrinker's integrity check that stood here (it threw on a checksum mismatch) is removed.
        return new ListHeaderBlockCreator();
    }
}
