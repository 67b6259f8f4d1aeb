/*
 * Coroutine body run by LaunchedEffect that opens the privacy policy page with the given context,
 * then finishes the activity so the user leaves this screen.
 */
package com.prirero.android.steps

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import app.openUrl

internal class PrivacyPolicyEffect(
    private val context: Context,
    private val activity: HealthConnectPermissionActivity
) : suspend CoroutineScope.() -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        "https://www.app-vendor.example/app-privacy-policy/".openUrl(
            context
        )

        activity.finish()
    }
}
