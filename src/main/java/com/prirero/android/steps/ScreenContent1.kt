/*
 * Wraps the screen in a Surface so it takes the theme's background, and passes the flag and
 * activity through unchanged.
 */
package com.prirero.android.steps

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ScreenContent1(
    accepted: MutableState<Boolean>,
    activity: HealthConnectPermissionActivity
) {
    Surface {
        ScreenContent2(accepted, activity)
    }
}
