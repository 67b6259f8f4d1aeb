package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import o.getHasFullSnapshot

// Holds a PreventUserInput mutation until the calling coroutine is cancelled
suspend fun getHasFullSnapshot.mutateUntilCancelled() {
    native_onBookmarkMouseUpEvent(MutatePriority.PreventUserInput) {
        // The block ends only by cancellation, since waitForever never returns.
        waitForever()
    }
}
