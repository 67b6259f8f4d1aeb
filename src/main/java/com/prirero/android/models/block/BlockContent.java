package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * What a block shows; every block has a title, the kinds of block add their own fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockContent implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String titleText;

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
}
