/*
 * Jackson fills the document nav doc's location, ids and viewer flags from JSON. Each flag is a
 * primitive boolean, so any flag missing from the JSON is false. setDocId is the only setter, so
 * the annotations document id is the one value that can change after the doc is read, and later
 * reads of the same object see it.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Nav doc of navtype "document_nav": a PDF document, with the tools its viewer allows. */
public class DocumentNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("doc_location")
    private String docLocation;

    /** Id of the user's annotations document; set once the server has created it. */
    @JsonProperty("doc_id")
    private String docId;

    @JsonProperty("parent_doc_id")
    private String parentDocId;

    @JsonProperty("no_cache")
    private boolean noCache;

    /**
     * Read separately from "highlight_annotations_allowed"; this class does not combine the two
     * flags.
     */
    @JsonProperty("annotations_allowed")
    private boolean anyAnnotationsAllowed;

    @JsonProperty("page_bar_enabled")
    private boolean pageBarEnabled;

    @JsonProperty("live_slides_enabled")
    private boolean liveSlidesEnabled;

    @JsonProperty("live_voting_enabled")
    private boolean liveVotingEnabled;

    @JsonProperty("text_search_enabled")
    private boolean textSearchEnabled;

    @JsonProperty("file_sharing_enabled")
    private boolean fileSharingEnabled;

    @JsonProperty("highlight_annotations_allowed")
    private boolean highlightAnnotationsAllowed;

    @JsonProperty("portrait_only")
    private boolean portraitOnly;

    public String getDocLocation() {
        return docLocation;
    }

    public String getDocId() {
        return docId;
    }

    /**
     * Replaces whatever was read from "doc_id"; passing null clears it.
     */
    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getParentDocId() {
        return parentDocId;
    }

    public boolean isNoCache() {
        return noCache;
    }

    public boolean isAnyAnnotationsAllowed() {
        return anyAnnotationsAllowed;
    }

    public boolean isPageBarEnabled() {
        return pageBarEnabled;
    }

    public boolean isLiveSlidesEnabled() {
        return liveSlidesEnabled;
    }

    public boolean isLiveVotingEnabled() {
        return liveVotingEnabled;
    }

    public boolean isTextSearchEnabled() {
        return textSearchEnabled;
    }

    public boolean isFileSharingEnabled() {
        return fileSharingEnabled;
    }

    public boolean isHighlightAnnotationsAllowed() {
        return highlightAnnotationsAllowed;
    }

    public boolean isPortraitOnly() {
        return portraitOnly;
    }
}
