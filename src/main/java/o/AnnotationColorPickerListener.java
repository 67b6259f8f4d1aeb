/*
 * Adapts the picker's a.a_2 callback to a ColorPickerInspectorView listener, handing that listener
 * the target view given to the constructor along with each color.
 */
package o;

import com.pspdfkit.internal.views.picker.a;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

// Forwards a color picked in the picker to the inspector view's listener.
public final class AnnotationColorPickerListener implements a.a_2 {
    private ColorInspectorView target;
    private ColorPickerInspectorView.AudioAttributesCompatParcelizer listener;

    public AnnotationColorPickerListener(ColorInspectorView target, ColorPickerInspectorView.AudioAttributesCompatParcelizer listener) {
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void a(a picker, int color) {
        this.listener.onColorPicked(this.target, color);
    }
}
