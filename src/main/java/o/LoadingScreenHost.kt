/*
 * Provides EventSource listener callbacks that all do nothing, so subclasses override only the
 * ones they need. Its companion adds a composable loading screen that centers a circular progress
 * indicator in the full available space, tinted with the theme color from Themer.
 */
package o

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.Themer

open class LoadingScreenHost : EventSource.Listener {
    override fun onAttached(source: EventSource) {
    }

    override fun onDetached(source: EventSource) {
    }

    override fun onStarted() {
    }

    override fun onStopped() {
    }

    override fun onChanged() {
    }

    companion object {
        @JvmStatic
        @Composable
        fun LoadingScreen() {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The indicator's color is read from Themer.getThemeColor() whenever this
                // composes.
                CircularProgressIndicator(
                    color = Color(Themer.getThemeColor()),
                )
            }
        }
    }
}
