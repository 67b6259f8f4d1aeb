/*
 * Returns minus half of a numeric input, truncating toward zero: 5 gives -2 and -5 gives 2.
 */
package o

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object NegateHalfLambda : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return Integer.valueOf(-(value as Number).toInt() / 2)
    }
}
