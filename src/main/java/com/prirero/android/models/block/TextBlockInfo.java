package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A text block: texts and images; a tap runs its list of actions. Drawn by
 * {@link TextBlockCreator}.
 */
public class TextBlockInfo extends BlockInfo<TextContent, List<Action>> {

    private static final long serialVersionUID = 1L;

    @JsonProperty("data")
    private EmbeddedBlockData<TextContent, List<Action>> embeddedBlockData;

    @Override
    public EmbeddedBlockData<TextContent, List<Action>> getEmbeddedBlockData() {
        return embeddedBlockData;
    }

    @Override
    protected TextBlockCreator getBlockCreatorInner() {
        return new TextBlockCreator();
    }
}
