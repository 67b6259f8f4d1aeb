/*
 * Filter listener that, once filtering completes, asks DropdownRefresher to show the stored
 * source's drop-down, ignoring the result count.
 */
package o;

import android.widget.Filter;

public final class DropdownFilterListener implements Filter.FilterListener {
    private FilterableDropdown source;

    @Override // android.widget.Filter.FilterListener
    public final void onFilterComplete(int i) {
        DropdownRefresher.showDropDown(this.source);
    }

    public DropdownFilterListener(FilterableDropdown source) {
        this.source = source;
    }
}
