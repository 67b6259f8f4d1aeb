/*
 * Dispatches each DiagnosticsEvent to its handler. Snackbar messages go to controlViewModel as
 * short snackbars, activity actions go to DiagnosticsActivity.performAction, and two object events
 * update the device status document or execute the service; other events are ignored.
 */
package diagnostics

import androidx.compose.material.SnackbarDuration
import com.prirero.android.models.DeviceStatus
import kotlinx.coroutines.flow.FlowCollector
import o.getAllowEnterTransitionOverlap

internal class DiagnosticsCollector(
  private val controlViewModel: getAllowEnterTransitionOverlap,
  private val scope: DiagnosticsActivity,
) : FlowCollector<DiagnosticsEvent> {
  public override suspend fun emit(`value`: DiagnosticsEvent) {
    when (`value`) {
      is ShowSnackbar -> controlViewModel.AudioAttributesCompatParcelizer.IconCompatParcelizer(value.message, null, SnackbarDuration.Short)
      is ActivityAction -> DiagnosticsActivity.performAction(scope, value.action)
      // UpdateDeviceStatus and ExecuteService are matched by equality, not by type check.
      UpdateDeviceStatus -> DeviceStatus.updateDeviceStatusDocument()
      ExecuteService -> DiagnosticsService.getInstance().value.execute()
      else -> Unit
    }
  }
}
