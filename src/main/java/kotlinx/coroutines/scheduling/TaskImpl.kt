/*
 * Wraps a Runnable as a scheduler Task and gates its execution behind a reflective check. run()
 * compares a stored long, read from a static field, against a freshly fetched long to decide
 * whether a cached state array is still usable. If it is not, run() rebuilds that array from an
 * application Context and a code derived from this task, then caches both the array and the new
 * long. When the first ints of state[0] and state[1] differ, it calls two report methods and
 * throws instead of running the block. The companion holds the byte tables and keys from which
 * four decoders produce the class, field and method names the check uses.
 */
package kotlinx.coroutines.scheduling

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress
import o.DecodeCursor as CipherState
import runtime.ReflectionHelper

internal class TaskImpl(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext
) : Task(submissionTime, taskContext) {

    /**
     * Identifies the task by the block's simple class name and hex identity, then its submission
     * time and context.
     */
    override fun toString(): String =
        "Task[${block.classSimpleName}@${block.hexAddress}, $submissionTime, $taskContext]"

    /**
     * The integrity check always runs before the block, and the block runs only when the check
     * neither throws nor finds a mismatch.
     */
    override fun run() {
        // The labelled do-while(false) runs its body exactly once, and break@integrityCheck leaves
        // the check early so control falls through to running the block.
        integrityCheck@ do {
            val state: Array<*>
            // The stored state is reused unless the stored value is unset or outdated
            val stale = try {
                val holder = ReflectionHelper.resolveClass(
                    TextUtils.indexOf("", "", 0) + 99,
                    TextUtils.getCapsMode("", 0, 0) + 8,
                    (KeyEvent.getMaxKeyCode() shr 16).toChar()
                ) as Class<*>
                val storedKey = primaryCipherData[25]
                val storedValue = holder.getField(decodeStringA(storedKey.toShort(), storedKey, storedKey)).getLong(null)
                // A stored value of -1 means nothing has been cached yet, so the state must be
                // rebuilt.
                if (storedValue == -1L) {
                    true
                } else {
                    val classNameLength = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 22
                    val className = arrayOfNulls<Any>(1)
                    decodeChars(classNameLength, charArrayOf(), className)
                    val valueClass = Class.forName(className[0] as String)
                    val methodNameLength = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 15
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(methodNameLength, charArrayOf(), methodName)
                    // The cache is stale once the current value is more than 1865 past the stored
                    // one. For example, stored 1000 with current 2866 gives 2865 < 2866, which is
                    // stale, while current 2865 is not.
                    storedValue + 1865L < (valueClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Any reflection failure here becomes a message-less RuntimeException, so the
                // block is not run and afterTask is not called.
                throw RuntimeException()
            }
            if (!stale) {
                val holder = ReflectionHelper.resolveClass(
                    (ViewConfiguration.getScrollBarSize() shr 8) + 99,
                    8 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    TextUtils.indexOf("", "", 0).toChar()
                ) as Class<*>
                val stateKey = primaryCipherData[32]
                state = holder.getField(decodeStringA(stateKey.toShort(), stateKey, stateKey)).get(null) as Array<*>
            } else {
                // On the stale path, a Context is obtained by invoking a decoded static
                // no-argument method.
                val contextClassNameLength = android.os.Process.getGidForName("") + 27
                val contextClassName = arrayOfNulls<Any>(1)
                decodeChars(contextClassNameLength, charArrayOf(), contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodNameLength = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 18
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(contextMethodNameLength, charArrayOf(), contextMethodName)
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    // The application context is preferred when one is available.
                    context = context.applicationContext
                }
                if (context == null) {
                    // Without a context nothing is cached, so the check is skipped for this run
                    // and the next run tries again.
                    break@integrityCheck
                }
                // The task code is an Int returned by a decoded static method that receives this
                // task as its single Any argument.
                val taskCode = try {
                    val codeArgs = arrayOf<Any?>(this)
                    val classKeyA = tertiaryCipherData[25]
                    val classKeyB = tertiaryCipherData[32]
                    val codeClassName = arrayOfNulls<Any>(1)
                    decodeStringC(36, classKeyA, classKeyB, codeClassName)
                    val codeClass = Class.forName(codeClassName[0] as String)
                    val methodKeyA = (tertiaryCipherData[35] - 1).toByte()
                    val methodKeyB = tertiaryCipherData[25]
                    val codeMethodName = arrayOfNulls<Any>(1)
                    decodeStringC(methodKeyA.toShort(), methodKeyB, (methodKeyB.toInt() or 8).toByte(), codeMethodName)
                    codeClass.getMethod(codeMethodName[0] as String, Any::class.java).invoke(null, *codeArgs) as Int
                } catch (e: Throwable) {
                    // Unwrapping the cause lets the exception thrown by the invoked method
                    // propagate, rather than the reflection wrapper around it.
                    throw e.cause ?: e
                }
                // The lookup receives (context, taskCode, 4), so its parameter types must be, in
                // order, the decoded class followed by two ints.
                state = try {
                    val lookupArgs = arrayOf<Any?>(context, taskCode, 4)
                    val classKeyA = secondaryCipherData[24]
                    val classKeyB = secondaryCipherData[23]
                    val lookupClass = Class.forName(decodeStringB(classKeyA.toShort(), classKeyB.toInt(), classKeyB))
                    val methodKeyA = secondaryCipherData[23]
                    val methodKeyB = secondaryCipherData[24]
                    val lookupMethodName = decodeStringB(methodKeyA.toShort(), methodKeyB.toInt(), methodKeyB)
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeKeyA = tertiaryCipherData[9]
                    val typeKeyB = tertiaryCipherData[7]
                    val typeKeyC = tertiaryCipherData[25]
                    val typeName = arrayOfNulls<Any>(1)
                    decodeStringC(typeKeyA.toShort(), typeKeyB, typeKeyC, typeName)
                    parameterTypes[0] = Class.forName(typeName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    lookupClass.getMethod(lookupMethodName, *parameterTypes).invoke(null, *lookupArgs) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val stateHolder = ReflectionHelper.resolveClass(
                    ExpandableListView.getPackedPositionType(0L) + 99,
                    8 - Color.red(0),
                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                ) as Class<*>
                val stateKey = primaryCipherData[32]
                // The rebuilt state is stored in the field the fresh path reads, so later runs
                // reuse it until it goes stale again.
                stateHolder.getField(decodeStringA(stateKey.toShort(), stateKey, stateKey)).set(null, state)
                val currentValue = try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val classNameLength = 23 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    val className = arrayOfNulls<Any>(1)
                    decodeChars(classNameLength, charArrayOf(), className)
                    val valueClass = Class.forName(className[0] as String)
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val methodNameLength =
                        (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 14
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(methodNameLength, charArrayOf(), methodName)
                    valueClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val holderIndex = 99 - Color.argb(0, 0, 0, 0)
                val holderLength = 7 - TextUtils.indexOf("", '0', 0)
                val maxVolume = AudioTrack.getMaxVolume()
                val valueHolder = ReflectionHelper.resolveClass(
                    holderIndex,
                    holderLength,
                    (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
                ) as Class<*>
                val storedKey = primaryCipherData[25]
                // The current value is stored only after the state has been written. If anything
                // fails in between, the stored value stays old or -1 and the next run rebuilds the
                // state.
                valueHolder.getField(decodeStringA(storedKey.toShort(), storedKey, storedKey)).set(null, currentValue)
            }
            // The state must hold IntArrays at indexes 0 and 1. Their first elements are compared
            // as actual versus expected.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                // On a mismatch, each report method receives the whole state array as its single
                // argument.
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    val reportArgs = arrayOf<Any?>(state)
                    val length = PointF.length(0.0f, 0.0f)
                    (ReflectionHelper.resolveClass(
                        1209 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                        (ViewConfiguration.getLongPressTimeout() shr 16) + 34,
                        Color.alpha(0).toChar()
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport = try {
                    val reportArgs = arrayOf<Any?>(state)
                    (ReflectionHelper.resolveClass(
                        1209 - ExpandableListView.getPackedPositionType(0L),
                        TextUtils.lastIndexOf("", '0') + 35,
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                    ) as Class<*>).getMethod("write", Array<Any>::class.java)
                        .invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                // The exception message is the actual int, and because it is thrown the block is
                // not run.
                throw RuntimeException(actual.toString())
            }
        } while (false)
        // The finally block makes sure afterTask runs even if the block throws, but it is not
        // reached when the check itself throws.
        try {
            block.run()
        } finally {
            taskContext.afterTask()
        }
    }

    companion object {

        const val primaryKeyOffset = 105
        /**
         * Source bytes for decodeStringA. Bytes 25 and 32 also serve as seeds for the two field
         * names used by run().
         */
        @JvmField
        val primaryCipherData = byteArrayOf()
        const val secondaryKeyOffset = 162
        const val cipherVersion = 3
        /**
         * Source bytes for decodeStringB. Bytes 23 and 24 seed the lookup class and method names.
         */
        @JvmField
        val secondaryCipherData = byteArrayOf()
        /**
         * Source bytes for decodeStringC. run() also reads several of its entries as seeds.
         */
        private var tertiaryCipherData = byteArrayOf()
        /**
         * Each charKey is XORed with this long and then cut to its low 16 bits, giving the four
         * round keys used in decodeChars.
         */
        private const val cipherKey = 0x78fecd3da287aacL
        private const val charKeyA = 4984.toChar()
        private const val charKeyB = 21118.toChar()
        private const val charKeyC = 23851.toChar()
        private const val charKeyD = 42667.toChar()

        // Decodes a string from primaryCipherData
        private fun decodeStringA(valueSeed: Short, indexSeed: Byte, lengthSeed: Byte): String {
            // Reading starts at indexSeed*4+4. Each output byte is the previous one plus the next
            // data byte plus 2, truncated to 8 bits.
            var index = indexSeed * 4 + 4
            val data = primaryCipherData
            // For example, seeds of 1 give a length of 31, a start value of 65 and a first index
            // of 8.
            val length = lengthSeed * 26 + 5
            var value = 119 - valueSeed * 54
            val result = ByteArray(length)
            var pos: Int
            if (data == null) {
                value = index + value + 2
                index++
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                result[pos] = value.toByte()
                if (next == length) {
                    break
                }
                value = value + data[index] + 2
                index++
                pos = next
            }
            // With ISO-8859-1, each byte maps to exactly one char, so the string has exactly
            // length chars.
            return String(result, Charsets.ISO_8859_1)
        }

        // Decodes a string from secondaryCipherData
        private fun decodeStringB(indexSeed: Short, lengthSeed: Int, valueSeed: Byte): String {
            val data = secondaryCipherData
            // Length is lengthSeed*80+4, and the start value is 114-valueSeed*15.
            val length = lengthSeed * 80 + 4
            var value = 114 - valueSeed * 15
            var index = 6 - indexSeed * 3
            val result = ByteArray(length)
            var pos: Int
            if (data == null) {
                pos = 0
                value = length + -index - 5
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                result[pos] = value.toByte()
                // The index is incremented before each read, so the first byte read is
                // data[7-indexSeed*3]. Each later output byte subtracts that data byte and 5 from
                // the previous one.
                index++
                if (next == length) {
                    break
                }
                val current = data[index]
                pos = next
                value = value + -current - 5
            }
            return String(result, Charsets.ISO_8859_1)
        }

        // Decodes a string from tertiaryCipherData into out[0]
        private fun decodeStringC(indexSeed: Short, lengthSeed: Byte, valueSeed: Byte, out: Array<Any?>) {
            var value = valueSeed + 97
            // Length is lengthSeed*7+16, and the first output byte is valueSeed+97, truncated to 8
            // bits.
            val length = lengthSeed * 7 + 16
            var index = indexSeed + 4
            val data = tertiaryCipherData
            val result = ByteArray(length)
            var pos: Int
            if (data == null) {
                pos = 0
                value = index + length - 4
            } else {
                pos = 0
            }
            while (true) {
                index++
                val next = pos + 1
                result[pos] = value.toByte()
                if (next == length) {
                    break
                }
                val current = data[index]
                pos = next
                value = value + current - 4
            }
            out[0] = String(result, Charsets.ISO_8859_1)
        }

        // Decrypts the chars pairwise in 16 rounds and stores the first `length` chars in out[0]
        private fun decodeChars(length: Int, encoded: CharArray, out: Array<Any?>) {
            val state = CipherState()
            val decoded = CharArray(encoded.size)
            state.index = 0
            val pair = CharArray(2)
            // Chars are consumed in pairs, so encoded must have an even size or the read of
            // index+1 goes out of range.
            while (state.index < encoded.size) {
                pair[0] = encoded[state.index]
                pair[1] = encoded[state.index + 1]
                // Sum starts at 58224 and drops by 40503 after each of the 16 rounds. Each round
                // first updates pair[1] from pair[0], then updates pair[0] from the new pair[1],
                // with every result cut to 16 bits.
                var sum = 58224
                for (round in 0 until 16) {
                    pair[1] = (pair[1].code - ((pair[0].code + sum)
                            xor ((pair[0].code shl 4) + (charKeyD.code.toLong() xor cipherKey).toInt().toChar().code)
                            xor ((pair[0].code ushr 5) + (charKeyB.code.toLong() xor cipherKey).toInt().toChar().code))).toChar()
                    pair[0] = (pair[0].code - ((pair[1].code + sum)
                            xor ((pair[1].code shl 4) + (charKeyC.code.toLong() xor cipherKey).toInt().toChar().code)
                            xor ((pair[1].code ushr 5) + (charKeyA.code.toLong() xor cipherKey).toInt().toChar().code))).toChar()
                    sum -= 40503
                }
                // The decoded pair goes back to the same two positions it was read from.
                decoded[state.index] = pair[0]
                decoded[state.index + 1] = pair[1]
                state.index += 2
            }
            // The length must not exceed the decoded array size, since only the first length chars
            // become the result.
            out[0] = String(decoded, 0, length)
        }
    }
}
