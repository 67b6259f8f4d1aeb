package common;

import android.view.View;

/** The PDF screen's action-bar buttons and the listener their clicks go to. */
public class PdfToolbar {
    public final PdfToolbarContract.Listener listener;
    public View searchButton;
    public View gridButton;
    public View annotateButton;
    public View qaButton;
    public View shareButton;

    public PdfToolbar(PdfToolbarContract.Listener listener) {
        this.listener = listener;
    }
}
