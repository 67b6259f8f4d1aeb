/*
 * Declares a listener that receives either an error message or an int result.
 */
package o

interface ValueReporter {
    interface Listener {
        fun onValueError(errorMessage: String)

        fun onValueReady(result: Int)
    }
}
