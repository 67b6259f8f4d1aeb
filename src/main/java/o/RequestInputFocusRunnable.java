package o;

import com.pspdfkit.ui.inspector.views.TextInputInspectorView;

/**
 * A Runnable that, when run, calls requestFocus on the write member of the given
 * TextInputInspectorView and ignores whether focus was actually taken.
 */
public final class RequestInputFocusRunnable implements Runnable {
    private TextInputInspectorView inspectorView;

    public RequestInputFocusRunnable(TextInputInspectorView textInputInspectorView) {
        this.inspectorView = textInputInspectorView;
    }

    @Override
    public final void run() {
        this.inspectorView.write.requestFocus();
    }
}
