/*
 * Runs a check before the navigator's current state is applied. The state array comes from a cache
 * in a static field while a stored timestamp is still recent; otherwise it is built from an
 * application context, stored, and given a fresh timestamp. Class and member names for these
 * reflective calls come from the private decoders in the companion object, which either return a
 * string or write it into a one-element result array. If the first ints of the state's two
 * IntArray slots differ, the state goes to two reflective handlers and the task throws; otherwise
 * it may wait, then applies the state.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.math.sign
import kotlinx.coroutines.delay

class NdkCrashReportTask(private val navigator: WebViewNavigator) {
    suspend fun run() {
        // The cached state is reused only while its stored timestamp is still recent enough
        val cacheValid = try {
            val cacheClass = ClassRegistry.resolve(
                99 - (ViewConfiguration.getTapTimeout() shr 16),
                ExpandableListView.getPackedPositionChild(0L) + 9,
                TextUtils.getOffsetAfter("", 0).toChar()
            ) as Class<*>
            // A stored value of -1 means no timestamp has been recorded yet, so the cache counts
            // as invalid.
            val timestamp = cacheClass.getField(decodeStringA(encodedTableA[25].toShort(), encodedTableA[32].toShort(), encodedTableA[32].toInt())).getLong(null)
            if (timestamp == -1L) {
                false
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), true, 11 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), KeyEvent.keyCodeFromString("") + 22, (Process.myPid() shr 22) + 112, clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), true, View.resolveSizeAndState(0, 0, 0) + 8, 15 - (ViewConfiguration.getPressedStateDuration() shr 16), 116 - TextUtils.getOffsetBefore("", 0), clockMethodName)
                // The cache stays valid while the stored value plus 2043 is at least the current
                // reading of the reflected static clock method; e.g. a stored 10000 stays valid up
                // to a reading of 12043.
                timestamp + 2043L >= clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            }
        } catch (exception: Exception) {
            // Any reflection failure here becomes a RuntimeException with no message, hiding which
            // lookup failed.
            throw RuntimeException()
        }

        // state is assigned on every branch and stays null only when no context is found; that
        // case also clears contextAvailable so the comparison below is skipped.
        val state: Array<Any?>?
        var contextAvailable = true
        if (cacheValid) {
            val maxVolume = AudioTrack.getMaxVolume()
            val cacheClass = ClassRegistry.resolve(
                KeyEvent.normalizeMetaState(0) + 99,
                View.getDefaultSize(0, 0) + 8,
                (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
            ) as Class<*>
            // Loads the cached state array from a static field of the registry-resolved class.
            state = cacheClass.getField(decodeStringA(encodedTableA[32].toShort(), encodedTableA[25].toShort(), encodedTableA[25].toInt())).get(null) as Array<Any?>?
        } else {
            val providerClassName = arrayOfNulls<Any>(1)
            decodeChars(charArrayOf(), false, 7 - Color.alpha(0), TextUtils.indexOf("", "", 0) + 26, 111 - MotionEvent.axisFromString(""), providerClassName)
            val providerClass = Class.forName(providerClassName[0] as String)
            val providerMethodName = arrayOfNulls<Any>(1)
            decodeChars(charArrayOf(), false, ExpandableListView.getPackedPositionChild(0L) + 5, 18 - (ViewConfiguration.getDoubleTapTimeout() shr 16), 167 - AndroidCharacter.getMirror('0').code, providerMethodName)
            // The context comes from a reflected static no-argument method and is narrowed to its
            // application context; a null result skips building, storing and timestamping.
            val context = (providerClass.getMethod(providerMethodName[0] as String).invoke(null) as Context?)?.applicationContext
            if (context == null) {
                contextAvailable = false
                state = null
            } else {
                val nativeSoState = try {
                    val helperClassName = arrayOfNulls<Any>(1)
                    decodeTail(37, encodedTableB[9], encodedTableB[25], helperClassName)
                    val helperClass = Class.forName(helperClassName[0] as String)
                    val helperMethodName = arrayOfNulls<Any>(1)
                    decodeTail((-encodedTableB[35]).toByte().toInt(), encodedTableB[9], encodedTableB[9], helperMethodName)
                    // This task is passed to a reflected helper, and the int it returns becomes
                    // the second argument of the factory call below.
                    helperClass.getMethod(helperMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (throwable: Throwable) {
                    // Reflective invocation wraps the thrown error, so its cause is rethrown when
                    // present and the wrapper only when there is none.
                    throw throwable.cause ?: throwable
                }

                state = try {
                    val classKey = (-encodedTableD[6]).toByte().toInt()
                    val factoryClass = Class.forName(decodeStringB(classKey, classKey, classKey))
                    val methodKey = encodedTableD[18].toInt()
                    val factoryMethodName = decodeStringB(methodKey, methodKey, methodKey)
                    val contextTypeName = arrayOfNulls<Any>(1)
                    decodeTail(encodedTableB[25].toInt(), encodedTableB[25], (-encodedTableB[32]).toByte(), contextTypeName)
                    // The factory method takes a context and two ints; it receives the helper's
                    // result and the constant 4 unchanged.
                    factoryClass.getMethod(factoryMethodName, Class.forName(contextTypeName[0] as String), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(
                            null,
                            context,
                            nativeSoState,
                            4
                        ) as Array<Any?>?
                } catch (throwable: Throwable) {
                    throw throwable.cause ?: throwable
                }

                val scrollFriction = ViewConfiguration.getScrollFriction()
                val stateClass = ClassRegistry.resolve(
                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 98,
                    8 - TextUtils.getOffsetBefore("", 0),
                    (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                ) as Class<*>
                // Stores the new state in a static field named by the same decoder arguments that
                // the cache path reads.
                stateClass.getField(decodeStringA(encodedTableA[32].toShort(), encodedTableA[25].toShort(), encodedTableA[25].toInt())).set(null, state)

                // The clock is read again here so the timestamp reflects the moment the new state
                // was stored.
                val pointer = try {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(charArrayOf(), true, elapsedRealtimeNanos.sign + 10, 22 - (ViewConfiguration.getFadingEdgeLength() shr 16), ImageFormat.getBitsPerPixel(0) + 113, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(charArrayOf(), true, 8 - View.MeasureSpec.getMode(0), (ViewConfiguration.getWindowTouchSlop() shr 8) + 15, 116 - View.MeasureSpec.makeMeasureSpec(0, 0), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (exception: Exception) {
                    throw RuntimeException()
                }

                val timestampClass = ClassRegistry.resolve(
                    147 - AndroidCharacter.getMirror('0').code,
                    8 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                    (AndroidCharacter.getMirror('0').code - 48).toChar()
                ) as Class<*>
                // Writes the reading into the field named by the same decoder arguments read at
                // the start, so the freshness test measures from this point.
                timestampClass.getField(decodeStringA(encodedTableA[25].toShort(), encodedTableA[32].toShort(), encodedTableA[32].toInt())).set(null, pointer)
            }
        }

        if (contextAvailable) {
            // Compares the first element of the IntArray in slot 1 with that of slot 0; the casts
            // fail if either slot holds another type.
            val expected = (state!![1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                val arrayList = ArrayList<Any?>()
                try {
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    // Passes the whole state array to a static handler method found by name on a
                    // registry-resolved class; errors are unwrapped as above.
                    arrayList.add((ClassRegistry.resolve(1210 - globalActionKeyTimeout.sign, 34 - Color.green(0), View.resolveSizeAndState(0, 0, 0).toChar()) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any?>::class.java).invoke(null, state))
                } catch (throwable: Throwable) {
                    throw throwable.cause ?: throwable
                }

                try {
                    // A second handler method on a registry-resolved class receives the same state
                    // array before the task fails.
                    arrayList.add((ClassRegistry.resolve(View.MeasureSpec.getMode(0) + 1209, 34 - TextUtils.getOffsetBefore("", 0), KeyEvent.normalizeMetaState(0).toChar()) as Class<*>).getMethod("write", Array<Any?>::class.java).invoke(null, state))
                } catch (throwable: Throwable) {
                    throw throwable.cause ?: throwable
                }

                // The mismatch ends the task with the slot 0 value as the message, so the delay
                // and applyState below never run.
                throw RuntimeException(actual.toString())
            }
        }

        // Waits only when the navigator requested a delay and its delay policy is active; the
        // length comes from its delay source.
        if (navigator.delayRequested && WebViewNavigator.delayPolicy(navigator).isActive()) {
            delay(WebViewNavigator.delaySource(navigator).delayMillis())
        }
        // Reached only when the two values match or no context was available.
        WebViewNavigator.applyState(navigator, navigator.currentState() as NavigationState?)
    }

    companion object {
        val keyB = 171
        val encodedTableD = byteArrayOf()
        val keyE = 65
        /**
         * Mixed into every char decoded by decodeChars, after an XOR with a fixed 64-bit constant
         * truncated to Int.
         */
        private var keyC = 505825793
        private var encodedTableB = byteArrayOf()
        val keyA = 24
        val encodedTableA = byteArrayOf()

        // Shifts each char by offset and the key, rotates by shift and optionally reverses the result
        private fun decodeChars(chars: CharArray, flag: Boolean, shift: Int, length: Int, offset: Int, result: Array<Any?>) {
            // The worker carries the loop index, the current char and the shift across all three
            // passes.
            val worker = CharDecodeState()
            var charArray = CharArray(length)
            worker.index = 0

            // chars must hold at least length entries; the output length comes from length, not
            // from chars.size.
            while (worker.index < length) {
                worker.current = chars[worker.index]
                charArray[worker.index] = (worker.current.code + offset).toChar()
                // Each output char is the input char plus offset minus the truncated keyC value,
                // wrapped to 16 bits by toChar.
                charArray[worker.index] = (charArray[worker.index].code - (keyC.toLong() xor 0x1062fe1e1e264a0cL).toInt()).toChar()
                worker.index++
            }

            // Rotates left by shift: with length 5 and shift 2, abcde becomes cdeab; shift may not
            // exceed length.
            if (shift > 0) {
                worker.shift = shift
                val tempArray = CharArray(length)
                System.arraycopy(charArray, 0, tempArray, 0, length)
                // A copy is needed because both arraycopy steps read the pre-rotation order while
                // overwriting charArray.
                System.arraycopy(tempArray, 0, charArray, length - worker.shift, worker.shift)
                System.arraycopy(tempArray, worker.shift, charArray, 0, length - worker.shift)
            }

            // Reversal runs after rotation, so in the example above the output becomes baedc.
            if (flag) {
                val reversedArray = CharArray(length)
                worker.index = 0

                while (worker.index < length) {
                    reversedArray[worker.index] = charArray[length - worker.index - 1]
                    worker.index++
                }

                charArray = reversedArray
            }

            // The decoded string is handed back through the first slot of result.
            result[0] = String(charArray)
        }

        // Builds a string from a running sum over encodedTableA
        private fun decodeStringA(char: Short, short: Short, byte: Int): String {
            // Output is char*26+5 bytes, e.g. char 1 gives 31; the first byte is byte*54+65 and
            // each later one adds the table entry at start plus 2, starting from 8 - short*4.
            var start = 8 - short * 4
            val array = encodedTableA
            val result = ByteArray(char * 26 + 5)
            val last = result.size - 1
            var index = 0
            var sum = byte * 54 + 65

            if (array == null) {
                start++
                sum = sum + last + 2
            }

            while (true) {
                // toByte keeps only the low 8 bits, and ISO-8859-1 maps each byte to one char, so
                // the string has exactly as many chars as the array has bytes.
                result[index] = sum.toByte()
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }

                index += 1
                // The table must hold an entry from start onward for every byte after the first.
                sum = sum + array[start] + 2
                start += 1
            }
        }

        // Builds a string from a running sum over encodedTableD
        private fun decodeStringB(byte: Int, value: Int, offset: Int): String {
            // Same scheme with other factors: length byte*29+28, first byte value*17+82, each step
            // adding the table entry plus 3, starting at offset*27+4; e.g. byte 0 gives 28 bytes.
            var baseOffset = offset * 27 + 4
            val encodedTableDString = encodedTableD
            var sum = value * 17 + 82
            val byteArray = ByteArray(byte * 29 + 28)
            val last = byteArray.size - 1
            // index starts at -1 because it is incremented before each write, so the first byte
            // lands at 0.
            var index = -1

            if (encodedTableDString == null) {
                sum = last + baseOffset++ + 3
            }

            while (true) {
                index += 1
                byteArray[index] = sum.toByte()
                if (index == last) {
                    return String(byteArray, Charsets.ISO_8859_1)
                }

                sum = sum + encodedTableDString[baseOffset] + 3
                baseOffset += 1
            }
        }

        // Builds a string from a decreasing running sum over encodedTableB
        private fun decodeTail(byte: Int, tailOffset: Byte, tailOffset2: Byte, data: Array<Any?>) {
            // Output is 23 - tailOffset*7 bytes, e.g. tailOffset 2 gives 9; the first byte is 106
            // - tailOffset2 and each later one subtracts the table entry plus 4, starting at byte
            // + 4.
            val start = byte + 4
            val table = encodedTableB
            val byteArray = ByteArray(23 - tailOffset * 7)
            var result = 106 - tailOffset2
            var pos = start

            if (table == null) {
                val offset = pos + 1
                result = result - pos - 4
                pos = offset
            }

            var i = 0
            while (true) {
                byteArray[i] = result.toByte()
                i += 1
                // i is checked after incrementing, so exactly byteArray.size bytes are written
                // before the string is placed in data[0].
                if (i == byteArray.size) {
                    data[0] = String(byteArray, Charsets.ISO_8859_1)
                    return
                }
                result -= table[pos].toInt() + 4
                pos += 1
            }
        }
    }
}
