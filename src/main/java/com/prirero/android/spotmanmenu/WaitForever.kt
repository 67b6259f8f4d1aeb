/*
 * Suspends the caller until its coroutine is cancelled and never returns normally, which the
 * Nothing return type reflects.
 */
package com.prirero.android.spotmanmenu

import kotlinx.coroutines.awaitCancellation

suspend fun waitForever(): Nothing = awaitCancellation()
