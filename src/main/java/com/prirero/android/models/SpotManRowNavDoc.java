package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.navdoc.RowNavDoc;

/**
 * A row of the app's menu (an enum nav's "elements"): a row nav doc that may also stand in the
 * bottom navigation bar ("is_in_nav_bar"), where the menu leaves it out. Every row binds to this class
 * whatever its "navtype" (read as a plain field).
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
public class SpotManRowNavDoc extends RowNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("is_in_nav_bar")
    private boolean inNavBar;

    public boolean isInNavBar() {
        return inNavBar;
    }
}
