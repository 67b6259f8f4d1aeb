/*
 * Declares callbacks for a toolbar item being attached, being detached, or moving between
 * coordinator layout positions.
 */
package o;

import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

public interface ToolbarLayoutListener {

    void onAttached();

    void onDetached();

    void onPositionChanged(ToolbarLayoutItem item, ToolbarCoordinatorLayout.LayoutParams.Position oldPosition, ToolbarCoordinatorLayout.LayoutParams.Position newPosition);
}
