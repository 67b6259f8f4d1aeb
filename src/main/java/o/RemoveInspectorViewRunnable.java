/*
 * Holds an inspector and one entry view, and when run removes that view through removeView on the
 * inspector's RemoteActionCompatParcelizer field.
 */
package o;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class RemoveInspectorViewRunnable implements Runnable
{
    private PropertyInspector inspector;
    private InspectorEntryView type;
    
    public RemoveInspectorViewRunnable(final PropertyInspector inspector, final InspectorEntryView type) {
        this.inspector = inspector;
        this.type = type;
    }
    
    @Override
    public final void run() {
        this.inspector.RemoteActionCompatParcelizer.removeView(this.type);
    }
}
