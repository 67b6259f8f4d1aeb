package o;

import android.view.ViewTreeObserver;

import com.pspdfkit.ui.inspector.views.TextInputInspectorView;

/**
 * A global layout listener that reapplies a saved TextInputInspectorView state. On each layout
 * pass while it is registered, it calls the view's IconCompatParcelizer with the saved state's
 * IconCompatParcelizer field and true.
 */
public final class RestoreStateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private TextInputInspectorView inspectorView;
    private TextInputInspectorView.SavedState state;

    public RestoreStateLayoutListener(TextInputInspectorView textInputInspectorView, TextInputInspectorView.SavedState savedState) {
        this.inspectorView = textInputInspectorView;
        this.state = savedState;
    }

    @Override
    public final void onGlobalLayout() {
        this.inspectorView.IconCompatParcelizer(this.state.IconCompatParcelizer, true);
    }
}
