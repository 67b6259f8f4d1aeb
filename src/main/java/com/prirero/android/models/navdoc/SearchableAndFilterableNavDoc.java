package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.FilterSettings;

import java.util.List;

/**
 * A nav doc whose rows can be searched (with a search template) and filtered (by the sections in
 * "filters").
 */
public class SearchableAndFilterableNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("searchable")
    private boolean searchable;

    @JsonProperty("search_template")
    private String searchTemplate;

    @JsonProperty("filters")
    private List<FilterSettings> filterSettings;

    public boolean isSearchable() {
        return searchable;
    }

    public String getSearchTemplate() {
        return searchTemplate;
    }

    /** The filter sections, or null when the doc has none. */
    public List<FilterSettings> getFilterSettings() {
        return filterSettings;
    }
}
