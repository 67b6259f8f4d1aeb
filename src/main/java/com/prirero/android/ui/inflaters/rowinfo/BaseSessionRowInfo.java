/*
 * Adds a session key and whether the row is selected to the base row.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class BaseSessionRowInfo extends BaseRowInfo {

	private static final long serialVersionUID = -2293825547664004228L;

	public String sessionKey;
    public boolean selected;

    public BaseSessionRowInfo() {
    }
}
