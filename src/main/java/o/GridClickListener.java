/*
 * Forwards each click on the view it is attached to into the toolbar listener's onGridClicked
 * callback.
 */
package o;

import android.view.View;

import common.PdfToolbar;

public final class GridClickListener implements View.OnClickListener {
    private PdfToolbar addError;

    @Override
    public final void onClick(View v) {
        this.addError.listener.onGridClicked();
    }

    public GridClickListener(PdfToolbar addError) {
        this.addError = addError;
    }
}
