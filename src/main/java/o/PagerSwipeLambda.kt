/*
 * Composable body that draws the page's icon from info, passing no content description. When the
 * change flags masked with 0xb equal 2 and the composer reports it is skipping, it jumps to the
 * group end instead of emitting anything.
 */
package o

import kotlin.jvm.internal.Intrinsics

internal class PagerSwipeLambda(
  private val info: PageInfo,
) : (Any?, Any?) -> Any? {
  override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
    val composer = composerArg as ComposeContext
    // Nothing changed since the last pass: skip the whole group
    if (((changedArg as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
      composer.skipToGroupEnd()
    } else {
      val tracer = ComposeRuntime.tracer
      if (tracer != null && tracer.isTracing()) {
        Intrinsics.checkNotNullParameter(
          "com.example.android.ui.livestream.compose.composables.Pager.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Pager.kt:157)",
          "")
      }
      // The painter is created from info.icon with this composer, then handed to the icon call.
      IconViews.icon(ComposeFactories.painter(info.icon, composer), null, null, 0L, composer, 56, 12)
    }
    return Unit
  }
}
