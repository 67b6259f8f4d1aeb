package com.prirero.android.notification.inapp

import java.io.Serializable

/** What tapping an in-app notification does; the default does nothing. */
class InAppAction(val onClick: () -> Unit = {}) : Serializable {
    operator fun invoke() = onClick()
}
