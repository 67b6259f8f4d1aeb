/*
 * Callback that takes one Int value on each call.
 */
package o

interface IntSink {
    fun accept(value: Int)
}
