package com.prirero.android.notes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The document a note belongs to, as the note's "parent" script answers it: its title and the
 * actions that open it. The raw actions are read from "actions"; the runscript ones among them
 * become app scripts in {@link #getActions()} (NoteEditorPresenter.populateActions).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteParentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String title;

    @JsonProperty("actions")
    private List<Map<String, Object>> actionsData = new ArrayList<>();

    private final transient List<AppScriptInfo> actions = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<Map<String, Object>> getActionsData() {
        return actionsData;
    }

    public List<AppScriptInfo> getActions() {
        return actions;
    }
}
