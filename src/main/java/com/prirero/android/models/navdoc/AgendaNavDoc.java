/*
 * Jackson binds the agenda nav doc's JSON keys to private fields, which are exposed only through
 * getters. The two empty-state getters never return null. When "no_results" or "no_content" is
 * absent, each call builds a new EmptyStateData whose icon and label are null, so callers can read
 * them without a null check.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.DataSource;

import java.io.Serializable;

/** Nav doc of navtype "agenda_nav": the agenda, with its filters and empty states. */
public class AgendaNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    /** What the agenda shows when it has no sessions: an icon and a label to translate. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EmptyStateData implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("icon")
        private String icon;

        @JsonProperty("label")
        private String label;

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }
    }

    @JsonProperty("filters_ds")
    private DataSource filtersDs;

    @JsonProperty("list_id")
    private String listId;

    @JsonProperty("search_term")
    private String searchTerm;

    /**
     * No default here, so a missing "no_results" leaves this field null until the getter
     * substitutes an empty object.
     */
    @JsonProperty("no_results")
    private EmptyStateData noResults;

    @JsonProperty("no_content")
    private EmptyStateData noContent;

    public DataSource getFiltersDs() {
        return filtersDs;
    }

    public String getListId() {
        return listId;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public EmptyStateData getNoResults() {
        // When the field is null, the object returned is new on each call and is not stored back
        // in the field.
        return noResults != null ? noResults : new EmptyStateData();
    }

    public EmptyStateData getNoContent() {
        return noContent != null ? noContent : new EmptyStateData();
    }
}
