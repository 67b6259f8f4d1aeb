package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Content of a text block: title (from {@link BlockContent}), subtitle, body, a title image, a
 * left and a right image.
 */
public class TextContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("subtitle")
    private String subtitleText;

    @JsonProperty("body")
    private String bodyText;

    @JsonProperty("title_image")
    private String titleImageUri;

    @JsonProperty("left_image")
    private String leftImageUri;

    @JsonProperty("right_image")
    private String rightImageUri;

    public String getSubtitleText() {
        return subtitleText;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getTitleImageUri() {
        return titleImageUri;
    }

    public String getLeftImageUri() {
        return leftImageUri;
    }

    public String getRightImageUri() {
        return rightImageUri;
    }
}
