/*
 * Checked-change listener that forwards only the new checked state to the controller's
 * onToggleChanged; the button that changed is not passed on.
 */
package o;

import android.widget.CompoundButton;

public final class WriteToggleListener implements CompoundButton.OnCheckedChangeListener {
   private ViewSettingsController controller;

   @Override // android.widget.CompoundButton.OnCheckedChangeListener
   public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      this.controller.onToggleChanged(isChecked);
   }

   public WriteToggleListener(ViewSettingsController controller) {
      this.controller = controller;
   }
}
