/*
 * Jackson fills these fields from a list's no-data JSON, skipping unknown keys, and the getters
 * only read them, except for the event list, which is filled in on first read.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What a list shows when it has no rows: a title, a description and a button with its events. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDataPlaceholder implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    @JsonProperty("button_caption")
    private String buttonCaption;

    @JsonProperty("on")
    private List<NavEvent> navEventSpecs;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonCaption() {
        return buttonCaption;
    }

    public List<NavEvent> getNavEventSpecs() {
        // A missing "on" key leaves the field null, so an empty list is stored here. Every later
        // call returns that same list, and callers can loop over it without a null check.
        if (navEventSpecs == null) {
            navEventSpecs = new ArrayList<>();
        }
        return navEventSpecs;
    }
}
