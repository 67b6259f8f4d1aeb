/*
 * Closes the activity: each invoke calls finish on scope.
 */
package diagnostics

internal class DiagnosticsFinishAction(
  private val scope: DiagnosticsActivity,
) : Function0<Unit> {
  public override fun invoke() {
    scope.finish()
  }
}
