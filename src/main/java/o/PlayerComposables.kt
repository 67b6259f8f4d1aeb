/*
 * Holds one shared composable lambda that wraps TapToUnmuteOverlay, cast to the three-argument
 * function type that callers invoke as content.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode

object PlayerComposables {
    @Suppress("UNCHECKED_CAST")
    val tapToUnmuteContent: Function3<FragmentStrictMode.write, Composer, Int, Unit> =
        ComposableLambdaImpl(738741264, false)
            .apply { update(TapToUnmuteOverlay) } as Function3<FragmentStrictMode.write, Composer, Int, Unit>
}
