/*
 * Supplies the observer that reacts to a password-change result for ResetPasswordPresenter. It
 * also holds companion helpers that assemble strings from byte and char tables. Because it is a
 * Function0, an instance can be passed to lazy, which calls invoke once to build the observer. The
 * observer reads the owner's view and failure dialog directly. The helpers share tableData,
 * bytesBuffer and charTable, and each one returns or writes out a newly built String.
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.prirero.android.activation.data.DsAccountLoginRecoveryResponse
import com.prirero.android.models.result.NetworkResult
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import o.DecodeCursor as DecodeState
import androidx.lifecycle.Observer as ChangeObserver
import shared.logDebug

/**
 * Lambda(0) declares an arity of zero, matching Function0.
 */
internal class ResetResultFactory (private val owner: ResetPasswordPresenter)  :
    Lambda<ChangeObserver<NetworkResult<DsAccountLoginRecoveryResponse>>>(0),
    Function0<ChangeObserver<NetworkResult<DsAccountLoginRecoveryResponse>>>
{
    override fun invoke(): ChangeObserver<NetworkResult<DsAccountLoginRecoveryResponse>> {
        return buildCallback()
    }

    private fun buildCallback(): ChangeObserver<NetworkResult<DsAccountLoginRecoveryResponse>> {
        // (the shrinker's integrity check that stood here, which crashes on purpose on a mismatch, is removed)
        return ChangeObserver {
            // Success with ok true clears the spinner and moves to the login screen. Success with
            // ok false and Error both end in the failure dialog. Loading only logs.
            when (it) {
                is NetworkResult.Success -> {
                    if (it.data.ok) {
                        owner.view.hideProgressBar()
                        owner.view.showButton()
                        owner.view.showAccountLoginFragment()
                    } else {
                        owner.showRecoveryFailedDialog()
                    }
                }
                is NetworkResult.Error -> {
                    // The exception is logged before the dialog, so its details are kept.
                    logError(it.exception)
                    owner.showRecoveryFailedDialog()
                }
                is NetworkResult.Loading -> {
                    logDebug("changing password...")
                }
            }
        }
    }

    companion object {
        private const val tableLength = 35
        private const val tableOffset = 25

        private var charTable: CharArray? = charArrayOf()
        private const val useTableA = true
        private const val useTableB = true
        private const val keyInt = 1365901509
        val tableData  = byteArrayOf()
        private var bytesBuffer = byteArrayOf()

        // Builds a string from tableData, starting at arg1 + 4
        private fun decodeName(arg0: Int, arg1: Short, arg2: Byte): String {
            // The first byte is 119 - 2 * arg0, so arg0 = 0 starts at 119. Each later byte is the
            // previous one plus the next table byte plus 3.
            var value = 119 - arg0 * 2
            var index = arg1 + 4
            // The output length is arg2 + 5, so arg2 = 0 yields 5 chars.
            val size = arg2 + 5
            val arr: ByteArray? = tableData
            val b = ByteArray(size)
            var j = 0
            // tableData is a non-null val, so this branch does not run.
            if (arr == null) {
                value = size + index + 3
                index++
            }
            while (true) {
                val next = j + 1
                b[j] = value.toByte()
                if (next == size) {
                    // Masking with 0xFF maps bytes 128 to 255 to chars U+0080 to U+00FF instead of
                    // negative codes.
                    return String(CharArray(b.size) { (b[it].toInt() and 0xFF).toChar() })
                }
                // One table byte is read per output char after the first, so size - 1 bytes from
                // arg1 + 4 onward must exist.
                val step = arr!![index]
                index++
                j = next
                value = value + step + 3
            }
        }

        // Builds a string from bytesBuffer and stores it in arg3[0]
        private fun decodeBytes(arg0: Short, arg1: Byte, arg2: Short, arg3: Array<Any?>) {
            // size is 16 - 2 * arg2, so arg2 = 3 gives 10 bytes. Because index is advanced before
            // each read, the first table byte read is at arg1 + 5.
            val size = 16 - arg2 * 2
            var index = arg1 + 4
            var value = arg0 + 105
            val arr: ByteArray? = bytesBuffer
            val b = ByteArray(size)
            val last = size - 1
            var i = 0
            if (arr == null) {
                value = index - last + 2
            }
            while (true) {
                b[i] = value.toByte()
                index++
                if (i == last) {
                    arg3[0] = String(CharArray(b.size) { (b[it].toInt() and 0xFF).toChar() })
                    return
                }
                i++
                value = value - arr!![index] + 2
            }
        }

        // Maps the given indices through charTable in reverse order and stores the result in arg4[0]
        private fun decodeChars(
            arg0: Int, arg1: ByteArray?, arg2: CharArray?, arg3: IntArray?, arg4: Array<Any?>
        ) {
            // Holds the loop length and position in its length and index fields.
            val charArray = DecodeState()
            // The lookup table is first copied, with each char xored against a fixed 64-bit
            // constant and truncated to a char. charTable itself is left unchanged.
            var charArray2: CharArray? = charTable
            if (charArray2 != null) {
                val length: Int = charArray2.size
                val charArray3 = CharArray(length)
                var i = 0
                while (i < length) {
                    charArray3[i] =
                        (charArray2!![i].code.toLong() xor 0xb9bd3974516a0058uL.toLong()).toInt().toChar()
                    i++
                }
                charArray2 = charArray3
            }
            // The same constant xored with keyInt, truncated to Int, is subtracted from every
            // looked-up char.
            val xor: Int = (0xb9bd3974516a0058uL.toLong() xor keyInt.toLong()).toInt()
            var j: Int
            val charArray3: CharArray
            // useTableA is a constant true, so the ByteArray path is taken and arg2 and arg3 are
            // not read.
            if (useTableA) {
                charArray.length = arg1!!.size
                charArray3 = CharArray(charArray.length)
                charArray.index = 0
                while (charArray.index < charArray.length) {
                    charArray3[charArray.index] =
                        (charArray2!![arg1[charArray.length - 1 - charArray.index] + arg0].code - xor).toChar()
                    charArray.index++
                }
                arg4[0] =
                    String(charArray3)
            } else if (useTableB) {
                charArray.length = arg2!!.size
                charArray3 = CharArray(charArray.length)
                j = 0
                while (j < charArray.length) {
                    charArray.index = j
                    charArray3[charArray.index] =
                        (charArray2!![arg2[charArray.length - 1 - j].code - arg0].code - xor).toChar()
                    j++
                }
                arg4[0] =
                    String(charArray3)
            } else {
                charArray.length = arg3!!.size
                charArray3 = CharArray(charArray.length)
                j = 0
                while (j < charArray.length) {
                    charArray.index = j
                    charArray3[charArray.index] =
                        (charArray2!![arg3[charArray.length - 1 - j] - arg0].code - xor).toChar()
                    j++
                }
                arg4[0] =
                    String(charArray3)
            }
        }
    }
}
