/*
 * Drives the property inspector shown while annotations are created, keeping it in step with one
 * bound CreationController. bind first detaches any earlier controller, then builds a t0 helper
 * for the new one, registers this object and a mode listener with it, and refreshes. unbind
 * reverses those steps and hides the inspector. Each refresh asks the helper for views matching
 * the active tool and variant, and hides the inspector when that list is empty or any input is
 * missing. Changing the creation mode refreshes the inspector, and leaving creation mode hides it.
 */
package o;

import android.content.Context;

import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.s0;
import com.pspdfkit.internal.t0;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.List;

public final class AnnotationCreationInspectorController extends InspectorControllerBase implements AnnotationCreationInspector {
    // Refreshes or hides the inspector when the creation mode of the bound controller changes.
    private final CreationModeManager.ChangeListener creationModeListener;
    /**
     * Built for each controller in bind and cleared in unbind, so it is null whenever nothing is
     * bound.
     */
    private t0 inspectorHelper;
    /**
     * Null means unbound; isBound and every refresh check depend on this.
     */
    private CreationController orchestrator;
    /**
     * Handed to the property inspector's read call before the views are replaced on each refresh.
     */
    private final PropertyInspector.write inspector;

    public AnnotationCreationInspectorController(Context context, InspectorCoordinator coordinator) {
        super(context, coordinator);
        this.creationModeListener = new CreationModeManager.ChangeListener() {
            @Override
            public final void onEnterAnnotationCreationMode(CreationController controller) {
            }

            @Override
            public final void onChangeAnnotationCreationMode(CreationController controller) {
                updateInspector();
            }

            @Override
            public final void onExitAnnotationCreationMode(CreationController controller) {
                hideInspector();
            }
        };
        getPropertyInspector().setId(com.prirero.sanofi17.R.id.pspdf__annotation_creation_inspector);
        this.inspector = new s0(context, null);
    }

    // Fills the inspector with the views for the active tool, or hides it when there is nothing to show.
    private void updateInspector() {
        // Every check must pass, including a non-null tool variant. If any one fails, control
        // falls through to the hideInspector call below.
        if (super.isInspectorShown() && this.orchestrator != null && this.orchestrator.getActiveAnnotationTool() != null && this.orchestrator.getActiveAnnotationToolVariant() != null && this.inspectorHelper != null) {
            List<InspectorView> views = this.inspectorHelper.a(this.orchestrator.getActiveAnnotationTool(), this.orchestrator.getActiveAnnotationToolVariant());
            // An active tool with no views, for example one with nothing to configure, closes the
            // inspector rather than showing an empty panel.
            if (views.isEmpty()) {
                hideInspector();
                return;
            }
            getPropertyInspector().read(this.inspector);
            getPropertyInspector().setInspectorViews(views, true);
            // The eraser and the two instant comment tools use fixed title resources. Every other
            // tool gets the title that kk.a returns for the tool's access$001 value.
            getPropertyInspector().setTitle(this.orchestrator.getActiveAnnotationTool() == AnnotationTool.ERASER ? 2132017455 : (this.orchestrator.getActiveAnnotationTool() == AnnotationTool.INSTANT_COMMENT_MARKER || this.orchestrator.getActiveAnnotationTool() == AnnotationTool.INSTANT_HIGHLIGHT_COMMENT) ? 2132017460 : kk.a(this.orchestrator.getActiveAnnotationTool().access$001));
            return;
        }
        hideInspector();
    }

    @Override
    public final boolean isBound() {
        return this.orchestrator != null;
    }

    @Override
    public final boolean hasInspectorViews() {
        // Asks the helper's b check for the active tool and variant. It returns false whenever
        // nothing is bound or no tool is active.
        return this.inspectorHelper != null && this.orchestrator != null && this.orchestrator.getActiveAnnotationTool() != null && this.inspectorHelper.b(this.orchestrator.getActiveAnnotationTool(), this.orchestrator.getActiveAnnotationToolVariant());
    }

    @Override
    public final void onPreparePropertyInspector(PropertyInspector propertyInspector) {
        super.onPreparePropertyInspector(propertyInspector);
        // Refreshes only after the base preparation, so updateInspector sees the prepared property
        // inspector.
        updateInspector();
    }

    @Override
    public final void unbind() {
        if (this.orchestrator != null) {
            // The listener is removed before the reference is dropped. Without this, a later mode
            // change on the old controller would still refresh or hide this inspector.
            this.orchestrator.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this.creationModeListener);
            this.orchestrator.unbindAnnotationInspectorController();
            this.orchestrator = null;
        }
        this.inspectorHelper = null;
        // Runs even when nothing was bound, so the inspector is hidden after every unbind call.
        hideInspector();
    }

    @Override
    public final void bind(CreationController controller) {
        // Unbinding first means at most one controller holds this object and its mode listener at
        // a time.
        unbind();
        this.orchestrator = controller;
        this.inspectorHelper = new t0(controller);
        this.orchestrator.bindAnnotationInspectorController(this);
        this.orchestrator.getAnnotationManager().addOnAnnotationCreationModeChangeListener(this.creationModeListener);
        // Fills the inspector right away if it is already shown; otherwise updateInspector hides
        // it.
        updateInspector();
        onControllerBound();
    }
}
