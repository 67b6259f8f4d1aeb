package com.pspdfkit.internal.ui;

import android.view.ViewGroup;

import com.pspdfkit.internal.ToolbarViewController;
import com.pspdfkit.ui.inspector.PropertyInspector;

import inspector.PropertyInspectorEvents;

class PropertyInspectorListener implements PropertyInspectorEvents.Listener {
    private final UiCoordinator outer;

    PropertyInspectorListener(UiCoordinator outer) {
        this.outer = outer;
    }

    /**
     * Disables toolbar interaction. The cast requires outer.views to be a ToolbarViewController,
     * or a ClassCastException is thrown.
     */
    @Override
    public void onDisplayPropertyInspector(PropertyInspector inspector) {
        ((ToolbarViewController) outer.views).setInteractionEnabled(false);

        // While the property inspector is shown, the toolbar coordinator layout's descendants are blocked from taking focus.
        outer.toolbarCoordinatorLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Nothing is changed before the inspector appears.
     */
    @Override
    public void onPreparePropertyInspector(PropertyInspector inspector) {
    }

    /**
     * Reverses exactly what onDisplayPropertyInspector set, so any change there must be mirrored
     * here.
     */
    @Override
    public void onRemovePropertyInspector(PropertyInspector inspector) {
        ((ToolbarViewController) outer.views).setInteractionEnabled(true);

        // Once the property inspector is gone, descendants may take focus again.
        outer.toolbarCoordinatorLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }
}
