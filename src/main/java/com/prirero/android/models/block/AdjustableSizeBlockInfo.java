package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A block whose data holds several actions (tap, swipes) and whose height follows its ui info.
 *
 * @param <C> the content
 */
public abstract class AdjustableSizeBlockInfo<C extends BlockContent>
        extends BlockInfo<C, MultipleActionBlockData<C>.Actions> {

    private static final long serialVersionUID = 1L;

    @JsonProperty("data")
    protected MultipleActionBlockData<C> embeddedBlockData;

    @Override
    public MultipleActionBlockData<C> getEmbeddedBlockData() {
        return embeddedBlockData;
    }
}
