/*
 * Click listener forwarding every click to onEditClicked on the toolbar's listener, read at click
 * time so later replacement is honored.
 */
package o;

import android.view.View;

import common.PdfToolbar;

public final class EditClickListener implements View.OnClickListener {
    private PdfToolbar item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.item.listener.onEditClicked();
    }

    public EditClickListener(PdfToolbar item) {
        this.item = item;
    }
}
