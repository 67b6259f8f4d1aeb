/*
 * Callback that reports an IOException with code 401 to onFailure, then clears the shared boolean
 * flag.
 */
package o

import java.io.IOException
import kotlin.jvm.internal.Ref

class UnauthorizedCallback(
    private val onFailure: (Throwable, Int) -> Unit,
    private val flag: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        onFailure(IOException("{}"), 401)
        // Cleared only after onFailure returns.
        flag.element = false
    }
}
