/*
 * Runs a two-argument suspend lambda that takes a FlowCollector, converts the loader's data source
 * with the shared object mapper into the type held by reference, and emits that single value.
 * invoke builds a fresh instance through create and starts it at label 0. Before building that
 * instance, create reads a stamp and an array of shared values from static fields of classes it
 * resolves by reflection. It refreshes both when the stamp is unset or stale, and throws if two
 * ints stored in the array differ. The companion holds byte and char tables and three decoders
 * that turn them into the class, method and field names used by those reflective calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "DEPRECATION")

package runtime

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector
import o.DecodeCursor as CipherState

/**
 * Arity 2 matches the (collector, continuation) pair that invoke receives.
 */
class HandleRemoteControlActionEvent1InvokeSuspendInlinedLoadDefault2(
    private val loader: SourceLoader,
    private val reference: TypeReference<*>,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), (Any?, Any?) -> Any? {
    /**
     * Position in the state machine: 0 runs the conversion and emit, 1 is a resume after emit
     * suspended, and any other value reaches the IllegalStateException.
     */
    private var label = 0
    /**
     * Set only by create on the copy it returns. It must be non-null before label 0 runs, because
     * invokeSuspend casts it to a non-null FlowCollector.
     */
    private var collector: Any? = null

    /**
     * Each branch first calls getOrThrow, so a failure passed in on resume is rethrown here
     * instead of being ignored.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val flowCollector = collector as FlowCollector<Any?>
                // The conversion happens before emitting, so a conversion error propagates out of
                // invokeSuspend and nothing is emitted.
                val value = ObjectMapperFactory.getObjectMapper()
                    .convertValue(loader.dataSource.source, reference)
                // Label is advanced before emit starts so that a later resume enters branch 1 and
                // does not convert and emit a second time.
                label = 1
                val emitValue: suspend FlowCollector<Any?>.() -> Unit = { emit(value) }
                // Starts the emit block directly on this continuation with no dispatcher. If it
                // suspends, the marker is returned to the caller, which later resumes
                // invokeSuspend at label 1.
                if (emitValue.startCoroutineUninterceptedOrReturn(flowCollector, this as Continuation<Unit>) === suspended) {
                    return suspended
                }
            }
            // On resume only the emit's outcome is checked, then control falls through to Unit.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Unit is the completed result on both the direct path and the resumed path.
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a FlowCollector and p2 a Continuation, or the casts throw ClassCastException.
        // Starting with a success of Unit lets label 0's getOrThrow pass.
        return (create(p1 as FlowCollector<*>, p2 as Continuation<*>) as HandleRemoteControlActionEvent1InvokeSuspendInlinedLoadDefault2)
            .invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        // Reloads the shared values when the stored stamp is -1 or more than 1859 behind the current one,
        // then compares the two stored ints before a new instance is made.
        run check@{
            // Stays false when the stamp is fresh, which selects reading the cached array instead
            // of fetching a new one.
            var refresh = false
            try {
                // Each argument combines a literal with a platform call on zero or empty input,
                // and the resolved object is cast to Class.
                val holder = ClassResolver.resolve(Color.alpha(0) + 99, 8 - TextUtils.indexOf("", "", 0, 0),
                    View.MeasureSpec.makeMeasureSpec(0, 0).toChar()) as Class<*>
                val first = (-fieldNameData[25]).toByte()
                val second = fieldNameData[32]
                // getLong(null) reads a static field, so the decoded name must denote a static
                // long on the holder class.
                val stamp = holder.getField(decodeFieldName(first.toInt(), second.toInt(), second.toInt())).getLong(null)
                // A stamp of -1 is treated as never set and always forces a refresh.
                if (stamp == -1L) {
                    refresh = true
                } else {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    // The sign of elapsedRealtimeNanos adjusts the shift: positive gives 41, zero
                    // gives 42 and negative gives 43.
                    val classShift = (42 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toByte()
                    val classLength = KeyEvent.getModifierMetaStateMask().toByte() + 23
                    val className = arrayOfNulls<Any>(1)
                    decodeChars(classShift, charArrayOf(), classLength, className)
                    val timeClass = Class.forName(className[0] as String)
                    val methodShift = (View.getDefaultSize(0, 0) + 71).toByte()
                    val methodLength = 15 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(methodShift, charArrayOf(), methodLength, methodName)
                    // The stamp is stale when it plus 1859 is below the current value. For
                    // example, stamp 1000 with current 2860 refreshes, while current 2859 does
                    // not.
                    if (stamp + 1859L < (timeClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)) {
                        refresh = true
                    }
                }
            } catch (e: Exception) {
                // Any reflective failure in the stamp check becomes a bare RuntimeException with
                // no message and without the original exception as its cause.
                throw RuntimeException()
            }
            val values: Array<Any?>?
            if (!refresh) {
                val holder = ClassResolver.resolve(99 - TextUtils.indexOf("", "", 0),
                    8 - TextUtils.getTrimmedLength(""), TextUtils.getCapsMode("", 0, 0).toChar()) as Class<*>
                val data = fieldNameData
                val first = data[32]
                val second = (-data[25]).toByte()
                // The two seeds are swapped compared with the stamp read, so decodeFieldName
                // yields a different field name from the same table.
                values = holder.getField(decodeFieldName(first.toInt(), second.toInt(), second.toInt())).get(null) as Array<Any?>?
            } else {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                // The sign of elapsedRealtime sets the shift: positive gives 19, zero gives 20 and
                // negative gives 21.
                val contextShift = (20 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toByte()
                val contextLength = 26 - TextUtils.indexOf("", "", 0)
                val contextClassName = arrayOfNulls<Any>(1)
                decodeChars(contextShift, charArrayOf(), contextLength, contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodShift = ((ViewConfiguration.getScrollBarSize() shr 8) + 46).toByte()
                val contextMethodLength = (KeyEvent.getMaxKeyCode() shr 16) + 18
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(contextMethodShift, charArrayOf(), contextMethodLength, contextMethodName)
                // A static no-argument method supplies a Context, and its application context is
                // preferred when one is returned.
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    // With no context the whole check is skipped, including the int comparison,
                    // and create still returns a new instance.
                    return@check
                }
                // The token comes from a static method given this instance. Reflective wrapper
                // exceptions are unwrapped to their cause through e.cause ?: e.
                val token: Int = try {
                    val nameBytes = lookupNameData[25]
                    val repeated = nameBytes
                    val ownerClassName = arrayOfNulls<Any>(1)
                    decodeLookupName(nameBytes.toShort(), repeated.toShort(), repeated.toShort(), ownerClassName)
                    val ownerClass = Class.forName(ownerClassName[0] as String)
                    val first = lookupNameData[25]
                    val second = lookupNameData[9]
                    val third = (-lookupNameData[31]).toByte()
                    val ownerMethodName = arrayOfNulls<Any>(1)
                    decodeLookupName(first.toShort(), second.toShort(), third.toShort(), ownerMethodName)
                    ownerClass.getMethod(ownerMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Order and types must match the parameter array built below: an instance of the
                // decoded class, then two ints (the token and the literal 4).
                val arguments = arrayOf<Any?>(context, token, 4)
                values = try {
                    val helperClass = Class.forName(decodeReflectionName(reflectionNameData[14].toInt(),
                        reflectionNameData[16], reflectionNameData[14]))
                    val helperMethodName = decodeReflectionName((reflectionNameData[14] - 1).toByte().toInt(),
                        reflectionNameData[33], (reflectionNameData[14] - 1).toByte())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val first = lookupNameData[9]
                    val second = (-lookupNameData[32]).toByte()
                    val third = (lookupNameSeed and 0xe5).toByte()
                    val parameterClassName = arrayOfNulls<Any>(1)
                    decodeLookupName(first.toShort(), second.toShort(), third.toShort(), parameterClassName)
                    parameterTypes[0] = Class.forName(parameterClassName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    // The returned array becomes values and is then published to a static field.
                    helperClass.getMethod(helperMethodName, *parameterTypes).invoke(null, *arguments) as Array<Any?>?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val valuesHolder = ClassResolver.resolve(TextUtils.lastIndexOf("", '0', 0, 0) + 100,
                    -16777208 - Color.rgb(0, 0, 0), ExpandableListView.getPackedPositionGroup(0L).toChar()) as Class<*>
                val data = fieldNameData
                val first = data[32]
                val second = (-data[25]).toByte()
                // Storing the array before the stamp means a failure in the time lookup below
                // leaves the old stamp in place, so the next call refreshes again.
                valuesHolder.getField(decodeFieldName(first.toInt(), second.toInt(), second.toInt())).set(null, values)
                // The current time comes from the same kind of reflective call used for the
                // staleness check, so stamp and comparison share one clock.
                val now: Long = try {
                    val timeShift = ((ViewConfiguration.getTouchSlop() shr 8) + 41).toByte()
                    val timeLength = 22 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                    val timeClassName = arrayOfNulls<Any>(1)
                    decodeChars(timeShift, charArrayOf(), timeLength, timeClassName)
                    val timeClass = Class.forName(timeClassName[0] as String)
                    val timeMethodShift = (View.resolveSizeAndState(0, 0, 0) + 71).toByte()
                    val timeMethodLength = TextUtils.getCapsMode("", 0, 0) + 15
                    val timeMethodName = arrayOfNulls<Any>(1)
                    decodeChars(timeMethodShift, charArrayOf(), timeMethodLength, timeMethodName)
                    timeClass.getDeclaredMethod(timeMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve(98 - TextUtils.indexOf("", '0', 0, 0),
                    Color.green(0) + 8, (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()) as Class<*>
                val stampData = fieldNameData
                val stampFirst = (-stampData[25]).toByte()
                val stampSecond = stampData[32]
                // The stamp is written last, so it marks only a refresh that completed.
                stampHolder.getField(decodeFieldName(stampFirst.toInt(), stampSecond.toInt(), stampSecond.toInt())).set(null, now)
            }
            // values must be non-null and hold IntArray entries at indexes 0 and 1. Only the first
            // int of each is compared.
            val expected = (values!![1] as IntArray)[0]
            val actual = (values[0] as IntArray)[0]
            // On a mismatch, values is passed to two reflectively resolved static methods in turn,
            // then create throws with the actual int as the message, so no instance is built.
            if (actual != expected) {
                val results = ArrayList<Any?>()
                val firstResult: Any? = try {
                    // The sign of the converted degrees shifts the first resolver argument by -1,
                    // 0 or +1 around 1209.
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val minVolume = AudioTrack.getMinVolume()
                    (ClassResolver.resolve((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 1209,
                        34 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                        KeyEvent.normalizeMetaState(0).toChar()) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, values)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(firstResult)
                val secondResult: Any? = try {
                    // The third argument depends on whether the thread time is below, equal to or
                    // above -1.
                    val first = TextUtils.getCapsMode("", 0, 0) + 1209
                    val second = View.getDefaultSize(0, 0) + 34
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    (ClassResolver.resolve(first, second,
                        ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar()) as Class<*>)
                        .getMethod("write", Array<Any>::class.java).invoke(null, values)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(secondResult)
                // Throwing here prevents the copy below from being created when the ints differ.
                throw RuntimeException(actual.toString())
            }
        }
        // The copy starts with label 0 and receives the first argument as its collector, so each
        // invoke runs on its own instance.
        val copy = HandleRemoteControlActionEvent1InvokeSuspendInlinedLoadDefault2(loader, reference,
            continuation as Continuation<Any?>)
        copy.collector = value
        return copy as Continuation<Unit>
    }

    companion object {
        @JvmField
        val reflectionNameData = byteArrayOf()

        @JvmField
        val reflectionDataSeed = 142

        @JvmField
        val fieldNameData = byteArrayOf()

        @JvmField
        val fieldDataSeed = 252

        private var lookupNameData = byteArrayOf()

        @JvmField
        val lookupNameSeed = 63

        private var substitutionTable: CharArray? = charArrayOf()

        /**
         * XORed with the 64-bit constant in decodeChars to give the grid width.
         */
        private var tableKey = '\uf04e'

        // Decodes pairs of chars through the substitution table and stores the text in out[0].
        private fun decodeChars(shift: Byte, input: CharArray, length: Int, out: Array<Any?>) {
            // Holds the cursor and the current pair's chars, rows and columns across loop
            // iterations.
            val state = CipherState()
            var table = substitutionTable
            if (table != null) {
                val size = table.size
                val decodedTable = CharArray(size)
                for (index in 0 until size) {
                    // The table is decoded into a new array on every call, and substitutionTable
                    // itself is never changed.
                    decodedTable[index] = (table[index].code.toLong() xor 0xde356fb9cffcf04buL.toLong()).toInt().toChar()
                }
                table = decodedTable
            }
            // Width is both the row length and the row count of the grid, so table must hold at
            // least width times width chars.
            val width = (0xde356fb9cffcf04buL.toLong() xor tableKey.code.toLong()).toInt().toChar().code
            val chars = CharArray(length)
            val pairLength: Int
            // For an odd length the last char is only shifted. For example, length 5 gives
            // pairLength 4, and chars[4] comes from input[4] minus shift.
            if (length % 2 != 0) {
                pairLength = length - 1
                chars[pairLength] = (input[pairLength].code - shift).toChar()
            } else {
                pairLength = length
            }
            if (pairLength > 1) {
                state.index = 0
                while (state.index < pairLength) {
                    state.first = input[state.index]
                    state.second = input[state.index + 1]
                    // A pair of identical chars bypasses the grid and is just shifted.
                    if (state.first == state.second) {
                        chars[state.index] = (state.first.code - shift).toChar()
                        chars[state.index + 1] = (state.second.code - shift).toChar()
                    } else {
                        // Each char's code is split into a grid position. For example, with width
                        // 5, code 12 gives row 2, column 2.
                        state.firstRow = state.first.code / width
                        state.firstColumn = state.first.code % width
                        state.secondRow = state.second.code / width
                        state.secondColumn = state.second.code % width
                        // When both chars share a column, each moves up one row, wrapping: row 0
                        // becomes width minus 1.
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + width - 1) % width
                            state.secondRow = (state.secondRow + width - 1) % width
                            val firstIndex = state.firstRow * width + state.firstColumn
                            val secondIndex = state.secondRow * width + state.secondColumn
                            chars[state.index] = table!![firstIndex]
                            chars[state.index + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            val firstIndex = state.firstRow * width + state.firstColumn
                            val secondIndex = state.secondRow * width + state.secondColumn
                            chars[state.index] = table!![firstIndex]
                            chars[state.index + 1] = table[secondIndex]
                        } else {
                            // Otherwise each char keeps its row and takes the other's column,
                            // which swaps the corners of their rectangle.
                            val firstIndex = state.firstRow * width + state.secondColumn
                            val secondIndex = state.secondRow * width + state.firstColumn
                            chars[state.index] = table!![firstIndex]
                            chars[state.index + 1] = table[secondIndex]
                        }
                    }
                    state.index += 2
                }
            }
            for (index in 0 until length) {
                // The final XOR applies to every char, including the odd tail and shifted pairs.
                chars[index] = (chars[index].code xor 0x359a).toChar()
            }
            out[0] = String(chars)
        }

        // Builds a name from the running differences in fieldNameData.
        private fun decodeFieldName(valueSeed: Int, indexSeed: Int, sizeSeed: Int): String {
            // Index, starting value and size are linear in the seeds. For example, indexSeed 1
            // gives index 4, valueSeed 1 gives 65 and sizeSeed 1 gives size 5.
            var index = 8 - indexSeed * 4
            var value = 119 - valueSeed * 54
            val data: ByteArray? = fieldNameData
            val size = 31 - sizeSeed * 26
            val bytes = ByteArray(size)
            val last = size - 1
            var position: Int
            if (data == null) {
                value = last + -index + 2
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // Each position stores the running value truncated to a byte, so size must be at
                // least 1 or the first write fails.
                bytes[position] = value.toByte()
                if (position == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the name has exactly size
                    // chars.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Each following value is the previous one minus the table byte plus 2. For
                // example, 65 with step 3 gives 64.
                val step = data!![index]
                position++
                index++
                value = value + -step + 2
            }
        }

        // Builds a name from the running differences in reflectionNameData.
        private fun decodeReflectionName(sizeSeed: Int, indexSeed: Byte, valueSeed: Byte): String {
            // sizeSeed 0 gives size 5. The first table byte read is at indexSeed plus 5, because
            // index advances before each read.
            var value = 119 - valueSeed * 22
            var index = indexSeed + 4
            val data: ByteArray? = reflectionNameData
            val size = sizeSeed * 52 + 5
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            if (data == null) {
                value = index + -value
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                index++
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Each following value subtracts the table byte with no offset, unlike the other
                // two decoders.
                value += -data!![index]
            }
        }

        // Builds a name from the running differences in lookupNameData and stores it in out[0].
        private fun decodeLookupName(sizeSeed: Short, valueSeed: Short, indexSeed: Short, out: Array<Any?>) {
            // Size grows by 7 per unit of sizeSeed. For example, 0 gives 16 and 1 gives 23.
            val size = sizeSeed * 7 + 16
            var value = 106 - valueSeed
            val data: ByteArray? = lookupNameData
            var index = 41 - indexSeed
            val bytes = ByteArray(size)
            var position: Int
            if (data == null) {
                position = 0
                value = value - size - 4
                index++
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                // Checking next against size writes the final byte before returning, so out[0]
                // always holds size chars.
                if (next == size) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val step = data!![index]
                position = next
                index++
                value = value - step - 4
            }
        }
    }
}
