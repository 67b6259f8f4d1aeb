/*
 * Shows the held popup menu on any click, ignoring the clicked view.
 */
package o

import android.view.View
import android.widget.PopupMenu

class PopupMenuClickListener(private val menu: PopupMenu) : View.OnClickListener {

    override fun onClick(view: View) {
        menu.show()
    }
}
