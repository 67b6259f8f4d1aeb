/*
 * Turns a click on any view into a search request on the toolbar's listener; the owner is fixed at
 * construction.
 */
package o;

import android.view.View;

import common.PdfToolbar;

public final class SearchClickListener implements View.OnClickListener {

    private PdfToolbar owner;

    @Override
    public final void onClick(View view) {
        owner.listener.onSearchClicked();
    }

    public SearchClickListener(PdfToolbar owner) {
        this.owner = owner;
    }
}
