/*
 * Click listener for a TextInputInspectorView: passes true to IconCompatParcelizer when the
 * RemoteActionCompatParcelizer view is not View.VISIBLE (getVisibility() != 0), plus false as
 * second argument.
 */
package o;

import android.view.View;

import com.pspdfkit.ui.inspector.views.TextInputInspectorView;

public final class VisibilityToggleListener implements View.OnClickListener {
    @Override
    final public void onClick(final View view) {
        this.inspectorView.IconCompatParcelizer(this.inspectorView.RemoteActionCompatParcelizer.getVisibility() != 0, false);
    }

    public VisibilityToggleListener(final TextInputInspectorView inspectorView) {
        this.inspectorView = inspectorView;
    }

    private TextInputInspectorView inspectorView;
}
