/*
 * Keeps a property inspector in step with one annotation editing session at a time. bind detaches
 * any earlier session, stores the new one along with an x0 built from it, and registers this
 * controller and the mode listener with the session before filling and refreshing the inspector.
 * While bound, a change of editing mode re-fills the inspector from the current selection, and
 * leaving the mode hides it. unbind undoes both registrations and hides the inspector.
 */
package o;

import android.content.Context;

import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.x0;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.prirero.sanofi17.R;

import java.util.List;

public final class AnnotationEditingInspectorController extends BaseInspectorController implements BindableInspector {
    /**
     * Null while unbound; isBound reports exactly this, and every other method checks it before
     * using the session.
     */
    private AnnotationEditingSession controller;
    /**
     * Created once and final, so the same instance that bind adds can be removed again in unbind.
     */
    private final AnnotationEditingEvents.ModeChangeListener editingModeListener;
    /**
     * Replaced on every bind with one built from the new session.
     */
    private x0 inspectorHelper;

    public AnnotationEditingInspectorController(Context context, InspectorContainer container) {
        super(context, container);
        this.editingModeListener = new AnnotationEditingEvents.ModeChangeListener() {
            @Override
            public final void onEnterAnnotationEditingMode(AnnotationEditingSession session) {
            }

            @Override
            public final void onChangeAnnotationEditingMode(AnnotationEditingSession session) {
                AnnotationEditingInspectorController.this.updateInspector();
            }

            @Override
            public final void onExitAnnotationEditingMode(AnnotationEditingSession session) {
                AnnotationEditingInspectorController.this.hideInspector();
            }
        };
        getPropertyInspector().setId(R.id.pspdf__annotation_editing_inspector);
        getPropertyInspector().setCancelOnTouchOutside(true);
    }

    // Shows the inspector views for the selected annotation, or hides the inspector when there are none
    private void updateInspector() {
        // All four conditions must hold. Otherwise the inspector is hidden, so it is never filled
        // while invisible or unbound.
        if (isInspectorVisible() && this.controller != null && this.controller.getCurrentlySelectedAnnotation() != null && this.inspectorHelper != null) {
            getPropertyInspector().AudioAttributesCompatParcelizer();
            List<InspectorEntryView> inspectorViewsForAnnotation = this.inspectorHelper.b(this.controller.getCurrentlySelectedAnnotation());
            // An empty list leaves nothing to edit, so the inspector is hidden rather than shown
            // blank.
            if (inspectorViewsForAnnotation.isEmpty()) {
                hideInspector();
            } else {
                getPropertyInspector().setInspectorViews(inspectorViewsForAnnotation, false);
                getPropertyInspector().setTitle(kk.a(this.controller.getCurrentlySelectedAnnotation().MediaBrowserCompat$CustomActionResultReceiver()));
            }
        } else {
            hideInspector();
        }
    }

    @Override
    public final boolean isBound() {
        return this.controller != null;
    }

    @Override
    public final boolean hasInspectableSelection() {
        // True only when the helper, the session and a selection all exist and the helper's c
        // accepts the selected annotation.
        return (this.inspectorHelper == null || this.controller == null || this.controller.getCurrentlySelectedAnnotation() == null || !this.inspectorHelper.c(this.controller.getCurrentlySelectedAnnotation())) ? false : true;
    }

    @Override
    public final void unbind() {
        if (this.controller != null) {
            // The listener is removed first, so later mode changes no longer call back into this
            // controller.
            this.controller.getAnnotationManager().removeOnAnnotationEditingModeChangeListener(this.editingModeListener);
            this.controller.unbindAnnotationInspectorController();
            this.controller = null;
        }
        hideInspector();
    }

    @Override
    public final void onPreparePropertyInspector(PropertyInspector propertyInspector) {
        super.onPreparePropertyInspector(propertyInspector);
        // Re-fills the views each time the inspector is prepared, so they match the current
        // selection.
        updateInspector();
    }

    @Override
    public final void bind(AnnotationEditingSession session) {
        // Unbinding first removes any earlier session's listener, so calling bind twice never
        // registers it twice.
        unbind();
        this.controller = session;
        this.inspectorHelper = new x0(session);
        session.bindAnnotationInspectorController(this);
        session.getAnnotationManager().addOnAnnotationEditingModeChangeListener(this.editingModeListener);
        // The inspector is filled before refreshInspectorState runs, so the refresh sees the new
        // views.
        updateInspector();
        refreshInspectorState();
    }
}
