/*
 * A click handler bound to one fixed page layout mode; each click asks the view settings
 * controller to select that same mode, whichever view was clicked.
 */
package o;

import android.view.View;

import com.pspdfkit.configuration.page.PageLayoutMode;

public final class DeleteClickListener implements View.OnClickListener {
   private ViewSettingsController controller;
   private PageLayoutMode layoutMode;

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      this.controller.selectPageLayoutMode(this.layoutMode);
   }

   public DeleteClickListener(ViewSettingsController controller, PageLayoutMode pageLayoutMode) {
      this.controller = controller;
      this.layoutMode = pageLayoutMode;
   }
}
