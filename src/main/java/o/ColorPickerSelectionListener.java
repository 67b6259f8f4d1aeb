/*
 * Reacts to a colour choice from a picker by sending the chosen value to the enclosing inspector
 * detail view through two static calls. It then moves the selection indicator: one view owned by
 * that inspector shows it, and the other hides it.
 */
package o;

import com.pspdfkit.internal.x5;
import com.pspdfkit.ui.inspector.views.CustomColorPickerInspectorDetailView;
import com.pspdfkit.ui.inspector.views.CustomColorPickerInspectorDetailView$5;

public final class ColorPickerSelectionListener implements x5.d {
    private CustomColorPickerInspectorDetailView$5 listener;

    @Override // com.pspdfkit.internal.x5.d
    public final void a(int i) {
        CustomColorPickerInspectorDetailView$5 adapter = this.listener;
        // Both static calls get the same value, one after the other, before any indicator changes.
        CustomColorPickerInspectorDetailView.IconCompatParcelizer(adapter.this$0, i);
        CustomColorPickerInspectorDetailView.AudioAttributesCompatParcelizer(adapter.this$0, i);
        // Each view is checked for null first, so a view that is absent is skipped rather than
        // failing.
        if (CustomColorPickerInspectorDetailView.AudioAttributesCompatParcelizer(adapter.this$0) != null) {
            CustomColorPickerInspectorDetailView.AudioAttributesCompatParcelizer(adapter.this$0).setShowSelectionIndicator(true);
        }
        if (CustomColorPickerInspectorDetailView.write(adapter.this$0) != null) {
            // Turning this one off after the other is switched on leaves at most one of the two
            // showing a selection.
            CustomColorPickerInspectorDetailView.write(adapter.this$0).setShowSelectionIndicator(false);
        }
    }

    public ColorPickerSelectionListener(CustomColorPickerInspectorDetailView$5 adapter) {
        this.listener = adapter;
    }
}
