package com.prirero.android.ui.inflaters.rowinfo;

import java.io.Serializable;
import java.util.Map;

/**
 * What a list row shows, computed from one item of a nav doc's source by the doc's row calculator
 * (o.RowPreparer) and bound to a row view by the doc's row inflater (o.BaseRowInflater).
 */
public abstract class RowInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The source item the row was computed from.
     */
    public Map<String, Object> rawData;
}
