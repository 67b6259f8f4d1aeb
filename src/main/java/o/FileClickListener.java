/*
 * A click handler tied to one page scroll direction; each click hands that stored direction to the
 * controller's selectPageScrollDirection, so every direction option needs its own listener
 * instance.
 */
package o;

import android.view.View;

import com.pspdfkit.configuration.page.PageScrollDirection;

public final class FileClickListener implements View.OnClickListener {
   private PageScrollDirection scrollDirection;
   private ViewSettingsController controller;

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      this.controller.selectPageScrollDirection(this.scrollDirection);
   }

   public FileClickListener(ViewSettingsController controller, PageScrollDirection pageScrollDirection) {
      this.controller = controller;
      this.scrollDirection = pageScrollDirection;
   }
}
