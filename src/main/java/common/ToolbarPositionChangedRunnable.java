/*
 * Holds a toolbar widget with its old and new positions and, when run, passes them to
 * onContextualToolbarPositionChanged on the layout's IconCompatParcelizer field, so the notice can
 * be posted and delivered later with the values fixed at construction.
 */
package common;

import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

public final class ToolbarPositionChangedRunnable implements Runnable {
    private ToolbarCoordinatorLayout toolbar;
    private ContextualToolbarWidget target;
    private ToolbarCoordinatorLayout.LayoutParams.Position oldPosition;
    private ToolbarCoordinatorLayout.LayoutParams.Position newPosition;

    @Override
    public final void run() {
        this.toolbar.IconCompatParcelizer.onContextualToolbarPositionChanged(this.target, this.oldPosition, this.newPosition);
    }

    public ToolbarPositionChangedRunnable(ToolbarCoordinatorLayout toolbarLayout, ContextualToolbarWidget toolbarWidget, ToolbarCoordinatorLayout.LayoutParams.Position previousPosition, ToolbarCoordinatorLayout.LayoutParams.Position currentPosition) {
        this.toolbar = toolbarLayout;
        this.target = toolbarWidget;
        this.oldPosition = previousPosition;
        this.newPosition = currentPosition;
    }
}
