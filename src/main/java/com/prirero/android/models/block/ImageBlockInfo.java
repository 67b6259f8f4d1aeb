package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * An image block (also the banner image): an image with a title; a tap runs its list of actions.
 * Drawn by {@link ImageBlockCreator}.
 */
public class ImageBlockInfo extends BlockInfo<ImageContent, List<Action>> {

    private static final long serialVersionUID = 1L;

    @JsonProperty("data")
    private EmbeddedBlockData<ImageContent, List<Action>> embeddedBlockData;

    @Override
    public EmbeddedBlockData<ImageContent, List<Action>> getEmbeddedBlockData() {
        return embeddedBlockData;
    }

    @Override
    protected ImageBlockCreator getBlockCreatorInner() {
        return new ImageBlockCreator();
    }
}
