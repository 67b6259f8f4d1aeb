/*
 * Places the content in a Scaffold and forwards its inner padding, along with the flag and
 * activity, to ScreenContent3.
 */
package com.prirero.android.steps

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ScreenContent2(
    accepted: MutableState<Boolean>,
    activity: HealthConnectPermissionActivity
) {
    Scaffold { padding ->
        ScreenContent3(padding, accepted, activity)
    }
}
