/*
 * Runs a reflective check before a network fetch, rebuilding class, field and method names at run
 * time from the companion's tables. invoke reads a stored static timestamp. When the timestamp is
 * unset or stale, invoke calls a checksum method with this object, turns the checksum into a state
 * array, and stores both that array and the current clock value in static fields. Otherwise it
 * reuses the stored array. The first two entries of the state must agree before service.fetch
 * runs. The three decode helpers share only the companion tables, and two of them return their
 * text through result[0].
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast

import com.prirero.android.models.result.NetworkResult

import java.io.IOException
import java.util.ArrayList
import o.DecodeCursor as DecodeState

class ReflectiveEventUploadCall(private val repository: EventRepository,
                      private val endpoint: String,
                      private val params: Map<*, *>?)
{
    // Builds a name from the running sums of the key byte table, one Latin-1 char per byte.
    private fun decodeBytes(valueSeed: Byte, offsetSeed: Byte, lengthSeed: Int): String {
        // The first char is start, and each later char is the previous value plus the table byte
        // at the running index plus 3. offsetSeed therefore picks where reading begins, and the
        // output has lengthSeed + 5 chars, for example 7 when lengthSeed is 2.
        var index = 27 - offsetSeed
        val start = 119 - valueSeed * 2
        val length = lengthSeed + 5
        val table: ByteArray? = KEY_BYTES
        val decoded = ByteArray(length)
        var value = length
        var step = index
        var position = 0
        run decode@{
            if (table != null) {
                decoded[position++] = start.toByte()
                if (position == length) return@decode
                step = table[index].toInt()
                value = start
            }
            while (true) {
                index++
                value += step + 3
                decoded[position++] = value.toByte()
                if (position == length) break
                step = table!![index].toInt()
            }
        }
        // Masking with 0xff maps each byte into 0..255, so a byte of -1 becomes char 255 rather
        // than a negative code.
        return String(CharArray(length) { (decoded[it].toInt() and 0xff).toChar() })
    }

    // Decodes a string from the masked char table, reading the given index array back to front.
    private fun decodeChars(offset: Int, byteIndices: ByteArray?, charIndices: CharArray?, intIndices: IntArray?, result: Array<Any?>) {
        val state = DecodeState()
        var table: CharArray? = nameChars
        if (table != null) {
            val length = table.size
            val unmasked = CharArray(length)
            for (index in 0 until length) {
                // XOR with the Long mask followed by toInt().toChar() keeps only the low 16 bits,
                // so only the mask's low 16 bits change each char.
                unmasked[index] = (table[index].code.toLong() xor KEY_MASK).toInt().toChar()
            }
            table = unmasked
        }
        // The key keeps the low 32 bits of KEY_MASK xor keySeed and is subtracted from every
        // looked-up char code.
        val key = (KEY_MASK xor keySeed.toLong()).toInt()
        // The flags pick which index array is read, and the first set flag wins. Only the chosen
        // array has to be non-null, because the others are never touched.
        if (useByteIndex) {
            state.length = byteIndices!!.size
            val decoded = CharArray(state.length)
            state.position = 0
            while (state.position < state.length) {
                // Output position p reads index entry length - 1 - p, so the result comes out in
                // reverse index order. The byte path adds offset to each index, while the char and
                // int paths subtract it.
                decoded[state.position] = (table!![byteIndices[state.length - 1 - state.position] + offset].code - key).toChar()
                state.position++
            }
            result[0] = String(decoded)
            return
        }
        if (useCharIndex) {
            state.length = charIndices!!.size
            val decoded = CharArray(state.length)
            state.position = 0
            while (state.position < state.length) {
                decoded[state.position] = (table!![charIndices[state.length - 1 - state.position].code - offset].code - key).toChar()
                state.position++
            }
            result[0] = String(decoded)
            return
        }
        state.length = intIndices!!.size
        val decoded = CharArray(state.length)
        state.position = 0
        while (state.position < state.length) {
            decoded[state.position] = (table!![intIndices[state.length - 1 - state.position] - offset].code - key).toChar()
            state.position++
        }
        result[0] = String(decoded)
    }

    // Builds a class or method name from the running differences of the class name table.
    private fun decodeClassName(indexSeed: Int, lengthSeed: Byte, valueSeed: Byte, result: Array<Any?>) {
        // The first char is 106 - valueSeed, or length - index + 2 if the table is null. Each
        // later char is the previous value minus the next table byte plus 2. The output has
        // lengthSeed * 2 + 16 chars, for example 18 when lengthSeed is 1.
        var index = 18 - indexSeed * 15
        val length = lengthSeed * 2 + 16
        val table = classNameBytes
        var value = 106 - valueSeed
        val decoded = ByteArray(length)
        var position = 0
        if (table == null) {
            value = length - index + 2
        }
        while (true) {
            decoded[position] = value.toByte()
            if (++position == length) {
                result[0] = String(CharArray(length) { (decoded[it].toInt() and 0xff).toChar() })
                return
            }
            // The index advances before each read, so the first table byte used sits one past 18 -
            // indexSeed * 15.
            index++
            value = value - table!![index] + 2
        }
    }

    /**
     * Runs the integrity check, then requests [endpoint] with [params].
     */
    suspend operator fun invoke(): NetworkResult<Any> {
        // The stored check state is rebuilt when its timestamp is unset or older than the clock allows.
        val refresh = try {
            // All reflected fields and methods here are used with a null receiver, so they are
            // accessed as static members.
            val locatorClass = ClassLocator.locate(90 - TextUtils.indexOf("", '0', 0, 0), Color.alpha(0) + 8,
                    (CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 43856).toChar()) as Class<*>
            val checkTime = locatorClass.getField(decodeBytes(KEY_BYTES[4], KEY_BYTES[4], KEY_BYTES[47].toInt())).getLong(null)
            // A stored time of -1 marks the state as never built, which forces a refresh.
            if (checkTime == -1L) {
                true
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(PointF.length(0.0f, 0.0f).compareTo(0.0f) + 127, byteArrayOf(), null, null, clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(128 - SystemClock.elapsedRealtime().compareTo(0L), byteArrayOf(), null, null, clockMethodName)
                // Otherwise a refresh happens only once the clock exceeds the stored time by more
                // than 1905. For example, a stored 1000 stays valid until the clock passes 2905.
                checkTime + 1905L < clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Any lookup failure becomes a bare RuntimeException with no message or cause.
            throw RuntimeException()
        }

        val state: Array<*>
        if (!refresh) {
            val locatorClass = ClassLocator.locate(TextUtils.lastIndexOf("", '0', 0, 0) + 92, 8 - TextUtils.indexOf("", "", 0),
                    (43856 - TextUtils.getTrimmedLength("")).toChar()) as Class<*>
            // Without a refresh, the cached array is read from the field whose name comes from the
            // same decodeBytes arguments the refresh branch uses when writing it.
            state = locatorClass.getField(decodeBytes((SHIFT_SEED ushr 2).toByte(), KEY_BYTES[10], KEY_BYTES[46].toInt())).get(null) as Array<*>
        } else {
            val checksum = try {
                // The class name uses table entry 5 minus 1 for all three seeds, while the method
                // name below lowers only the length seed.
                val classSeed = (classNameBytes!![5] - 1).toByte()
                val className = arrayOfNulls<Any>(1)
                decodeClassName(classSeed.toInt(), classSeed, classSeed, className)
                val checksumClass = Class.forName(className[0] as String)
                val methodSeed = classNameBytes!![5]
                val methodValueSeed = classNameBytes!![5]
                val methodName = arrayOfNulls<Any>(1)
                decodeClassName(methodSeed.toInt(), (methodSeed - 1).toByte(), methodValueSeed, methodName)
                // The checksum method receives this object and must return an Int.
                checksumClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                // Rethrowing the cause surfaces the exception raised inside the reflected call
                // instead of its reflection wrapper.
                throw e.cause ?: e
            }
            state = try {
                (ClassLocator.locate(91 - View.resolveSize(0, 0), (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 8,
                        ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 43856).toChar()) as Class<*>)
                        .getMethod(decodeBytes(KEY_BYTES[10], KEY_BYTES[18], KEY_BYTES[10].toInt()), Int::class.javaPrimitiveType)
                        .invoke(null, checksum) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val stateClass = ClassLocator.locate(91 - (ViewConfiguration.getTapTimeout() shr 16),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 8,
                    (43856 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()) as Class<*>
            // Storing the array lets later calls inside the time window skip the checksum.
            stateClass.getField(decodeBytes((SHIFT_SEED ushr 2).toByte(), KEY_BYTES[10], KEY_BYTES[46].toInt())).set(null, state)
            val now = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(AudioTrack.getMinVolume().compareTo(0.0f) + 127, byteArrayOf(), null, null, clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(Color.blue(0) + 127, byteArrayOf(), null, null, clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeClass = ClassLocator.locate(91 - TypedValue.complexToFloat(0).compareTo(0.0f),
                    7 - TextUtils.indexOf("", '0'),
                    (AudioTrack.getMinVolume().compareTo(0.0f) + 43856).toChar()) as Class<*>
            // Writing the clock value into the field read at the top restarts the 1905 window.
            timeClass.getField(decodeBytes(KEY_BYTES[4], KEY_BYTES[4], KEY_BYTES[47].toInt())).set(null, now)
        }

        // Fails when the two stored counters differ.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String>().add(state[2] as String)
            // Once entered, this block throws before reaching the toast. A negative count fails
            // the allocation, and otherwise actual * last is even, so the read index is -1. For
            // example, with actual 3 the index is 3 * 2 % 2 - 1, which is -1.
            val values = IntArray(actual)
            val last = actual - 1
            values[last] = 1
            Toast.makeText(null, values[actual * last % 2 - 1], 1).show()
        }

        return try {
            // params may be null and is passed on unchanged, and unlike EventUploadCall no header
            // map is sent.
            val result = repository.service.fetch(endpoint, params)
            if (result.isSuccessful) {
                // As in EventUploadCall, a null success body throws here and ends as an Error.
                NetworkResult.Success(result.body()!!)
            } else {
                NetworkResult.Error(IOException(result.errorBody()?.string()), result.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }

    companion object {
        /**
         * Entries of this array seed every decodeBytes call in invoke.
         */
        val KEY_BYTES = byteArrayOf()
        /**
         * SHIFT_SEED ushr 2 is the value seed for the state field's name.
         */
        const val SHIFT_SEED = 108
        private var classNameBytes: ByteArray? = byteArrayOf()
        const val BYTE_MASK = 255
        /**
         * useByteIndex and useCharIndex select the index array in decodeChars and are checked in
         * that order.
         */
        private var useByteIndex = true
        private var nameChars: CharArray? = charArrayOf()
        private var useCharIndex = true
        /**
         * keySeed is combined with KEY_MASK to form the subtraction key in decodeChars.
         */
        private var keySeed = 1365901377

        /**
         * The table unmasking uses only the low 16 bits of this value, and the key uses the low 32
         * bits.
         */
        private const val KEY_MASK = -0x4642c68bae95ffa8L
    }
}
