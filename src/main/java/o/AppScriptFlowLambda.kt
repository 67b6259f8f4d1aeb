/*
 * Runs a consistency check on a two-slot table before reading the executor's
 * espressoIdlingResource property. invoke first reads a stored timestamp from a static field of a
 * class obtained through ClassResolver and compares it with a clock method found by name. If that
 * timestamp is recent, the table is read back from a static field. Otherwise a context, a checksum
 * of this object and a newly built table are fetched by reflection, and the table and the current
 * time are written back. Every class, method and field name comes from the companion's decode
 * helpers, so the key arrays and the arguments passed to them must stay in step.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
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

import com.prirero.android.appscripts.AppScriptsExecutor

/**
 * Holds only the executor, whose espressoIdlingResource property is read on both paths that end
 * without throwing.
 */
class AppScriptFlowLambda constructor(
    private val executor: AppScriptsExecutor
) {
    /**
     * The value argument is never read; the outcome depends only on shared static fields and
     * reflective lookups.
     */
    suspend operator fun invoke(value: Any?) {
        // The stored table is reused while its timestamp is recent enough
        val isCacheValid = try {
            // The resolve arguments come from platform calls with fixed inputs, for example
            // TextUtils.getTrimmedLength("") is 0, so the first argument is 99.
            val holder = ClassResolver.resolve(
                TextUtils.getTrimmedLength("") + 99,
                8 - View.combineMeasuredStates(0, 0),
                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
            ) as Class<*>
            val b = FIELD_KEY[32]
            val b1 = (-FIELD_KEY[25]).toByte()
            // The timestamp is read here with decodeFieldName(FIELD_KEY[32], -FIELD_KEY[25],
            // -FIELD_KEY[25]); the table field below uses the same call shape with the two key
            // bytes swapped, so the two calls name different fields.
            val timestamp = holder.getField(decodeFieldName(b.toInt(), b1.toShort(), b1.toInt())).getLong(null)
            // A stored value of -1 counts as no timestamp and sends the call down the rebuild
            // path.
            if (timestamp == -1L) {
                false
            } else {
                val clockName = arrayOfNulls<Any>(1)
                decodeChars(
                    22 - ((Process.getThreadPriority(0) + 20) shr 6),
                    TextUtils.indexOf("", "", 0),
                    KeyEvent.getDeadChar(0, 0).toChar(),
                    clockName
                )
                val clockClass = Class.forName(clockName[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(
                    Process.getElapsedCpuTime().compareTo(0L) + 14,
                    ExpandableListView.getPackedPositionType(0L) + 22,
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                    methodName
                )
                // The cache stays valid while the stored time plus 1978 is at least the clock's
                // current value; a timestamp of 10000 is reused until the clock passes 11978.
                timestamp + 1978L >= clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Any reflective failure in the cache check, such as a missing field or method,
            // surfaces as a RuntimeException with no message or cause.
            throw RuntimeException()
        }
        val table: Array<Any?> = if (isCacheValid) {
            val holder = ClassResolver.resolve(
                99 - View.MeasureSpec.makeMeasureSpec(0, 0),
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 8,
                ((Process.getThreadPriority(0) + 20) shr 6).toChar()
            ) as Class<*>
            val key = FIELD_KEY
            val b = (-key[25]).toByte()
            val b1 = key[32]
            holder.getField(decodeFieldName(b.toInt(), b1.toShort(), b1.toInt())).get(null) as Array<Any?>
        } else {
            // Rebuild the table and store it together with the current time
            val contextHolderName = arrayOfNulls<Any>(1)
            decodeChars(
                26 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                38 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                contextHolderName
            )
            val contextHolder = Class.forName(contextHolderName[0] as String)
            val minVolume = AudioTrack.getMinVolume()
            val getterName = arrayOfNulls<Any>(1)
            decodeChars(
                18 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                63 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                (1 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toChar(),
                getterName
            )
            // The getter is static, since it is invoked with a null receiver; a non-null result is
            // narrowed to its application context.
            var context = contextHolder.getMethod(getterName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a context the call returns early after reading the executor property, and
            // the table comparison does not run.
            if (context == null) {
                executor.espressoIdlingResource
                return
            }
            val checksum = try {
                val className = arrayOfNulls<Any>(1)
                decodeBytes(STRING_KEY[32], STRING_KEY[7].toInt(), STRING_KEY[25], className)
                val checksumClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeBytes((SEED and 0x3c).toByte(), STRING_KEY[7].toInt(), STRING_KEY[31], methodName)
                // The checksum method receives this instance as its only argument and must return
                // an Int, which becomes the builder's second argument.
                checksumClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (error: Throwable) {
                // Unwraps the InvocationTargetException so the invoked method's own exception
                // propagates.
                throw (error.cause ?: error)
            }
            val freshTable = try {
                val b = NAME_KEY[6]
                val tableClass = Class.forName(decodeName(b.toInt(), (b + 1).toByte().toShort(), NAME_KEY[6].toShort()))
                val b1 = (NAME_SEED and 5).toByte()
                val b2 = NAME_KEY[6]
                val methodName = decodeName(b1.toInt(), b2.toShort(), (b2 + 1).toByte().toShort())
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val b3 = STRING_KEY[25]
                val contextClassName = arrayOfNulls<Any>(1)
                decodeBytes(b3, b3.toInt(), (b3.toInt() or 0x25).toByte(), contextClassName)
                parameterTypes[0] = Class.forName(contextClassName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                // The builder is static and takes the application context, the checksum and the
                // constant 4; its result must be an array whose slots 0 and 1 hold IntArrays, as
                // read below.
                tableClass.getMethod(methodName, *parameterTypes).invoke(null, context, checksum, 4) as Array<Any?>
            } catch (error: Throwable) {
                throw (error.cause ?: error)
            }
            val tableHolder = ClassResolver.resolve(
                99 - (ViewConfiguration.getLongPressTimeout() shr 16),
                ((Process.getThreadPriority(0) + 20) shr 6) + 8,
                (-1 - MotionEvent.axisFromString("")).toChar()
            ) as Class<*>
            val key = FIELD_KEY
            val b = (-key[25]).toByte()
            val b1 = key[32]
            // The new table is written before the clock is read, so if the clock lookup fails, the
            // field holds the new table while the timestamp keeps its old value.
            tableHolder.getField(decodeFieldName(b.toInt(), b1.toShort(), b1.toInt())).set(null, freshTable)
            val now = try {
                val clockName = arrayOfNulls<Any>(1)
                decodeChars(
                    22 - Color.blue(0),
                    ViewConfiguration.getLongPressTimeout() shr 16,
                    (-1 - TextUtils.indexOf("", '0')).toChar(),
                    clockName
                )
                val clockClass = Class.forName(clockName[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(
                    15 - Drawable.resolveOpacity(0, 0),
                    TextUtils.lastIndexOf("", '0', 0, 0) + 23,
                    (48 - AndroidCharacter.getMirror('0').code).toChar(),
                    methodName
                )
                clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timestampHolder = ClassResolver.resolve(
                -16777117 - Color.rgb(0, 0, 0),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 8,
                (-1 - TextUtils.indexOf("", '0', 0)).toChar()
            ) as Class<*>
            val b2 = FIELD_KEY[32]
            val b3 = (-FIELD_KEY[25]).toByte()
            // Writing the current time last lets later calls reuse freshTable until the 1978
            // window passes.
            timestampHolder.getField(decodeFieldName(b2.toInt(), b3.toShort(), b3.toInt())).set(null, now)
            freshTable
        }
        // Both slots must hold non-empty IntArrays; only element 0 of each is compared.
        val expected = (table[1] as IntArray)[0]
        val actual = (table[0] as IntArray)[0]
        // A mismatch between the two stored values aborts the call
        if (actual != expected) {
            // Each static method receives the whole table before the throw, and an exception from
            // either one replaces the RuntimeException below.
            val resultList = ArrayList<Any?>()
            resultList.add(try {
                (ClassResolver.resolve(
                    Color.alpha(0) + 1209,
                    34 - ((Process.getThreadPriority(0) + 20) shr 6),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, table)
            } catch (error: Throwable) {
                throw (error.cause ?: error)
            })
            resultList.add(try {
                (ClassResolver.resolve(
                    1209 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    34 - Drawable.resolveOpacity(0, 0),
                    (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1).toChar()
                ) as Class<*>).getMethod("write", Array<Any>::class.java).invoke(null, table)
            } catch (error: Throwable) {
                throw (error.cause ?: error)
            })
            // The message is the decimal form of the actual value, for example 42 gives "42".
            throw RuntimeException(actual.toString())
        }
        executor.espressoIdlingResource
    }

    companion object {
        @JvmField
        val NAME_KEY = byteArrayOf()
        const val NAME_SEED = 195
        @JvmField
        val FIELD_KEY = byteArrayOf()
        const val FIELD_SEED = 154
        private val STRING_KEY = byteArrayOf()
        const val SEED = 203
        private val CHAR_SEED = -4704633374085454401L
        private val CHAR_KEY = charArrayOf()
        private const val CHAR_XOR = -0x0ba514e04308a813L

        /**
         * Each char is CHAR_KEY[offset + i] xored with CHAR_XOR and cut to 16 bits, then xored
         * with i times (CHAR_XOR xor CHAR_SEED) and with mask, and cut to 16 bits again; CHAR_KEY
         * must hold at least offset + length entries, and the string is returned through out[0].
         */
        private fun decodeChars(length: Int, offset: Int, mask: Char, out: Array<Any?>) {
            val counter = LoopCounter()
            val values = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                values[counter.index] = (CHAR_KEY[counter.index + offset].code.toLong() xor CHAR_XOR).toInt().toChar().code.toLong() xor
                    (counter.index * (CHAR_XOR xor CHAR_SEED)) xor mask.code.toLong()
                counter.index++
            }
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                chars[counter.index] = values[counter.index].toInt().toChar()
                counter.index++
            }
            out[0] = String(chars)
        }

        /**
         * Builds third*26+5 bytes: the first is 119 - second*54, and each later byte subtracts the
         * next FIELD_KEY entry and adds 2, with reads starting at index 8 - first*4; third = 0
         * gives 5 bytes from 4 key entries, and each byte maps to one ISO-8859-1 char.
         */
        private fun decodeFieldName(first: Int, second: Short, third: Int): String {
            var index = 7 - first * 4
            var value = 119 - second * 54
            val length = third * 26 + 5
            val key = FIELD_KEY
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (key == null) {
                value = value + -last + 2
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // value is an Int that can drift past a byte, and toByte keeps only its low 8
                // bits, so 300 becomes 44.
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                val b = key[index]
                position++
                value = value + -b + 2
            }
        }

        /**
         * Uses the same running-sum scheme with a step of +3: length is second*40+4, the start
         * value is third*15+99, and key reads begin at 7 - first*3, so second = 0 gives 4 bytes
         * from 3 key entries.
         */
        private fun decodeName(first: Int, second: Short, third: Short): String {
            var index = 7 - first * 3
            val key = NAME_KEY
            var value = third * 15 + 99
            val length = second * 40 + 4
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            if (key == null) {
                value = last + -index + 3
                index++
                position = -1
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Reads the key before advancing the index, while decodeFieldName advances first,
                // which is why their start offsets differ by one.
                value = value + -key[index] + 3
                index++
            }
        }

        /**
         * Builds 23 - second*7 bytes starting from first+97, then adds each STRING_KEY entry from
         * index 41 - third and subtracts 4; second must be at most 3, and second = 3 gives 2
         * bytes.
         */
        private fun decodeBytes(first: Byte, second: Int, third: Byte, out: Array<Any?>) {
            var value = first + 97
            val length = 23 - second * 7
            val key = STRING_KEY
            var index = 41 - third
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (key == null) {
                index++
                value = value + last - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val b = key[index]
                position++
                index++
                value = value + b - 4
            }
        }
    }
}
