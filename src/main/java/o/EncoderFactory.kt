/*
 * Declares a factory method that takes an Executor and a nativeRotateYUV config and may throw
 * InvalidConfigException. It also nests three interfaces that receive CharSequence text, one of
 * which has separate change and completion callbacks.
 */
package o

import androidx.camera.video.internal.encoder.InvalidConfigException
import java.util.concurrent.Executor

interface EncoderFactory {
    @Throws(InvalidConfigException::class)
    fun create(executor: Executor, config: nativeRotateYUV): CameraUnavailableException

    interface DigitsListener {
        fun onDigitsChange(digits: CharSequence)

        fun onDigitsComplete(digits: CharSequence)
    }

    interface TextSink {
        fun read(text: CharSequence)
    }

    interface TextSource {
        fun AudioAttributesCompatParcelizer(): Int

        fun read(text: CharSequence)
    }
}
