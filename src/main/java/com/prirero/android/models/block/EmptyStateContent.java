package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What an empty state block shows: an image above its text (the title).
 */
public class EmptyStateContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("image")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
