package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The footer of a feed block: a row of action buttons ("footer_actions") and a block of labels
 * above it ("footer_block"). A block without them shows its left and right actions instead.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedToolbarActions implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("footer_actions")
    private List<AppScriptButton> footerActions = new ArrayList<>();

    @JsonProperty("footer_block")
    private List<AppScriptButton> footerBlock = new ArrayList<>();

    public List<AppScriptButton> getFooterActions() {
        if (footerActions == null) {
            footerActions = new ArrayList<>();
        }
        return footerActions;
    }

    public List<AppScriptButton> getFooterBlock() {
        if (footerBlock == null) {
            footerBlock = new ArrayList<>();
        }
        return footerBlock;
    }
}
