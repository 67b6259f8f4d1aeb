/*
 * Defines a suspending function with an empty body, so calling it returns immediately.
 */
package com.prirero.android.spotmanmenu

suspend fun doNothing() {
    // No-op
}
