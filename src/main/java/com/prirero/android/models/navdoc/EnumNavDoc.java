/*
 * Jackson fills the enum nav doc's header rows and element rows from JSON. The two list getters
 * create and store an empty list the first time they find null, so later calls return that same
 * list and any rows added to it stay in the doc.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.SpotManRowNavDoc;

import java.util.ArrayList;
import java.util.List;

/** Nav doc of navtype "enum_nav": a menu made of header rows and element rows. */
public class EnumNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("headers")
    private ArrayList<RowNavDoc> headers;

    @JsonProperty("elements")
    private ArrayList<SpotManRowNavDoc> elements;

    @JsonProperty("banner_layout_enabled")
    private boolean bannerLayoutEnabled;

    public List<RowNavDoc> getHeaders() {
        // A missing key leaves null, which is replaced once here and kept for later calls.
        if (headers == null) {
            headers = new ArrayList<>();
        }
        return headers;
    }

    public List<SpotManRowNavDoc> getElements() {
        if (elements == null) {
            elements = new ArrayList<>();
        }
        return elements;
    }

    public boolean isBannerLayoutEnabled() {
        return bannerLayoutEnabled;
    }
}
