/*
 * Runs an integrity check and then marks a SourceLoader as consumed; the no-argument invoke skips
 * the check. The check keeps a state array and a timestamp in static fields of classes found
 * through ClassResolver. Their names come from the decode helpers in the companion. When the
 * timestamp is -1 or stale, the state is rebuilt by reflective calls and both fields are written
 * back. The check then compares the first ints of two IntArrays in the state. On a mismatch it
 * passes the state to two static methods and throws.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.prirero.android.models.ds.SourceLoader

import java.util.ArrayList
import o.DecodeCursor as DecodeState

/**
 * Suspend callback that marks [loader] as consumed once the integrity state has been checked.
 */
internal class SourceConsumer(private val loader: SourceLoader) : suspend (Any?) -> Unit {
    /**
     * The value is ignored. The check runs first, so if it throws, the loader is never marked
     * consumed.
     */
    override suspend fun invoke(value: Any?) {
        verifyIntegrity()
        loader.markConsumed()
    }

    /**
     * Marks the loader consumed directly, with no integrity check.
     */
    suspend operator fun invoke() {
        loader.markConsumed()
    }

    /**
     * Reads the cached integrity state, or computes and stores it again when the cached time is
     * missing or stale, and throws when the two values of that state differ. Returns without a
     * check when no application context is available.
     */
    private fun verifyIntegrity() {
        val state: Array<Any?>
        // Any exception while looking up the cached time or the clock becomes a bare
        // RuntimeException, and its message and cause are lost.
        val needsRefresh = try {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The arguments come from platform calls with fixed results in normal runs. For
            // example, a positive elapsedRealtime has sign 1, and minus 1 that gives char 0.
            val cachedAt = (ClassResolver.resolve(99 - TextUtils.getOffsetBefore("", 0),
                8 - TextUtils.getOffsetBefore("", 0),
                ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1).toChar()) as Class<*>)
                .getField(decodeFieldName((-FIELD_NAME_TABLE[25]).toByte().toShort(), FIELD_NAME_TABLE[32].toInt(),
                    (-FIELD_NAME_TABLE[25]).toByte().toInt()))
                .getLong(null)
            // A cached time of -1 forces a rebuild without reading the clock.
            if (cachedAt == -1L) {
                true
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(62653 - View.resolveSize(0, 0), charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val timeMethodName = arrayOfNulls<Any>(1)
                decodeChars(1900 - TextUtils.indexOf("", '0', 0, 0), charArrayOf(), timeMethodName)
                // The cache is stale once the clock passes cachedAt + 1991. For example, cachedAt
                // 1000 with a clock of 3000 gives 2991 < 3000, so it rebuilds; with a clock of
                // 2991 it reuses the cache.
                cachedAt + 1991L < clockClass.getDeclaredMethod(timeMethodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (!needsRefresh) {
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            val stateHolder = ClassResolver.resolve(
                98 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                8 - Color.red(0), (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()) as Class<*>
            val table = FIELD_NAME_TABLE
            // On the fresh path, the state array is read from the same static field that the
            // rebuild path writes.
            state = stateHolder.getField(decodeFieldName(table[32].toShort(), (-table[25]).toByte().toInt(),
                table[32].toInt())).get(null) as Array<Any?>
        } else {
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val appClassName = arrayOfNulls<Any>(1)
            decodeChars((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 19852,
                charArrayOf(), appClassName)
            val appClass = Class.forName(appClassName[0] as String)
            val contextGetterName = arrayOfNulls<Any>(1)
            decodeChars(ImageFormat.getBitsPerPixel(0) + 32784, charArrayOf(), contextGetterName)
            // The context getter is called as a static method with no arguments and may return
            // null.
            var context = appClass.getMethod(contextGetterName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a context the method returns early. Nothing is checked or cached, yet invoke
            // still marks the loader consumed.
            if (context == null) {
                return
            }
            // A static helper receives this SourceConsumer and returns an Int, which becomes the
            // second argument of the checker call.
            val callerValue = try {
                val args = arrayOf<Any?>(this)
                val seed = stringTable[25]
                val size = stringTable[25]
                val helperClassName = arrayOfNulls<Any>(1)
                decodeString(seed.toInt(), (seed.toInt() or 0x24).toByte().toShort(), size.toInt(), helperClassName)
                val helperClass = Class.forName(helperClassName[0] as String)
                val methodSeed = stringTable[9]
                val methodSize = stringTable[25]
                val helperMethodName = arrayOfNulls<Any>(1)
                decodeString(methodSeed.toInt(), (methodSeed.toInt() or 0x14).toByte().toShort(), methodSize.toInt(),
                    helperMethodName)
                helperClass.getMethod(helperMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Reflection wraps the helper's exception, so its cause is rethrown to surface the
                // original error; e itself is rethrown only when there is no cause.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            state = try {
                val args = arrayOfNulls<Any>(3)
                // The slots are filled in reverse, but each index matches parameterTypes: a
                // context, the helper's Int, and the constant 4.
                args[2] = 4
                args[1] = callerValue
                args[0] = context
                val classStart = NAME_TABLE[24]
                val classSize = NAME_TABLE[5]
                val checkerClass = Class.forName(decodeName(classStart, classSize.toInt(), classSize.toInt()))
                val methodStart = NAME_TABLE[5]
                val methodSize = NAME_TABLE[24]
                val checkerMethodName = decodeName(methodStart, methodSize.toInt(), methodSize.toInt())
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val seed = (-stringTable[32]).toByte()
                val start = stringTable[7]
                val size = stringTable[9]
                val firstParameterTypeName = arrayOfNulls<Any>(1)
                decodeString(seed.toInt(), start.toShort(), size.toInt(), firstParameterTypeName)
                parameterTypes[0] = Class.forName(firstParameterTypeName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                // The checker's result must be an array whose slots 0 and 1 hold IntArrays, as the
                // comparison below expects.
                checkerClass.getMethod(checkerMethodName, *parameterTypes).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Storing the new state here lets the next call within the staleness window skip the
            // rebuild.
            val stateHolder = ClassResolver.resolve(View.MeasureSpec.getSize(0) + 99,
                TextUtils.indexOf("", '0') + 9, View.getDefaultSize(0, 0).toChar()) as Class<*>
            val table = FIELD_NAME_TABLE
            stateHolder.getField(decodeFieldName(table[32].toShort(), (-table[25]).toByte().toInt(),
                table[32].toInt())).set(null, state)
            // The timestamp is taken after the state is stored, so the window starts only once a
            // complete state is cached.
            val now: Long = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars((android.os.Process.myPid() shr 22) + 62653, charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val timeMethodName = arrayOfNulls<Any>(1)
                // For a thread time of 0 or more the key is 1901. The staleness check also gets
                // 1901, because indexOf on empty text returns -1, so both paths use the same clock
                // method.
                decodeChars((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 1900,
                    charArrayOf(), timeMethodName)
                clockClass.getDeclaredMethod(timeMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Writes the new time into the field read at the start of the check, which ends the -1
            // or stale condition.
            val timeHolder = ClassResolver.resolve((KeyEvent.getMaxKeyCode() shr 16) + 99,
                7 - TextUtils.indexOf("", '0'), Color.green(0).toChar()) as Class<*>
            val timeTable = FIELD_NAME_TABLE
            timeHolder.getField(decodeFieldName((-timeTable[25]).toByte().toShort(), timeTable[32].toInt(),
                (-timeTable[25]).toByte().toInt())).set(null, now)
        }
        // Both slots must hold non-empty IntArrays; otherwise the cast or the index throws.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        // A mismatch is reported to two static methods, each given the whole state array, before
        // the exception.
        if (actual != expected) {
            val results: MutableList<Any?> = ArrayList()
            val firstReport = try {
                val args = arrayOf<Any?>(state)
                (ClassResolver.resolve(TextUtils.indexOf("", '0') + 1210, 34 - KeyEvent.getDeadChar(0, 0),
                    View.getDefaultSize(0, 0).toChar()) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            results.add(firstReport)
            val secondReport = try {
                val args = arrayOf<Any?>(state)
                val resolverId = 1209 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (ClassResolver.resolve(resolverId,
                    (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 33,
                    Color.alpha(0).toChar()) as Class<*>)
                    .getMethod("write", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            results.add(secondReport)
            // The exception message is the actual value in decimal. For example, an actual value
            // of 7 gives the message "7".
            throw RuntimeException(actual.toString())
        }
    }

    /**
     * Holds the byte tables, their tags and the char key that the private decoders read.
     */
    companion object {
        @JvmField
        val NAME_TABLE = byteArrayOf()
        const val NAME_TABLE_TAG = 73
        @JvmField
        val FIELD_NAME_TABLE = byteArrayOf()
        const val FIELD_NAME_TABLE_TAG = 211
        private var stringTable = byteArrayOf()
        const val STRING_TABLE_TAG = 62
        /**
         * Combined with a fixed mask in decodeChars. Every decoded char shares this mask.
         */
        private var charKey = -5159992582775207466L

        /** Decodes the encoded characters with the given key and stores the result in [out]. */
        private fun decodeChars(key: Int, encoded: CharArray, out: Array<Any?>) {
            // Works in two passes. The first XORs each char code with index times key and with the
            // mask derived from charKey, keeping the result in a long. The second cuts each long
            // down to a char.
            val state = DecodeState()
            state.key = key
            val length = encoded.size
            val mixed = LongArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                // At index 0 the index-times-key term is 0, so the first char depends only on its
                // code and the mask.
                mixed[state.index] = encoded[state.index].code.toLong() xor (state.index.toLong() * state.key) xor (charKey xor 0xd53422e174ef5852uL.toLong())
                state.index++
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                decoded[state.index] = mixed[state.index].toInt().toChar()
                state.index++
            }
            out[0] = String(decoded)
        }

        /** Decodes a field name from [FIELD_NAME_TABLE]. */
        private fun decodeFieldName(start: Short, seed: Int, size: Int): String {
            // The length is size * 26 + 5, so a size of 1 gives 31 bytes. The first byte is seed *
            // 54 + 65 truncated to a byte. Each later byte subtracts the next table byte from the
            // running value and adds 2.
            val length = size * 26 + 5
            var index = start * 4 + 4
            val table = FIELD_NAME_TABLE
            var value = seed * 54 + 65
            val decoded = ByteArray(length)
            val last = length - 1
            var position = 0
            if (table == null) {
                value = index++ + -value + 2
            }
            while (true) {
                decoded[position] = value.toByte()
                val next = position + 1
                // The loop ends right after the last byte is written. ISO-8859-1 maps each byte to
                // exactly one char.
                if (position == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                // Reads run from start * 4 + 4 upward, so the table must hold length - 1 bytes
                // from there on, or an index exception is thrown.
                val step = table[index]
                index++
                value = value + -step + 2
                position = next
            }
        }

        /** Decodes a class or method name from [NAME_TABLE]. */
        private fun decodeName(start: Byte, size: Int, seed: Int): String {
            val table = NAME_TABLE
            // The first byte is 114 - seed * 15. The length is size * 80 + 4, so a size of 1 gives
            // 84 bytes. Each later byte adds the next table byte to the running value and
            // subtracts 5.
            var value = 114 - seed * 15
            var index = 6 - start * 3
            val length = size * 80 + 4
            val decoded = ByteArray(length)
            val last = length - 1
            var position = 0
            if (table == null) {
                value = index + value - 5
            }
            while (true) {
                // The index moves forward before each write, so the first table read is at 7 -
                // start * 3.
                index++
                decoded[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                val step = table[index]
                position = next
                value = value + step - 5
            }
        }

        /** Decodes a string from the string table and stores it in [out]. */
        private fun decodeString(seed: Int, start: Short, size: Int, out: Array<Any?>) {
            // The length is size * 7 + 16, so a size of 2 gives 30 bytes. The first byte is 106 -
            // seed. Each later byte subtracts the next table byte and 4 from the running value,
            // and the first read is at start + 5.
            var index = start + 4
            val length = size * 7 + 16
            var value = 106 - seed
            val table = stringTable
            val decoded = ByteArray(length)
            val last = length - 1
            var position = 0
            if (table == null) {
                value = value - last - 4
            }
            while (true) {
                decoded[position] = value.toByte()
                index++
                if (position == last) {
                    // The result is returned through out[0], like decodeChars, instead of as a
                    // return value.
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                position++
                value = value - table[index] - 4
            }
        }
    }
}
