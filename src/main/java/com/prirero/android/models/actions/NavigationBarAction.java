package com.prirero.android.models.actions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

/**
 * An action of a nav doc's navigation bar ("nav_bar_actions"): an app script ("target" and
 * "params") shown as an icon or a title in the toolbar's menu.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NavigationBarAction extends AppScriptInfo {

    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String title;

    @JsonProperty("icon_url")
    private String iconUrl;

    /** Key under which the fragment adds its own params to the action before running it. */
    @JsonProperty("action_key")
    private String actionKey;

    /** The server names the action's script path "target". */
    @JsonProperty("target")
    public void setTarget(String target) {
        setPath(target);
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getActionKey() {
        return actionKey;
    }
}
