/*
 * Shows a banner that hides itself with a slide, shrink and fade five seconds after it appears,
 * and reappears with a fresh timer whenever a new id is passed in.
 */
package com.prirero.android.fragments.agenda

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf

@Composable
fun AgendaUpdatedBanner(id: String) {
    // Keying the state on id resets it to visible for each new id, instead of keeping the hidden
    // value from the previous one.
    val show = remember(id) { mutableStateOf(true) }
    // A change of id cancels the running timer and starts a new one.
    LaunchedEffect(id) {
        hideBannerAfterDelay(show)
    }
    AnimatedVisibility(
        visible = show.value,
        exit = slideOutVertically() + shrinkVertically() + fadeOut(),
    ) {
    }
}
