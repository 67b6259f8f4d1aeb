/*
 * Declares interpolation between two floats on top of ValueSource<Float>, including variants that
 * pack to or read from a Long. It also nests TorchOnCallback, which passes a future's completer to
 * the result receiver reached through a TorchController.ResultHolder.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter

interface FloatLerp : ValueSource<Float> {
    fun lerp(start: Float, end: Float, t: Float): Float

    fun pack(start: Float, end: Float, t: Float): Long

    fun unpackLerp(packed: Long, start: Float, end: Float, t: Float): Float

    fun packedLerp(packed: Long, start: Float, end: Float, t: Float): Float

    class TorchOnCallback : CallbackToFutureAdapter.Resolver<Any?> {
        lateinit var receiver: TorchController.ResultHolder

        constructor(receiver: TorchController.ResultHolder) {
            this.receiver = receiver
        }

        private constructor()

        /**
         * The receiver must be assigned first, since the private no-arg constructor leaves it
         * unset. The returned "TorchOn" string serves as the future's debug tag.
         */
        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
            val source = receiver.source
            val resultReceiver = source.resultReceiver
            resultReceiver.attach(completer, true)
            return "TorchOn"
        }
    }
}
