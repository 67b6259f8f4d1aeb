package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A row of an enum nav doc ("headers", "elements"): a renderable nav doc shown as one row. A row's
 * "navtype" names its row type (e.g. "txtrow_nav"), so every row binds to this class.
 */
@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        visible = true,
        property = "navtype",
        use = JsonTypeInfo.Id.NAME,
        defaultImpl = RowNavDoc.class
)
public class RowNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 1L;
}
