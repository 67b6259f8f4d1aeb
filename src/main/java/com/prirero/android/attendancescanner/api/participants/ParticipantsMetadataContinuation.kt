/*
 * A coroutine body that fetches a participant's data: it builds a request URL from nodeUrl, eid
 * and a decoded path segment through a method resolved at runtime. It then calls
 * outer.participantsService.getUser with itself as the continuation and maps the Retrofit Response
 * to a NetworkResult. The label field carries the state across a suspension. On the first pass it
 * issues the call, and on resumption it receives the Response and maps it. The companion's helpers
 * turn a char array and a byte array into strings, using lookup tables and methods resolved
 * through ReflectionRegistry. Their counters are shared by every instance of the class.
 */
@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "UNCHECKED_CAST",
    "DEPRECATION",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "UNUSED_VARIABLE"
)

package com.prirero.android.attendancescanner.api.participants

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.prirero.android.models.result.NetworkResult

import java.io.IOException
import java.lang.reflect.Method

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

import o.DecodeCursor as CipherState
import guard.ReflectionRegistry

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Suspend block that loads a participant's metadata and wraps the response in a [NetworkResult].
 */
internal class ParticipantsMetadataContinuation(continuation: Continuation<Any?>?, private val nodeUrl: String, private val eid: String, private val outer: ParticipantsRemoteDataSourceImpl) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * State of the step machine: 0 means the call has not been issued yet and 1 means getUser
     * suspended and the next resume carries its result. Any other value makes invokeSuspend throw.
     */
    internal var label: Int = 0

    /**
     * Runs twice when getUser suspends: first with label 0 to issue the call, then with label 1 to
     * map the Response. Exceptions from URL building, from the call or from mapping are returned
     * as NetworkResult.Error instead of being thrown to the caller.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        var counter = savedSlot + 107
        otherSlot = counter % 128
        val suspended: Any = COROUTINE_SUSPENDED
        val value: Any?
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            counter = savedSlot + 27
            otherSlot = counter % 128
            // On resumption the result holds the outcome of getUser. A failed result is rethrown
            // by getOrThrow and returned as Error.
            value = try {
                result.getOrThrow()
            } catch (e: Exception) {
                return NetworkResult.Error(e)
            }
        } else {
            // On first entry the result is only checked for failure. Its value, Unit when started
            // from invoke, is not used.
            result.getOrThrow()
            value = try {
                val offset = ((ViewConfiguration.getJumpTapTimeout() shr 16) + 67).toByte()
                val length = ExpandableListView.getPackedPositionChild(0L) + 9
                val decoded = arrayOfNulls<Any>(1)
                decryptString(offset, length, charArrayOf(), decoded)
                // The decoded segment becomes the third argument of the URL-building method.
                // intern returns the canonical instance of the string.
                val segment = (decoded[0] as String).intern()
                // The request URL is built by a method resolved at runtime
                val url = try {
                    // The resolved Method is cached in ReflectionRegistry.methodCache under a
                    // fixed key, so resolveClass and getMethod run only while the entry is empty.
                    // Later calls reuse the stored Method.
                    var method = ReflectionRegistry.methodCache[-798186469]
                    if (method == null) {
                        method = (ReflectionRegistry.resolveClass((-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                                32 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                View.MeasureSpec.getMode(0) + 1502) as Class<*>)
                                .getMethod("BuiltInFictitiousFunctionClassFactory", String::class.java, String::class.java,
                                        String::class.java)
                        ReflectionRegistry.methodCache[-798186469] = method
                    }
                    (method as Method).invoke(null, nodeUrl, eid, segment) as String
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException. Rethrowing the cause surfaces the original
                    // exception, which the enclosing catch turns into Error.
                    throw e.cause ?: e
                }
                // The label must be set before the call. If getUser suspends, the resume re-enters
                // invokeSuspend and must take the label-1 branch.
                this.label = 1
                // Calls the suspending service method with this object as its continuation
                val getUser: suspend (String) -> Any? = outer.participantsService::getUser
                (getUser as (String, Continuation<Any?>) -> Any?)(url, this)
            } catch (e: Exception) {
                return NetworkResult.Error(e)
            }
            // COROUTINE_SUSPENDED is passed up so the caller waits for the resume. Any other value
            // is already the Response and is mapped right away.
            if (value === suspended) {
                return suspended
            }
        }
        try {
            // A value that is not a Response throws ClassCastException, which becomes Error below.
            val response = value as Response<*>
            if (response.isSuccessful) {
                // A successful response with a null body throws NullPointerException here, which
                // the catch also returns as Error.
                return NetworkResult.Success(response.body()!!)
            }
            val errorBody: ResponseBody? = response.errorBody()
            val message: String? = if (errorBody != null) {
                // string() reads the whole error body. An IOException while reading becomes an
                // Error without a status code.
                errorBody.string()
            } else {
                counter = otherSlot + 37
                savedSlot = counter % 128
                null
            }
            // The Error keeps the HTTP status. For example, a 404 response with an error body
            // becomes Error(IOException(bodyText), 404), and without a body the message is null.
            return NetworkResult.Error(IOException(message), response.raw().code())
        } catch (e: Exception) {
            return NetworkResult.Error(e)
        }
    }

    /**
     * Builds a fresh instance with the same nodeUrl, eid and outer, so each run starts its own
     * state machine at label 0 and the completion receives the final result.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val i = 2 % 2
        val continuation = ParticipantsMetadataContinuation(completion as Continuation<Any?>, this.nodeUrl, this.eid, this.outer)
        val i2 = otherSlot + 25
        savedSlot = i2 % 128
        if (i2 % 2 != 0) {
            throw NullPointerException()
        }
        return continuation as Continuation<Unit>
    }

    /**
     * Creates a new instance and runs its first step at once. The return value is either the
     * finished NetworkResult or COROUTINE_SUSPENDED.
     */
    fun invoke(scope: CoroutineScope, continuation: Continuation<in NetworkResult<out Map<String, Any?>>>): Any? {
        var counter = otherSlot + 87
        savedSlot = counter % 128
        val lambda = create(scope, continuation) as ParticipantsMetadataContinuation
        val result = lambda.invokeSuspend(Result.success(Unit))
        if (counter % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        counter = savedSlot + 105
        otherSlot = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * The untyped Function2 entry point used by coroutine builders. It casts both arguments and
     * delegates to the typed invoke.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        var counter = savedSlot + 27
        otherSlot = counter % 128
        val result = invoke(scope as CoroutineScope, continuation as Continuation<in NetworkResult<out Map<String, Any?>>>)
        counter = otherSlot + 7
        savedSlot = counter % 128
        return result
    }

    /**
     * The fields here are static state shared by all instances. The slot counters are rewritten
     * modulo 128 on every update, so they stay between 0 and 127.
     */
    private companion object {
        private var seedChar: Char = '\u4c04'
        private val EMPTY_BYTES: ByteArray = byteArrayOf()
        private var savedSlot: Int = 0
        private var keyChars: CharArray = CharArray(0)
        private var slotIndex: Int = 1
        private var otherSlot: Int = 1
        private const val KEY_SEED = 145
        private var nextSlot: Int = 0

        /**
         * Decodes [encoded] pair by pair through a substitution table resolved at runtime
         * and stores the resulting string in `out[0]`.
         */
        private fun decryptString(offset: Byte, length: Int, encoded: CharArray, out: Array<Any?>) {
            // state carries the current pair position, the two chars and their row and column
            // fields between the steps of the pair loop.
            val state = CipherState()
            var table = keyChars
            var counter = nextSlot + 115
            slotIndex = counter % 128
            // Each char of keyChars is passed through a method resolved at runtime, giving the
            // lookup table that the pair steps index into.
            val decodedTable = CharArray(table.size)
            for (i in table.indices) {
                counter = nextSlot + 43
                slotIndex = counter % 128
                decodedTable[i] = try {
                    var method = ReflectionRegistry.methodCache[917609211]
                    if (method == null) {
                        method = (ReflectionRegistry.resolveClass((-16713194 - Color.rgb(0, 0, 0)).toChar(),
                                TextUtils.getCapsMode("", 0, 0) + 15, 200 - TextUtils.indexOf("", "")) as Class<*>)
                                .getMethod("", Int::class.javaPrimitiveType)
                        ReflectionRegistry.methodCache[917609211] = method
                    }
                    (method as Method).invoke(null, table[i].code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            counter = slotIndex + 79
            nextSlot = counter % 128
            table = decodedTable

            // keyChar is the same cached method (key 917609211) applied to seedChar. Its code is
            // the row width in every index of the form row * keyChar.code + column. If the table
            // loop already ran, the method comes from the cache and the lookup is skipped.
            val keyChar: Char = try {
                var method = ReflectionRegistry.methodCache[917609211]
                if (method == null) {
                    val classChar = (64022 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
                    val classIndex = 15 - (Process.myTid() shr 22)
                    val maxVolume = AudioTrack.getMaxVolume()
                    method = (ReflectionRegistry.resolveClass(classChar, classIndex,
                            201 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType)
                    ReflectionRegistry.methodCache[917609211] = method
                }
                (method as Method).invoke(null, seedChar.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val decoded = CharArray(length)
            val pairEnd: Int
            // For an odd length the last char has no partner. It is only shifted by offset, and
            // pairEnd keeps it out of the loop. For length 5, pairEnd is 4: pairs (0,1) and (2,3)
            // are decoded and char 4 stands alone.
            if (length % 2 != 0) {
                pairEnd = length - 1
                decoded[pairEnd] = (encoded[pairEnd].code - offset).toChar()
            } else {
                pairEnd = length
            }
            if (pairEnd > 1) {
                counter = slotIndex + 79
                nextSlot = counter % 128
                state.position = 0
                while (state.position < pairEnd) {
                    counter = nextSlot + 115
                    slotIndex = counter % 128
                    run pair@{
                        state.first = encoded[state.position]
                        state.second = if (counter % 2 == 0) encoded[0] else encoded[state.position + 1]
                        // A pair of equal chars needs no table lookup. Both are just shifted by
                        // offset.
                        if (state.first == state.second) {
                            decoded[state.position] = (state.first.code - offset).toChar()
                            decoded[state.position + 1] = (state.second.code - offset).toChar()
                            return@pair
                        }
                        // The resolved method receives state several times along with the row
                        // width and returns a column. That column is compared with
                        // state.secondColumn to choose the case.
                        val column = try {
                            var method = ReflectionRegistry.methodCache[-1814810436]
                            if (method == null) {
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                method = (ReflectionRegistry.resolveClass(((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 9510).toChar(),
                                        46 - KeyEvent.normalizeMetaState(0), 1455 - TextUtils.lastIndexOf("", '0')) as Class<*>)
                                        .getMethod("", Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                                Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                                Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                                Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                                Any::class.java)
                                ReflectionRegistry.methodCache[-1814810436] = method
                            }
                            (method as Method).invoke(null, state, state, keyChar.code, state, state, keyChar.code,
                                    state, state, keyChar.code, state, state, keyChar.code, state) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Same-column case: the first index comes from another method resolved at
                        // runtime, whose name is built by decodeName. The second index is computed
                        // directly from the second row and column.
                        if (column == state.secondColumn) {
                            val firstIndex = try {
                                var method = ReflectionRegistry.methodCache[-1257708245]
                                if (method == null) {
                                    val owner = ReflectionRegistry.resolveClass(((Process.getThreadPriority(0) + 20 shr 6) + 10325).toChar(),
                                            4 - ExpandableListView.getPackedPositionType(0L),
                                            766 - TextUtils.getCapsMode("", 0, 0)) as Class<*>
                                    val start: Byte = -1
                                    val lengthFactor = (start + 1).toByte()
                                    val names = arrayOfNulls<Any>(1)
                                    decodeName(start.toInt(), lengthFactor, lengthFactor.toShort(), names)
                                    method = owner.getMethod(names[0] as String, Any::class.java, Any::class.java,
                                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java,
                                            Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                            Any::class.java, Int::class.javaPrimitiveType, Any::class.java)
                                    ReflectionRegistry.methodCache[-1257708245] = method
                                }
                                (method as Method).invoke(null, state, state, keyChar.code, keyChar.code, state, state,
                                        keyChar.code, keyChar.code, state, keyChar.code, state) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * keyChar.code + state.secondColumn
                            decoded[state.position] = table[firstIndex]
                            decoded[state.position + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + keyChar.code - 1) % keyChar.code
                            state.secondColumn = (state.secondColumn + keyChar.code - 1) % keyChar.code
                            val firstIndex = state.firstRow * keyChar.code + state.firstColumn
                            val secondIndex = state.secondRow * keyChar.code + state.secondColumn
                            decoded[state.position] = table[firstIndex]
                            decoded[state.position + 1] = table[secondIndex]
                        } else {
                            val firstIndex = state.firstRow * keyChar.code + state.secondColumn
                            val secondIndex = state.secondRow * keyChar.code + state.firstColumn
                            decoded[state.position] = table[firstIndex]
                            decoded[state.position + 1] = table[secondIndex]
                            counter = slotIndex + 117
                            nextSlot = counter % 128
                        }
                    }
                    // Moves to the next pair. Every branch above writes exactly two chars.
                    state.position += 2
                }
            }
            // A final XOR with a fixed constant is applied to every char, including an odd
            // trailing one, after the pair step.
            for (i in 0 until length) {
                decoded[i] = (decoded[i].code xor 0x359a).toChar()
            }
            // The caller reads the string from out[0].
            out[0] = String(decoded)
        }

        /**
         * Builds a method name from [EMPTY_BYTES] and stores it in `out[0]`.
         */
        private fun decodeName(start: Int, lengthFactor: Byte, seed: Short, out: Array<Any?>) {
            // Writes a running sum of source bytes into an array of 1 - 4 * lengthFactor bytes,
            // starting from a value derived from seed. The only shown caller passes lengthFactor
            // 0, so the array holds one byte and the loop returns on its first pass without
            // reading source.
            val scaledLength = lengthFactor * 4
            val source = EMPTY_BYTES
            var value = 100 - seed * 3
            var sourceIndex = start + 4
            val bytes = ByteArray(1 - scaledLength)
            val lastIndex = 0 - scaledLength
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                if (index == lastIndex) {
                    // The deprecated String(byte[], hibyte) constructor with hibyte 0 maps each
                    // byte to one char in the range 0 to 255.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                sourceIndex++
                val next = source[sourceIndex]
                index++
                value = next + value
            }
        }
    }

}
