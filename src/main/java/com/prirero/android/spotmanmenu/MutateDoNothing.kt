/*
 * Extension on getHasFullSnapshot that passes native_onBookmarkMouseUpEvent a PreventUserInput
 * priority and a block that finishes at once.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import o.getHasFullSnapshot

// Runs an empty PreventUserInput mutation
suspend fun getHasFullSnapshot.mutateDoNothing() {
    native_onBookmarkMouseUpEvent(MutatePriority.PreventUserInput) {
        doNothing()
    }
}
