/*
 * Contract for a property inspector view: bind and unbind a controller, give its View, react to
 * being shown or hidden, and report its heights.
 */
package o;

import android.view.View;

public interface PropertyInspectorView
{
    void bindController(final PropertyInspectorController p0);
    
    View getView();
    
    boolean isViewStateRestorationEnabled();
    
    void onHidden();
    
    void onShown();
    
    int getSuggestedHeight();
    
    int getPropertyInspectorMinHeight();
    
    int getPropertyInspectorMaxHeight();
    
    void unbindController();
}
