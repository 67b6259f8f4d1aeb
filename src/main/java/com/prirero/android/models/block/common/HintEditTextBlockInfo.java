package com.prirero.android.models.block.common;

import com.prirero.android.models.block.AdjustableSizeBlockInfo;

/**
 * An "edit_text" block: a text field of a form, with a hint; what is typed is the block's input value.
 * Drawn by {@link HintEditTextBlockCreator}.
 */
public class HintEditTextBlockInfo extends AdjustableSizeBlockInfo<HintEditTextContent> {

    private static final long serialVersionUID = 1L;

    @Override
    protected HintEditTextBlockCreator getBlockCreatorInner() {
        return new HintEditTextBlockCreator();
    }
}
