/*
 * Navigation action that carries the destination to move to.
 */
package o

import com.prirero.android.ui.diagnostics.Destination

data class Navigation(val destination: Destination) : NavigationAction()
