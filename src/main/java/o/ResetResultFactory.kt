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

internal class ResetResultFactory (private val owner: ResetPasswordPresenter)  :
    Lambda<ChangeObserver<NetworkResult<DsAccountLoginRecoveryResponse>>>(0),
    Function0<ChangeObserver<NetworkResult<DsAccountLoginRecoveryResponse>>>
{
    override fun invoke(): ChangeObserver<NetworkResult<DsAccountLoginRecoveryResponse>> {
        return buildCallback()
    }

    private fun buildCallback(): ChangeObserver<NetworkResult<DsAccountLoginRecoveryResponse>> {
        // The stored values are reused unless the stored stamp is -1 or more than 2034 behind the current one
        var isFresh = false
        try {
            val storedValue = (RuntimeClassTable.lookup(
                91 - (ViewConfiguration.getPressedStateDuration() shr 16),
                8 - TextUtils.getTrimmedLength(""),
                (43856 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
            ) as Class<*>)
                .getField(decodeName(tableData[4].toInt(), tableData[10].toShort(), tableData[47]))
                .getLong(null)
            if (storedValue != -1L) {
                val className = arrayOfNulls<Any>(1)
                decodeChars(126 - TextUtils.indexOf("", '0'), byteArrayOf(), null, null, className)
                val timeClass = Class.forName(className[0] as String)
                val length = PointF.length(0.0f, 0.0f)
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 127,
                    byteArrayOf(), null, null, methodName
                )
                isFresh = storedValue + 2034L >=
                        timeClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val values: Array<Any?>
        if (isFresh) {
            val lookupId = 90 - TextUtils.lastIndexOf("", '0')
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val holder = RuntimeClassTable.lookup(
                lookupId,
                7 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                (43855 - MotionEvent.axisFromString("")).toChar()
            ) as Class<*>
            values = holder.getField(
                decodeName((tableData[46] - 1).toByte().toInt(), tableData[4].toShort(), tableData[46])
            ).get(null) as Array<Any?>
        } else {
            val seed: Int = try {
                val className = arrayOfNulls<Any>(1)
                decodeBytes(
                    bytesBuffer[5].toShort(),
                    (bytesBuffer[8] + 1).toByte(),
                    (bytesBuffer[5] - 1).toByte().toShort(),
                    className
                )
                val seedClass = Class.forName(className[0] as String)
                val negated = (-bytesBuffer[5]).toByte()
                val methodName = arrayOfNulls<Any>(1)
                decodeBytes(
                    (bytesBuffer[5] - 1).toByte().toShort(),
                    negated,
                    (negated + 1).toByte().toShort(),
                    methodName
                )
                seedClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            values = try {
                val tableClass = RuntimeClassTable.lookup(
                    AndroidCharacter.getMirror('0').code + 43,
                    TextUtils.indexOf("", '0', 0) + 9,
                    (TextUtils.indexOf("", '0', 0, 0) + 43857).toChar()
                ) as Class<*>
                val nameByte = tableData[10]
                tableClass.getMethod(
                    decodeName(nameByte.toInt(), (nameByte.toInt() or 0x13).toByte().toShort(), tableData[10]),
                    Int::class.javaPrimitiveType
                ).invoke(null, seed) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val holder = RuntimeClassTable.lookup(
                TextUtils.indexOf("", '0', 0, 0) + 92,
                TextUtils.indexOf("", '0', 0) + 9,
                (43856 - Color.green(0)).toChar()
            ) as Class<*>
            holder.getField(
                decodeName((tableData[46] - 1).toByte().toInt(), tableData[4].toShort(), tableData[46])
            ).set(null, values)

            val stamp: Long = try {
                val minVolume = AudioTrack.getMinVolume()
                val className = arrayOfNulls<Any>(1)
                decodeChars(
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 127,
                    byteArrayOf(), null, null, className
                )
                val timeClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(ExpandableListView.getPackedPositionChild(0L) + 128, byteArrayOf(), null, null, methodName)
                timeClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val stampHolder = RuntimeClassTable.lookup(
                TextUtils.indexOf("", '0', 0) + 92,
                ExpandableListView.getPackedPositionType(0L) + 8,
                ((ViewConfiguration.getEdgeSlop() shr 16) + 43856).toChar()
            ) as Class<*>
            stampHolder.getField(
                decodeName(tableData[4].toInt(), tableData[10].toShort(), tableData[47])
            ).set(null, stamp)
        }

        val expected = (values[1] as IntArray)[0]
        val actual = (values[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String>().add(values[2] as String)
            val numbers = IntArray(actual)
            val last = actual - 1
            numbers[last] = 1
            // actual * last is even, so this index is always -1
            Toast.makeText(null, numbers[actual * last % 2 - 1], Toast.LENGTH_LONG).show()
        }

        return ChangeObserver {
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
            var value = 119 - arg0 * 2
            var index = arg1 + 4
            val size = arg2 + 5
            val arr: ByteArray? = tableData
            val b = ByteArray(size)
            var j = 0
            if (arr == null) {
                value = size + index + 3
                index++
            }
            while (true) {
                val next = j + 1
                b[j] = value.toByte()
                if (next == size) {
                    return String(CharArray(b.size) { (b[it].toInt() and 0xFF).toChar() })
                }
                val step = arr!![index]
                index++
                j = next
                value = value + step + 3
            }
        }

        // Builds a string from bytesBuffer and stores it in arg3[0]
        private fun decodeBytes(arg0: Short, arg1: Byte, arg2: Short, arg3: Array<Any?>) {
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
            val charArray = DecodeState()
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
            val xor: Int = (0xb9bd3974516a0058uL.toLong() xor keyInt.toLong()).toInt()
            var j: Int
            val charArray3: CharArray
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
