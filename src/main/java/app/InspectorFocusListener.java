/*
 * Implements ce.e. A call to a(true) while nothing inside the inspector holds focus and
 * host.current is non-null leads to ce.e(host) and then host.focusTarget.a(false); a call to
 * a(false) does nothing.
 */
package app;

import android.view.View;

import com.pspdfkit.internal.ce;
import com.pspdfkit.ui.inspector.PropertyInspector;

@SuppressWarnings("checkstyle:JavadocType")
public final class InspectorFocusListener implements ce.e {
    private PropertyInspector inspector;
    private InspectorHost host;

    public InspectorFocusListener(InspectorHost inspectorHost, PropertyInspector propertyInspector) {
        this.host = inspectorHost;
        this.inspector = propertyInspector;
    }

    @Override
    public final void a(boolean active) {
        InspectorHost host = this.host;
        // Assigning PropertyInspector to View means findFocus searches the inspector and all its
        // descendants for a focused view.
        View view = this.inspector;
        if (active && view.findFocus() == null && host.current != null) {
            ce.e(host);
            host.focusTarget.a(false);
        }
    }
}
