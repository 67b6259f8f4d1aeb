/*
 * Handles selection in one of the color palettes of the CustomColorPickerInspectorDetailView
 * reached through adapter.this$0. It clears the selection indicator on three palettes, shows it
 * only on the palette that fired, then passes the picked value i on.
 */
package o;

import com.pspdfkit.internal.ui.inspector.ColorPaletteView;
import com.pspdfkit.ui.inspector.views.CustomColorPickerInspectorDetailView;
import com.pspdfkit.ui.inspector.views.CustomColorPickerInspectorDetailView$5;

public final class ColorPaletteSelectionListener implements ColorPaletteView.a {
    private CustomColorPickerInspectorDetailView$5 adapter;

    @Override
    public final void a(ColorPaletteView colorPaletteView, int i) {
        CustomColorPickerInspectorDetailView.AudioAttributesCompatParcelizer(adapter.this$0).setShowSelectionIndicator(false);
        CustomColorPickerInspectorDetailView.write(adapter.this$0).setShowSelectionIndicator(false);
        CustomColorPickerInspectorDetailView.AudioAttributesImplBaseParcelizer(adapter.this$0).setShowSelectionIndicator(false);
        colorPaletteView.setShowSelectionIndicator(true);
        // The value always goes to IconCompatParcelizer; the AudioAttributesCompatParcelizer call
        // below is skipped when the firing palette is the one AudioAttributesImplBaseParcelizer
        // returns.
        CustomColorPickerInspectorDetailView.IconCompatParcelizer(adapter.this$0, i);
        if (colorPaletteView != CustomColorPickerInspectorDetailView.AudioAttributesImplBaseParcelizer(adapter.this$0)) {
            CustomColorPickerInspectorDetailView.AudioAttributesCompatParcelizer(adapter.this$0, i);
        }
    }
    public ColorPaletteSelectionListener(CustomColorPickerInspectorDetailView$5 adapter) {
        this.adapter = adapter;
    }
}
