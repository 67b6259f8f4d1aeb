package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

/**
 * The app script that loads the inline blocks before those shown, with the label of the button
 * that runs it; the creators add the page to load to its params.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadPreviousAction extends AppScriptInfo {

    private static final long serialVersionUID = 1L;

    @JsonProperty("label")
    private String label;

    public String getLabel() {
        return label;
    }
}
