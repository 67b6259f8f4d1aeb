package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Nav doc of navtype "list_nav": a searchable list of rendered rows. */
public class DecoratedNavDoc extends SearchableAndFilterableNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("search_term")
    private String searchTerm;

    @JsonProperty("show_header_filter")
    private boolean showHeaderFilter;

    public String getSearchTerm() {
        return searchTerm;
    }

    public boolean showHeaderFilter() {
        return showHeaderFilter;
    }
}
