/*
 * Collects the events flow of the view model held by holder, passing each event to a
 * DiagnosticsCollector built from controlViewModel and scope.
 */
package diagnostics

import o.getAllowEnterTransitionOverlap

internal class DiagnosticsCollectJob(
  private val holder: Lazy<DiagnosticsViewModel>,
  private val controlViewModel: getAllowEnterTransitionOverlap,
  private val scope: DiagnosticsActivity,
) {
  public suspend fun collectDomains() {
    DiagnosticsScreen.viewModelOf(holder).events.collect(DiagnosticsCollector(controlViewModel,
        scope))
  }
}
