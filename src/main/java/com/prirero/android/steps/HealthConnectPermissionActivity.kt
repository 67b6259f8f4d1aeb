package com.prirero.android.steps

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.AppTheme

/**
 * Screen that shows a legal documents button while the remembered flag is false, and otherwise
 * opens the privacy policy and finishes.
 */
class HealthConnectPermissionActivity : ComponentActivity() {

    @Composable
    private fun ActivityContent() {
        // Remembered flag: while true the privacy policy is opened and the screen closes.
        // Remembering keeps one state object across recompositions, so a write from the error
        // handler survives redraws.
        // Starts as false, so the first composition shows the legal documents button.
        val accepted = remember { mutableStateOf(false) }

        AppTheme {
            ScreenContent1(accepted, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent { ActivityContent() }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
}
