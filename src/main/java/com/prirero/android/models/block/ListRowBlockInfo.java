package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A row of a list: title, subtitle and a right image; a tap runs its list of actions. Drawn by
 * {@link ListRowBlockCreator}.
 */
public class ListRowBlockInfo extends BlockInfo<ListRowBlockContent, List<Action>> {

    private static final long serialVersionUID = 1L;

    @JsonProperty("data")
    private EmbeddedBlockData<ListRowBlockContent, List<Action>> embeddedBlockData;

    @Override
    public EmbeddedBlockData<ListRowBlockContent, List<Action>> getEmbeddedBlockData() {
        return embeddedBlockData;
    }

    @Override
    protected ListRowBlockCreator getBlockCreatorInner() {
        return new ListRowBlockCreator();
    }
}
