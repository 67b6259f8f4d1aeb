/*
 * Declares a closeable view over one encoded buffer and its MediaCodec metadata. It also nests two
 * view contracts for a PIN screen: one for input, progress and code display, and one for resend,
 * invalid-code, question and email-app states.
 */
package o

import android.media.MediaCodec

import java.nio.ByteBuffer

interface EncodedBuffer : AutoCloseable {
  val position: Long
  val size: Long
  val bufferInfo: MediaCodec.BufferInfo

  fun hasRemaining(): Boolean
  val buffer: ByteBuffer
  override fun close()

  interface PinView : ViewContract.Input {

    fun clearInput()
    fun showProgress()
    fun hideProgress()
    fun setCode(code: CharSequence)
  }

  interface ResendView : ViewContract.Screen {

    fun showResendText()

    fun hideResendText()

    /**
     * label is shown together with the countdown, which starts at countDownStartSecond.
     */
    fun startResendCountDown(
      label: String,
      countDownStartSecond: Int
    )

    fun displayResendText(resend: String)

    fun displayOpenEmailText(open: String)

    fun displayInvalidCodeText(invalidMessage: String)

    fun displayQuestionText(question: String)

    /**
     * Clearing waits for the given number of milliseconds.
     */
    fun clearPinFields(millisBeforeExecution: Long)

    fun showPinLayout()

    fun showInvalidCodeLayout()

    fun openEmailApp()
  }
}
