/*
 * Color-picked callback that pushes the chosen color into the inspector view it was built with.
 */
package o;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class ColorPickedListener implements ColorPickerInspectorView.AudioAttributesCompatParcelizer {

    private ColorPickerInspectorView inspectorView;

    public ColorPickedListener(ColorPickerInspectorView inspectorView) {
        this.inspectorView = inspectorView;
    }

    @Override
    public final void onColorPicked(ColorPickApplicator colorPickApplicator, int color) {
        // The applicator argument is unused; only the color value reaches the view.
        inspectorView.setColor(color, true);
    }
}
