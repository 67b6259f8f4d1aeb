/*
 * A click handler tied to one page scroll mode; each click forwards that stored mode to the
 * controller's selectPageScrollMode, and the clicked view itself is not used.
 */
package o;

import android.view.View;

import com.pspdfkit.configuration.page.PageScrollMode;

public final class ExistsClickListener implements View.OnClickListener {
   private PageScrollMode scrollMode;
   private ViewSettingsController controller;

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      this.controller.selectPageScrollMode(this.scrollMode);
   }

   public ExistsClickListener(ViewSettingsController controller, PageScrollMode pageScrollMode) {
      this.controller = controller;
      this.scrollMode = pageScrollMode;
   }
}
