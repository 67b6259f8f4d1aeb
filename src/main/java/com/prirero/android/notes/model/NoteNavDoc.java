package com.prirero.android.notes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.navdoc.NavDoc;

import java.io.Serializable;

/**
 * The nav doc of a note screen ("note_nav", NoteNavUi): the app scripts that save and delete the
 * note and open the document it belongs to, and whether that link is hidden.
 */
public class NoteNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("save")
        private AppScriptInfo save;

        @JsonProperty("delete_button")
        private AppScriptInfo deleteButton;

        @JsonProperty("parent")
        private AppScriptInfo parent;

        public AppScriptInfo getSave() {
            return save;
        }

        public AppScriptInfo getDeleteButton() {
            return deleteButton;
        }

        public AppScriptInfo getParent() {
            return parent;
        }
    }

    @JsonProperty("actions")
    private Actions actions;

    @JsonProperty("hide_session_link")
    private boolean hideSessionLink;

    /** The id of the note shown; null for a new note. */
    @JsonProperty("doc_id")
    private String docId;

    /** The id of the document (e.g. a session) a new note belongs to. */
    @JsonProperty("parent_doc_id")
    private String parentDocId;

    public String getDocId() {
        return docId;
    }

    public String getParentDocId() {
        return parentDocId;
    }

    /**
     * Never null: a doc without actions has none of them.
     */
    public Actions getActions() {
        if (actions == null) {
            actions = new Actions();
        }
        return actions;
    }

    public boolean hideSessionLink() {
        return hideSessionLink;
    }
}
