/*
 * Forwards every click, whatever the view, to onQnAClicked on the listener of the PdfToolbar given
 * at construction.
 */
package o;

import android.view.View;

import common.PdfToolbar;

public final class QnAClickListener implements View.OnClickListener {
    private PdfToolbar addError;

    public QnAClickListener(PdfToolbar addError) {
        this.addError = addError;
    }

    public final void onClick(View view) {
        this.addError.listener.onQnAClicked();
    }
}
