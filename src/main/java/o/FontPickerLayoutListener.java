/*
 * Layout listener that, on each global layout pass it receives, calls
 * AudioAttributesCompatParcelizer(false) on the font picker view given at construction.
 */
package o;

import android.view.ViewTreeObserver;

import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

public final class FontPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private FontPickerInspectorView fontPickerView;
  
  public FontPickerLayoutListener(FontPickerInspectorView fontPickerView) {
    this.fontPickerView = fontPickerView;
  }
  
  @Override
  public final void onGlobalLayout() {
    this.fontPickerView.AudioAttributesCompatParcelizer(false);
  }
}
