package com.prirero.android.spotmanmenu

import androidx.lifecycle.ViewModel
import com.prirero.android.models.navdoc.EnumNavDoc

/**
 * The side menu's state, scoped to the activity: the menu nav doc it shows. The sync screen loads it
 * ahead of the home screen; the menu fragment replaces it when the event data is recalculated.
 */
class SpotManMenuViewModel : ViewModel() {

    var navDoc: EnumNavDoc? = null
        private set

    /** Whether a menu nav doc has been loaded. */
    val isLoaded: Boolean get() = navDoc != null

    /** Loads the menu nav doc the menu fragment holds, unless it is the one already loaded. */
    fun loadNavigation(navDoc: EnumNavDoc) = updateNavDoc(navDoc, false)

    fun updateNavDoc(navDoc: EnumNavDoc, reload: Boolean) {
        if (!reload && this.navDoc == navDoc) return
        this.navDoc = navDoc
    }
}
