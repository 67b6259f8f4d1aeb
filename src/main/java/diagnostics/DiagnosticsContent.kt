package diagnostics

import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.Themer

@Composable
internal fun DiagnosticsContent(
  scope: DiagnosticsActivity,
) {
  val color: Int = Themer.currentFallbackColor()!!

  // The theme's ARGB color is the top bar's background.
  TopAppBar(backgroundColor = Color(color)) {
    DiagnosticsTopBar(scope)
  }
}
