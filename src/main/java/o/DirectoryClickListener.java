/*
 * A click handler that holds one theme mode and, on every click, passes that same mode to the
 * controller's selectThemeMode, ignoring which view was clicked.
 */
package o;

import android.view.View;

import com.pspdfkit.configuration.theming.ThemeMode;

public final class DirectoryClickListener implements View.OnClickListener {
   private ViewSettingsController controller;
   private ThemeMode themeMode;

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      this.controller.selectThemeMode(this.themeMode);
   }

   public DirectoryClickListener(ViewSettingsController controller, ThemeMode themeMode) {
      this.controller = controller;
      this.themeMode = themeMode;
   }
}
