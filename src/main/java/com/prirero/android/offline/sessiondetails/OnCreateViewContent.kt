/*
 * Renders the session details screen as a composable: a Scaffold whose top bar navigates up and
 * whose body shows the fragment's session data.
 */
package com.prirero.android.offline.sessiondetails

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.fragment.findNavController
import common.NavigationIcon

internal class OnCreateViewContent(
        private val isActive: Boolean,
        private val colorA: Color,
        private val colorB: Color,
        private val fragment: SessionDetailsFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Inactive gets the light background, active the dark one.
        val color = if (!isActive) {
            Color(0xFFF2F2F2)
        } else {
            Color(0xFF18191A)
        }
        Scaffold(
                topBar = {
                    NavigationIcon("", colorA, colorB, {
                        fragment.findNavController().navigateUp()
                    })
                },
                backgroundColor = color
        ) {
            // The cast throws unless sessionState currently holds Data, so this must only run once
            // data is loaded.
            fragment.SessionDetailsContent(fragment.viewModel.sessionState.value as SessionState.Data)
        }
    }
}
