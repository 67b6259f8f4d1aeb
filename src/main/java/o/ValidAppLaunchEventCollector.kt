/*
 * Emits one map of app launch events to a FlowCollector, but only after a reflective state check.
 * doInvoke first reads a stored timestamp and decides whether the cached state array can be reused
 * or must be rebuilt. When the state is rebuilt, it and the current clock value are written back
 * to static fields. If the two IntArray entries in the state differ, it calls two reporting
 * methods and throws; otherwise it continues. Emitting then runs on a copy whose collector field
 * is set. The companion decoders turn byte and int tables into the class, field and method names
 * the reflection uses.
 */
package o

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import o.DecodeCursor as CipherState

class ValidAppLaunchEventCollector(private val mapper: EventRepository, private val eventType: String) :
    suspend (FlowCollector<Map<String, Any>?>, Any?) -> Unit {

    /**
     * Set only on the copy built at the end of doInvoke; invokeSuspend dereferences it with !!, so
     * it must be assigned before that call.
     */
    private var collector: FlowCollector<Map<String, Any>?>? = null

    override suspend fun invoke(collector: FlowCollector<Map<String, Any>?>, value: Any?) {
        // The incoming value is ignored; only the collector matters.
        doInvoke(collector)
    }

    private suspend fun invokeSuspend() {
        val collector = collector!!
        // currentEvent is lateinit; without an event the app id stays empty
        val appId = try {
            mapper.currentEvent.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        val reference = AppLaunchEventsTypeReference()
        // Observes documents for eventType filtered by appId, and distinctUntilChanged drops
        // consecutive equal emissions.
        val events = mapper.database.documentsDao().observeDocuments(eventType, 0, appId).distinctUntilChanged()
        // flowOn runs the upstream on mapper.dispatcher, and firstOrNull takes only the first
        // mapped value, or null if the flow completes without one.
        val result = AppLaunchEventsMapFlow(AppLaunchEventsFlow(events), reference)
            .flowOn(mapper.dispatcher)
            .firstOrNull()
        // Exactly one value, possibly null, is emitted per invoke.
        collector.emit(result)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun doInvoke(collector: FlowCollector<Map<String, Any>?>) {
        // The stored state is recomputed when no timestamp is stored yet or the stored one is outdated
        val refresh = try {
            val group = 99 - ExpandableListView.getPackedPositionGroup(0L)
            val maxVolume = AudioTrack.getMaxVolume()
            val timestampHolder = ClassTable.lookup(
                group,
                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 7,
                TextUtils.getOffsetAfter("", 0).toChar()
            ) as Class<*>
            // Reads a static long timestamp from the looked-up class; -1 marks that none has been
            // stored.
            val checkedAt = timestampHolder
                .getField(decodeStringA(cipherBytesA[32], cipherBytesA[25].toShort(), cipherBytesA[25].toInt()))
                .getLong(null)
            if (checkedAt == -1L) {
                true
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(22 - TextUtils.indexOf("", ""), intArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(TextUtils.indexOf("", '0', 0) + 16, intArrayOf(), clockMethodName)
                // The clock reading comes from a static no-arg method found by reflection. For
                // example, checkedAt 1000 and clock 3000 gives 2968 < 3000, so it refreshes; a
                // clock of 2968 would not.
                checkedAt + 1968L < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any reflective failure here becomes a bare RuntimeException, so the original cause
            // is not kept.
            throw RuntimeException()
        }

        // The labelled block lets a missing Context skip the whole check and fall through to
        // emitting.
        run verification@{
            val state: Array<Any?>?
            if (!refresh) {
                val stateHolder = ClassTable.lookup(
                    99 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    8 - (ViewConfiguration.getPressedStateDuration() shr 16),
                    (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) - 1).toChar()
                ) as Class<*>
                // Reuses the cached state array from a static field, without recomputing it.
                state = stateHolder
                    .getField(decodeStringA(cipherBytesA[25], cipherBytesA[32].toShort(), cipherBytesA[32].toInt()))
                    .get(null) as Array<Any?>?
            } else {
                val ownerClassName = arrayOfNulls<Any>(1)
                decodeChars(25 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L), intArrayOf(), ownerClassName)
                val contextOwner = Class.forName(ownerClassName[0] as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars((ViewConfiguration.getFadingEdgeLength() shr 16) + 18, intArrayOf(), contextMethodName)
                // A static no-arg method supplies a Context. If it or its applicationContext is
                // null, verification is skipped rather than failing.
                val context = (contextOwner.getMethod(contextMethodName[0] as String).invoke(null) as Context?)
                    ?.applicationContext
                    ?: return@verification

                val signatureId = try {
                    val helperClassName = arrayOfNulls<Any>(1)
                    decodeStringC(cipherBytesB[25], cipherBytesB[25].toShort(), cipherBytesB[25], helperClassName)
                    val helper = Class.forName(helperClassName[0] as String)
                    val helperMethodName = arrayOfNulls<Any>(1)
                    decodeStringC(cipherBytesB[25], cipherBytesB[7].toShort(), cipherBytesB[31], helperMethodName)
                    // Passes this collector instance to the helper and expects an Int back.
                    helper.getMethod(helperMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (th: Throwable) {
                    // Reflective calls wrap thrown exceptions, so the underlying cause is rethrown
                    // when there is one.
                    throw th.cause ?: th
                }

                state = try {
                    val loaderClass = Class.forName(
                        decodeStringB(emptyByteTable[24], emptyByteTable[24].toShort(), emptyByteTable[23].toShort())
                    )
                    val loaderMethodName =
                        decodeStringB(emptyByteTable[23], emptyByteTable[23].toShort(), emptyByteTable[24].toShort())
                    val contextClassName = arrayOfNulls<Any>(1)
                    decodeStringC(cipherBytesB[7], cipherBytesB[32].toShort(), 37, contextClassName)
                    // Builds the state array from the application context, the Int from the helper
                    // and the constant 4.
                    loaderClass.getMethod(
                        loaderMethodName,
                        Class.forName(contextClassName[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, signatureId, 4) as Array<Any?>?
                } catch (th: Throwable) {
                    throw th.cause ?: th
                }

                // Caches the new state in the same static field that the non-refresh path reads,
                // decoded with the same arguments.
                val uptimeMillis = SystemClock.uptimeMillis()
                (ClassTable.lookup(
                    100 - uptimeMillis.compareTo(0L),
                    8 - TextUtils.indexOf("", ""),
                    (ViewConfiguration.getTapTimeout() shr 16).toChar()
                ) as Class<*>)
                    .getField(decodeStringA(cipherBytesA[25], cipherBytesA[32].toShort(), cipherBytesA[32].toInt()))
                    .set(null, state)

                val now = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(Color.blue(0) + 22, intArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(15 - KeyEvent.getDeadChar(0, 0), intArrayOf(), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }

                // Stores the new clock value using the same decoded field name as the timestamp
                // read above, so the next call can compare against it.
                val group = 98 - TextUtils.lastIndexOf("", '0', 0)
                val elapsedCpuTime = Process.getElapsedCpuTime()
                (ClassTable.lookup(
                    group,
                    9 - elapsedCpuTime.compareTo(0L),
                    (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                ) as Class<*>)
                    .getField(decodeStringA(cipherBytesA[32], cipherBytesA[25].toShort(), cipherBytesA[25].toInt()))
                    .set(null, now)
            }

            // The state must hold at least two IntArray entries, each non-empty. Index 1 is
            // compared against index 0.
            val expected = (state!![1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                // On a mismatch, the results of both reflective calls are collected before the
                // exception is thrown.
                val reports = ArrayList<Any?>()
                val first = try {
                    (ClassTable.lookup(
                        SystemClock.currentThreadTimeMillis().compareTo(-1L) + 1208,
                        (ViewConfiguration.getScrollBarSize() shr 8) + 34,
                        ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar()
                    ) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, state)
                } catch (th: Throwable) {
                    throw th.cause ?: th
                }
                reports.add(first)
                val second = try {
                    (ClassTable.lookup(
                        1209 - Color.red(0),
                        TextUtils.getCapsMode("", 0, 0) + 34,
                        (Process.myPid() shr 22).toChar()
                    ) as Class<*>)
                        .getMethod("write", Array<Any>::class.java)
                        .invoke(null, state)
                } catch (th: Throwable) {
                    throw th.cause ?: th
                }
                reports.add(second)
                // The message carries the mismatching value from index 0 of the state.
                throw RuntimeException(actual.toString())
            }
        }

        // Reached only when the values match or verification was skipped. The copy gets the
        // collector so invokeSuspend can emit to it.
        ValidAppLaunchEventCollector(mapper, eventType).apply {
            this.collector = collector
        }.invokeSuspend()
    }

    companion object {
        @JvmField
        val emptyByteTable: ByteArray = byteArrayOf()
        @JvmField
        val tableSizeE: Int = 210
        @JvmField
        val cipherBytesA: ByteArray = byteArrayOf()
        @JvmField
        val cipherOffsetB: Int = 142
        private var cipherBytesB: ByteArray = byteArrayOf()
        @JvmField
        val readLimit: Int = 16
        /**
         * Holds masked key words; decodeChars unmasks them when the table is non-null.
         */
        private var stringTableA: IntArray? = intArrayOf()

        // Decodes a string stored as 32-bit cipher blocks
        private fun decodeChars(markerDetailByteChecks: Int, data: IntArray, out: Array<Any?>) {

            // Tracks the block index and the two 32-bit halves while blocks are processed.
            val state = CipherState()

            val block = CharArray(4)
            val chars = CharArray(data.size shl 1)
            var table = stringTableA
            if (table != null) {
                // XORing with the long mask and then truncating to Int applies only its low 32
                // bits to each entry.
                val mask = 0xb291a3518b22c4c7uL.toLong()
                val unmasked = IntArray(table.size)
                for (index in table.indices) {
                    unmasked[index] = (table[index].toLong() xor mask).toInt()
                }
                table = unmasked
            }
            // The decode works on a clone because shuffleKeys modifies the array in place, which
            // keeps stringTableA intact across calls.
            val keys = table!!.clone()

            state.index = 0
            do {
                // data is consumed two ints at a time, so its size must be even. The result keeps
                // only the first markerDetailByteChecks chars, which must not exceed data.size
                // times two.
                if (state.index >= data.size) {
                    out[0] = String(chars, 0, markerDetailByteChecks)
                    return
                }
                // Each int is split into a high and a low 16-bit char, then the pairs are rejoined
                // into the left and right 32-bit halves.
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code

                CipherState.shuffleKeys(keys)

                // Sixteen Feistel-style rounds use keys 0 to 15. Each round XORs a key into left,
                // mixes roundFunction(left) into right, and swaps the halves.
                for (round in 0..15) {
                    state.left = state.left xor keys[round]
                    state.right = state.right xor CipherState.roundFunction(state.left)
                    val swap = state.left
                    state.left = state.right
                    state.right = swap
                }

                // This final swap undoes the last round's swap, and keys 16 and 17 are then XORed
                // in, so keys needs at least 18 entries.
                val swap: Int = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor keys[16]
                state.left = state.left xor keys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()

                // The keys are reshuffled after every block as well as before it, so each block's
                // result depends on all the blocks decoded before it.
                CipherState.shuffleKeys(keys)

                // Each pair of input ints yields four chars at chars[index*2] through
                // chars[index*2+3].
                chars[state.index shl 1] = block[0]
                chars[(state.index shl 1) + 1] = block[1]
                chars[(state.index shl 1) + 2] = block[2]
                chars[(state.index shl 1) + 3] = block[3]
                state.index += 2
            } while (true)
        }

        /**
         * Produces a string whose first byte is 119 - s*54, with each later byte equal to the
         * previous one plus table[index] + 2, read from index i*4+4 onwards.
         */
        private fun decodeStringA(b: Byte, s: Short, i: Int): String {
            val table = cipherBytesA
            var value = 119 - s * 54
            // For example, b = 1 gives a length of 5 and s = 2 gives a first byte of 11. The
            // length must be at least 1 because the first byte is written before it is checked.
            val length = 31 - b * 26
            var index = i * 4 + 4
            val bytes = ByteArray(length)
            var pos = 0
            if (table == null) {
                value = index++ + length + 2
            }

            do {
                val next = pos + 1
                bytes[pos] = value.toByte()
                if (next == length) {
                    // ISO-8859-1 maps each byte to one char, so the string length equals the byte
                    // count.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val delta = table[index]
                index++
                pos = next
                value = value + delta + 2
            } while (true)
        }

        /**
         * The length is 84 - s*80 and the first byte is 114 - s1*15. Each later byte subtracts
         * table[index] + 5 from the previous one.
         */
        private fun decodeStringB(b: Byte, s: Short, s1: Short): String {
            var index = 6 - b * 3
            var value = 114 - s1 * 15

            val table = emptyByteTable

            val length = 84 - s * 80

            val bytes = ByteArray(length)

            var pos = 0

            if (table == null) {
                value = index + -length - 5
            }

            do {
                val next = pos + 1
                bytes[pos] = value.toByte()
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // index is advanced before the read, so the first delta comes from 7 - b*3, not 6
                // - b*3.
                index++
                value = value + -table[index] - 5
                pos = next
            } while (true)
        }

        /**
         * Writes a string of b*7+16 bytes into out[0]. It starts at 106 - s, and each later byte
         * adds table[index] - 4.
         */
        private fun decodeStringC(b: Byte, s: Short, b2: Byte, out: Array<Any?>) {
            val length = b * 7 + 16
            var value = 106 - s
            val table = cipherBytesB
            var index = 40 - b2
            val bytes = ByteArray(length)
            val last = length - 1
            var pos = 0
            if (table == null) {
                value = value + last - 4
            }
            while (true) {
                bytes[pos] = value.toByte()
                // index is advanced before the read, so the first delta read is at 41 - b2.
                index++
                val next = pos + 1
                // Stops after writing the byte at position length - 1. With b = 0 the string has
                // 16 bytes.
                if (pos == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val delta = table[index]
                pos = next
                value = value + delta - 4
            }
        }
    }
}
