/*
 * Shows a centered legal documents button while the flag is false. Once a script failure sets the
 * flag true, recomposition replaces the button with an effect that opens the privacy policy and
 * closes the activity.
 */
package com.prirero.android.steps

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.prirero.sanofi17.R

@Composable
internal fun ScreenContent3(
    padding: PaddingValues,
    accepted: MutableState<Boolean>,
    activity: HealthConnectPermissionActivity
) {
    val context = LocalContext.current
    if (!accepted.value) {
        // Box layout node holding the legal documents button
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Keyed on the state object, so recompositions reuse one action instance.
            val openLegalDocs = remember(accepted) { LegalDocsAction(accepted) }

            Button(onClick = openLegalDocs) {
                Text(stringResource(R.string.health_connect_legal_docs))
            }
        }
    } else {
        // A constant key launches the effect once when this branch enters composition, and later
        // recompositions don't restart it.
        LaunchedEffect(true, PrivacyPolicyEffect(context, activity))
    }
}
