/*
 * Holds one function built once, at class initialization. A wrapper created with a fixed key and a
 * false flag receives TopAppBarLambda as its body, and is then exposed as a three-argument
 * function for callers.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.functions.Function3

object TopAppBarSingletons {

  val topAppBarLambda: Function3<FragmentStrictMode.write, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit>

  init {
    val composableLambda = `PinnableParentKt$ModifierLocalPinnableParent$1`(
      109801797,
      false
    )
    // The body is set before the wrapper is published, so readers of topAppBarLambda always see
    // it.
    composableLambda.write(TopAppBarLambda)
    topAppBarLambda = composableLambda as Function3<FragmentStrictMode.write, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit>
  }
}
