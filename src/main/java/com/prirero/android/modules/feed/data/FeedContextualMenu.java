package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The menu behind a feed block's menu icon: the icon, its entries and the label that closes it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedContextualMenu implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("icon_url")
    private String iconUrl;

    @JsonProperty("actions")
    private List<FeedContextualMenuAction> actions;

    @JsonProperty("dismiss_label")
    private String dismissLabel;

    public String getIconUrl() {
        return iconUrl;
    }

    public List<FeedContextualMenuAction> getActions() {
        return actions != null ? actions : new ArrayList<>();
    }

    public String getDismissLabel() {
        return dismissLabel;
    }
}
