/*
 * Suspends for five seconds, then sets the shared visibility state to false; if the coroutine is
 * cancelled first, the state is left unchanged.
 */
package com.prirero.android.fragments.agenda

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

import kotlin.time.Duration.Companion.seconds

internal suspend fun hideBannerAfterDelay(show: MutableState<Boolean>) {
    delay(5.seconds)
    show.value = false
}
