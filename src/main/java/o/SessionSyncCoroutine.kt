/*
 * Runs an integrity check, then turns firstArg and secondArg into a key with a reflective static
 * call. It then runs SessionMapTask with that key and params on the database client's IO context,
 * and returns that task's result. The check keeps a pair of int arrays and a timestamp in static
 * fields that are reached by reflection. Field and method names come from three private decoders
 * over companion tables. The check runs before the key is built, so a failed comparison stops the
 * sync before any database work.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import o.DecodeCursor as CipherState

class SessionSyncCoroutine(
    private val firstArg: String,
    private val secondArg: String,
    private var sessionId: OfflineDataService,
    private val params: Map<*, *>
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        checkIntegrity()
        val first = firstArg
        val second = secondArg
        val key: String
        try {
            val args = arrayOfNulls<Any>(2)
            args[1] = second
            args[0] = first
            key = (ClassResolver.resolve(
                View.MeasureSpec.getSize(0),
                (KeyEvent.getMaxKeyCode() shr 16) + 32,
                KeyEvent.keyCodeFromString("").toChar()
            ) as Class<*>)
                .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
                .invoke(null, *args) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val client = sessionId.databaseClient()
        // withContext suspends until SessionMapTask finishes, and the coroutine's result is that
        // task's value.
        return withContext(client.ioContext, SessionMapTask(null, client, key, params))
    }

    // Reads a cached pair of int arrays, or recomputes and caches it with a fresh
    // timestamp when the cache is unset or stale; differing values end in a crash.
    private fun checkIntegrity() {
        var results: Array<*>?
        val cacheValid = try {
            // The resolver arguments come from ViewConfiguration, SystemClock and TextUtils calls
            // rather than from literals.
            val locatorArg = 91 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            val uptimeMillis = SystemClock.uptimeMillis()
            val holder = ClassLocator.locate(
                locatorArg,
                9 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                (TextUtils.indexOf("", '0', 0, 0) + 43857).toChar()
            ) as Class<*>
            val first = (-ENCODED_LITERALS[14]).toByte()
            val second = ENCODED_LITERALS[14]
            // A timestamp of -1 marks an unset cache and forces the recompute branch.
            val timestamp = holder.getField(literal(first.toShort(), second, second.toShort())).getLong(null)
            if (timestamp == -1L) {
                false
            } else {
                val timeSourceNames = arrayOfNulls<Any>(1)
                decryptString(21 - MotionEvent.axisFromString(""), intArrayOf(), timeSourceNames)
                val timeSource = Class.forName(timeSourceNames[0] as String)
                val methodNames = arrayOfNulls<Any>(1)
                decryptString(ExpandableListView.getPackedPositionType(0L) + 15, intArrayOf(), methodNames)
                // The cache counts as fresh only if the stored timestamp plus 2023 is at least the
                // time source's current value. For example, a stored 10000 is fresh at 12023 and
                // stale at 12024.
                timestamp + 2023L >= timeSource.getDeclaredMethod(methodNames[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Any exception while reading the timestamp, including a missing class or field,
            // becomes a RuntimeException without a cause.
            throw RuntimeException()
        }
        if (cacheValid) {
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val holder = ClassLocator.locate(
                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 90,
                8 - TextUtils.getCapsMode("", 0, 0),
                (TextUtils.getOffsetBefore("", 0) + 43856).toChar()
            ) as Class<*>
            val second = (ENCODED_LITERALS[14] - 1).toByte()
            // These literal arguments (seed 26 with the same second value) match the ones used for
            // the write further down, so this reads the field that the recompute branch fills.
            results = holder.getField(literal(26, second, second.toShort())).get(null) as Array<*>?
        } else {
            val providerNames = arrayOfNulls<Any>(1)
            decryptString(26 - TextUtils.getTrimmedLength(""), intArrayOf(), providerNames)
            val provider = Class.forName(providerNames[0] as String)
            val getterNames = arrayOfNulls<Any>(1)
            decryptString(18 - TextUtils.getOffsetAfter("", 0), intArrayOf(), getterNames)
            // A null context or a null application context ends the check early, with nothing
            // compared or cached.
            var context = provider.getMethod(getterNames[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                return
            }
            val token: Int
            try {
                val args = arrayOf<Any?>(this)
                val first = (NAME_BYTES[5] + 1).toByte()
                val second = (-NAME_BYTES[5]).toByte()
                val classNames = arrayOfNulls<Any>(1)
                decodeName(first.toInt(), second, 14, classNames)
                val helper = Class.forName(classNames[0] as String)
                val third = (NAME_BYTES[5] + 1).toByte()
                val fourth = NAME_BYTES[5]
                val methodNames = arrayOfNulls<Any>(1)
                decodeName(third.toInt(), third, fourth, methodNames)
                // The helper takes this instance and returns an int token, which is passed along
                // with the context to the method that produces the arrays.
                token = helper.getMethod(methodNames[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val fieldSeed: Byte
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = token
                args[0] = context
                val locatorArg = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 91
                val sizeArg = (ViewConfiguration.getScrollBarSize() shr 8) + 8
                val length = PointF.length(0.0f, 0.0f)
                val holder = ClassLocator.locate(
                    locatorArg,
                    sizeArg,
                    (43856 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).toChar()
                ) as Class<*>
                // fieldSeed is declared outside the try block so the cache write below can reuse
                // the same seed.
                fieldSeed = 26
                val second = (ENCODED_LITERALS[14] - 1).toByte()
                results = holder.getMethod(
                    literal(fieldSeed.toShort(), second, second.toShort()),
                    Context::class.java,
                    Int::class.javaPrimitiveType
                ).invoke(null, *args) as Array<*>?
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val cacheHolder = ClassLocator.locate(
                91 - TextUtils.indexOf("", "", 0),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 8,
                (ExpandableListView.getPackedPositionChild(0L) + 43857).toChar()
            ) as Class<*>
            val second = (ENCODED_LITERALS[14] - 1).toByte()
            // The new arrays are stored before the timestamp, so the cache is filled before it is
            // marked as current.
            cacheHolder.getField(literal(fieldSeed.toShort(), second, second.toShort())).set(null, results)
            val now: Long
            try {
                val timeSourceNames = arrayOfNulls<Any>(1)
                decryptString(22 - (ViewConfiguration.getScrollDefaultDelay() shr 16), intArrayOf(), timeSourceNames)
                val timeSource = Class.forName(timeSourceNames[0] as String)
                val methodNames = arrayOfNulls<Any>(1)
                decryptString((ViewConfiguration.getScrollBarSize() shr 8) + 15, intArrayOf(), methodNames)
                now = timeSource.getDeclaredMethod(methodNames[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val complexToFloat = TypedValue.complexToFloat(0)
            val stampHolder = ClassLocator.locate(
                91 - Color.alpha(0),
                8 - Color.blue(0),
                (43856 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toChar()
            ) as Class<*>
            val data = ENCODED_LITERALS
            val third = (-data[14]).toByte()
            val fourth = data[14]
            // Uses the same literal arguments as the timestamp read at the top of the check, so
            // this updates the value that later calls compare against.
            stampHolder.getField(literal(third.toShort(), fourth, fourth.toShort())).set(null, now)
        }
        // Element 1 holds the expected value and element 0 the actual one, and only the first int
        // of each array is compared. A null array here throws from the !! operator.
        val expected = (results!![1] as IntArray)[0]
        val actual = (results[0] as IntArray)[0]
        if (actual != expected) {
            IntegrityFailure(actual, expected, 4)
            // Unboxing a null Int with !! throws NullPointerException before Toast.show runs, so a
            // mismatch ends in an exception rather than a message.
            Toast.makeText(null, actual + (null as Int?)!!, 1).show()
        }
    }

    companion object {
        @JvmField
        val ENCODED_LITERALS = byteArrayOf()
        const val LITERAL_SEED = 134
        /**
         * Byte table consumed by decodeName.
         */
        private var NAME_BYTES = byteArrayOf()
        const val STEP_LIMIT = 69
        /**
         * Key words for decryptString; each is XORed with a constant and truncated to its low 32
         * bits before use.
         */
        private var KEY_INTS = intArrayOf()

        // Decodes a string from pairs of 32-bit words with a 16-round Feistel network.
        private fun decryptString(length: Int, data: IntArray, out: Array<Any?>) {
            val state = CipherState()
            val block = CharArray(4)
            val chars = CharArray(data.size shl 1)
            var keys = KEY_INTS
            if (keys != null) {
                val size = keys.size
                val decoded = IntArray(size)
                for (i in 0 until size) {
                    decoded[i] = (keys[i].toLong() xor 0xb291a3518b22c4c7UL.toLong()).toInt()
                }
                keys = decoded
            }
            // The key schedule is cloned because permute changes it before and after every block,
            // and the decoded keys must stay unchanged.
            val schedule = keys.clone()
            state.index = 0
            while (state.index < data.size) {
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.permute(schedule)
                for (round in 0 until 16) {
                    state.left = state.left xor schedule[round]
                    state.right = CipherState.mix(state.left) xor state.right
                    val swap = state.left
                    state.left = state.right
                    state.right = swap
                }
                val swap = state.left
                state.left = state.right
                state.right = swap
                // After the final swap is undone, schedule entries 16 and 17 whiten the halves, so
                // the schedule needs at least 18 entries.
                state.right = state.right xor schedule[16]
                state.left = state.left xor schedule[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.permute(schedule)
                chars[state.index shl 1] = block[0]
                chars[(state.index shl 1) + 1] = block[1]
                chars[(state.index shl 1) + 2] = block[2]
                chars[(state.index shl 1) + 3] = block[3]
                state.index += 2
            }
            out[0] = String(chars, 0, length)
        }

        /**
         * Builds a string from a first byte of 119 - third * 37, where each later byte subtracts
         * the next table entry starting at index first + 5. The length is second * 23 + 5; for
         * example, second = 1 gives 28 bytes.
         */
        private fun literal(first: Short, second: Byte, third: Short): String {
            val data = ENCODED_LITERALS
            var value = 119 - third * 37
            var index = first + 4
            val length = second * 23 + 5
            val bytes = ByteArray(length)
            if (data == null) {
                value = length + -index
            }
            var position = 0
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == length) {
                    // The hibyte-0 String constructor maps each byte to one char from 0 to 255.
                    return java.lang.String(bytes, 0).toString()
                }
                index++
                value += -data[index]
                position = next
            }
        }

        /**
         * Output length is 16 - first * 4, so first = 2 gives 8 bytes. Bytes start at second +
         * 105, and each later byte adds the next table entry plus 2, reading from index third + 5
         * onward.
         */
        private fun decodeName(first: Int, second: Byte, third: Byte, out: Array<Any?>) {
            var index = third + 4
            var value = second + 105
            val length = 16 - first * 4
            val data = NAME_BYTES
            val bytes = ByteArray(length)
            val last = length - 1
            if (data == null) {
                value = last + value + 2
            }
            var position = 0
            while (true) {
                bytes[position] = value.toByte()
                index++
                if (position == last) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                position++
                value = value + data[index] + 2
            }
        }
    }
}
