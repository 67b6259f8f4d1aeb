/*
 * Holds one composable lambda, created once around ScannerNavContentLambda under a fixed key, and
 * returns that same instance to every getContent caller.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ScannerNavComposables {
    @Suppress("UNCHECKED_CAST")
    private var contentLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-299426131, false, ScannerNavContentLambda) as Function2<Composer, Int, Unit>

    @JvmStatic
    fun getContent(): Function2<Composer, Int, Unit> {
        return contentLambda
    }
}
