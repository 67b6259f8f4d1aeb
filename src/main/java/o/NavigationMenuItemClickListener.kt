/*
 * Menu click listener that passes its one fixed action to the fragment, whichever item was
 * clicked.
 */
package o

import android.view.MenuItem

import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.actions.NavigationBarAction

internal class NavigationMenuItemClickListener(
    private val frg: NavFrg<*>,
    private val action: NavigationBarAction
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        frg.handleNavigationAction(action)
        // Returning true marks the click as consumed.
        return true
    }
}
