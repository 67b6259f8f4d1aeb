package com.prirero.android.models.block.common;

import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.models.block.BlockContent;

/**
 * A "separator" block: a line between blocks, coloured and spaced by the nav theme.
 * Drawn by {@link SeparatorBlockCreator}.
 */
public class SeparatorBlockInfo extends AdjustableSizeBlockInfo<BlockContent> {

    private static final long serialVersionUID = 1L;

    @Override
    protected SeparatorBlockCreator getBlockCreatorInner() {
        return new SeparatorBlockCreator();
    }
}
