/*
 * Contract for coordinating a PSPDFKit property inspector: deciding whether it is shown, applying
 * values, handling the bottom inset and registering callbacks for its prepare, display and remove
 * stages.
 */
package app;

import com.pspdfkit.ui.inspector.PropertyInspector;

public interface PropertyInspectorListener {
   void addLifecycleListener(PropertyInspectorListener.Lifecycle lifecycle);

   boolean applyValue(PropertyInspector propertyInspector, boolean value);

   boolean onBottomInsetChanged(boolean value);

   void setBottomInset(int inset);

   void setDrawUnderBottomInset(boolean drawUnder);

   boolean shouldShow(PropertyInspector propertyInspector);

   public interface Lifecycle {
      void onDisplayPropertyInspector(PropertyInspector propertyInspector);

      void onPreparePropertyInspector(PropertyInspector propertyInspector);

      void onRemovePropertyInspector(PropertyInspector propertyInspector);
   }
}
