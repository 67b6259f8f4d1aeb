package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

/**
 * Content of a toggle block: how it is drawn ("switch" or "checkbox"), its subtitle, whether it is
 * on and whether the user may change it.
 */
public class ToggleContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("type")
    private String type;

    @JsonProperty("subtitle")
    private String subtitle;

    @JsonProperty("selected")
    private boolean selected;

    @JsonProperty("enabled")
    private boolean enabled = true;

    public String getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
