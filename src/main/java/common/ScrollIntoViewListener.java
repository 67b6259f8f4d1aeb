/*
 * On each global layout, calls IconCompatParcelizer with the anchor's y when the anchor is not
 * wholly inside the drawing rect of the inspector's IconCompatParcelizer field.
 */
package common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class ScrollIntoViewListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private PropertyInspector inspector;
    private View anchorView;

    @Override
    public final void onGlobalLayout() {
        PropertyInspector currentInspector = this.inspector;
        View anchor = this.anchorView;
        Rect visibleRect = new Rect();
        currentInspector.IconCompatParcelizer.getDrawingRect(visibleRect);
        // Example: rect 100 to 400, anchor y 350 and height 80 gives 430 > 400, so it is called
        // with 350.
        if (visibleRect.top > anchor.getY() || visibleRect.bottom < anchor.getY() + (float) anchor.getHeight()) {
            currentInspector.IconCompatParcelizer.IconCompatParcelizer((int) anchor.getY());
        }

    }

    public ScrollIntoViewListener(PropertyInspector inspector, View anchorView) {
        this.inspector = inspector;
        this.anchorView = anchorView;
    }
}
