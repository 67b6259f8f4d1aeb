/*
 * Ignores its argument, null included, and always returns the boxed Int 0.
 */
package o

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object ZeroLambda : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return Integer.valueOf(0)
    }
}
