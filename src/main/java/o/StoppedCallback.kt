/*
 * Callback that receives a single onStopped call, with no arguments.
 */
package o

internal interface StoppedCallback {
    fun onStopped()
}
