/*
 * Holds one composable lambda that wraps HomeFeedLambda. It is built once when the object
 * initializes, and every getLambda1 call returns that same instance.
 */
package o

import kotlin.jvm.functions.Function4

object HomeFeedSingletons {
    private var lambda1: Function4<ContentScope, Rounding, Composer, Int, Unit>

    init {
        val block = HomeFeedLambda
        val composableLambda = ComposableLambdaImpl(967071890, false)
        composableLambda.update(block)
        @Suppress("UNCHECKED_CAST")
        lambda1 = composableLambda as Function4<ContentScope, Rounding, Composer, Int, Unit>
    }

    @JvmStatic
    fun getLambda1(): Function4<ContentScope, Rounding, Composer, Int, Unit> = lambda1
}
