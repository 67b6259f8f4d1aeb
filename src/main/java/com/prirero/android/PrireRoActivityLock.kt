@file:JvmName("PrireRoActivityLock")

package com.prirero.android

import app.LockGate
import core.AppLockManager

/*
 * PrireRoActivity's app-lock hooks. They name core.AppLockManager, which waits for the focus
 * cycle, so they stay extensions here until the cycle joins the build (then they can move into
 * the activity as members).
 */

/** The app lock has been passed (ShowLockFragment): the screens under it show their navigation again. */
fun PrireRoActivity.onUnlocked() {
    refreshNavigation()
}

/** The app lock's code has been set (SetLockFragment closed): the app lock tells its listener. */
fun PrireRoActivity.onLockDismissed() {
    AppLockManager.instance.dismissSetLock()
}

/** The event lock has been passed (event ShowLockFragment): the toolbar it hid comes back. */
fun PrireRoActivity.onLockHidden() {
    LockGate.instance().release()
    supportActionBar?.show()
    refreshNavigation()
}

/** The event lock's code has been set (event SetLockFragment closed): as after unlocking. */
fun PrireRoActivity.onLockViewHidden() {
    onLockHidden()
}
