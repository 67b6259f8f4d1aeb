package diagnostics

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Top bar with a back button that finishes the activity, followed by the "Diagnostics" title.
 */
@Composable
internal fun RowScope.DiagnosticsTopBar(
  scope: DiagnosticsActivity,
) {
  // onBack is recreated only when the scope instance changed, so repeated passes keep one finish
  // action per activity.
  val onBack = remember(scope) { DiagnosticsFinishAction(scope) }

  // The 16 dp padding applies only to the back button, not to the title.
  Icon(Icons.Filled.ArrowBack, "Back", Modifier.padding(16.dp).clickable(onClick = onBack))

  Text("Diagnostics")
}
