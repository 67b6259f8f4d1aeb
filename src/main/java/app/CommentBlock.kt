/*
 * Holds a themed sequence of comment items together with a block action, a flag for user initials
 * and an author id. Each edit method leaves the block untouched and returns either this same block
 * or a fresh copy with a new item list. The edits can append an item from an inline block, swap in
 * converted comments by class, or remove or update the first item that matches an id.
 * resolveBlockAction runs a check through reflection and caches its result and time in static
 * fields so that a call soon after can reuse them. A mismatch throws; otherwise the block action
 * is returned. The companion holds the byte and char tables and the decoders that build the names
 * passed to reflection.
 */
package app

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
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.modules.feed.InlineBlockInfo
import kotlin.sequences.Sequence

/**
 * Never changes after construction, since every with-method builds through copy and keeps id,
 * theme, action, initials flag and author.
 */
public class CommentBlock(
    override val id: String,
    override val data: Sequence<CommentItem>,
    override val theme: JsonNode,
    private val blockAction: AppScriptInfo?,
    private val shouldShowUserInitials: Boolean,

    /**
     * The author of the block
     */
    val authorId: String?
) : ThemedSequenceHolder(id, data, theme) {

    /**
     * Returns the block action after comparing the two values produced by a reflectively loaded check;
     * the check result is cached in a reflectively loaded field together with its time.
     */
    public fun resolveBlockAction(): AppScriptInfo? {
        // Reads a static Long from a class found through ClassLookup, under a field name decoded
        // from fieldNameData. The time branch below writes a field with the same decoded name, so
        // this is the stored check time, and any reflection failure becomes a bare
        // RuntimeException.
        val checkedAt: Long = try {
            (ClassLookup.find(
                View.MeasureSpec.getSize(0) + 99,
                (ViewConfiguration.getEdgeSlop() shr 16) + 8,
                (KeyEvent.getMaxKeyCode() shr 16).toChar()
            ) as Class<*>)
                .getField(decodeFieldName(fieldNameData[10].toInt(), fieldNameData[32].toInt(), fieldNameData[2].toInt()))
                .getLong(null)
        } catch (e: Exception) {
            throw RuntimeException()
        }

        var checkResults: Array<Any?>? = null
        // A stored time of -1 skips the cache read entirely, leaving checkResults null so the
        // check runs afresh.
        if (checkedAt != -1L) {
            // Cached results count as fresh for 1948 units of the clock read below. For example,
            // if the time was stored at 10000, the results are reused while the current reading is
            // at most 11948.
            val validUntil = checkedAt + 1948L
            // Gets the current reading by invoking a static no-argument method found by names from
            // decodeTableString.
            val now: Long = try {
                Class.forName(decodeTableString(true, intArrayOf(), byteArrayOf()))
                    .getDeclaredMethod(decodeTableString(true, intArrayOf(), byteArrayOf()))
                    .invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (validUntil >= now) {
                // Reads the same static field that the fresh-check branch writes, so a reuse
                // inside the window returns that branch's array.
                val cacheHolder = ClassLookup.find(
                    99 - compareSign(CdmaCellLocation.convertQuartSecToDecDegrees(0)),
                    compareSign(ExpandableListView.getPackedPositionForChild(0, 0)) + 9,
                    (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()
                ) as Class<*>
                checkResults = cacheHolder.getField(
                    decodeFieldName((-fieldNameData[2]).toByte().toInt(), fieldNameData[2].toInt(), fieldNameData[32].toInt())
                ).get(null) as Array<Any?>
            }
        }

        // Either nothing was cached or the cache has expired. In that case the check needs an
        // application Context, which comes from a reflectively invoked static method.
        if (checkResults == null) {
            var context = Class.forName(decodeTableString(false, intArrayOf(), byteArrayOf()))
                .getMethod(decodeTableString(true, intArrayOf(), byteArrayOf()))
                .invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a Context the check cannot run, so the action is returned unchecked and
            // nothing is cached.
            if (context == null) {
                return blockAction
            }

            // Passes this block to a reflectively found static method that takes one Object, and
            // uses its Int result as the check input. Exceptions thrown inside the callee are
            // unwrapped from their reflective wrapper and rethrown as they are.
            val checkInput: Int = try {
                val inputSource = Class.forName(
                    decodeReflectionName(
                        reflectionNameData[32].toInt(),
                        reflectionNameData[25],
                        (reflectionNameData[25].toInt() or 0x24).toByte().toInt()
                    )
                )
                inputSource.getMethod(
                    decodeReflectionName(
                        (readSeed and 0x1c).toByte().toInt(),
                        reflectionNameData[25],
                        (reflectionNameData[25].toInt() or 0x15).toByte().toInt()
                    ),
                    Any::class.java
                ).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // Calls the static checker with the Context, the check input and the constant 4. The
            // cast expects an array whose first two entries are IntArrays.
            checkResults = try {
                val checker = Class.forName(
                    decodeClassName((-classNameData[6]).toByte().toInt(), classNameData[18].toInt(), classNameData[18].toInt())
                )
                val methodName = decodeClassName(
                    classNameData[18].toInt(),
                    (-classNameData[6]).toByte().toInt(),
                    (-classNameData[6]).toByte().toInt()
                )
                val contextClass = Class.forName(
                    decodeReflectionName(reflectionNameData[25].toInt(), reflectionNameData[7], reflectionNameData[9].toInt())
                )
                checker.getMethod(methodName, contextClass, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    .invoke(null, context, checkInput, 4) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val cacheHolder = ClassLookup.find(
                99 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                8 - (ViewConfiguration.getPressedStateDuration() shr 16),
                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
            ) as Class<*>
            // Stores the results first and then the time, so a later call inside the window finds
            // both and skips the check.
            cacheHolder.getField(
                decodeFieldName((-fieldNameData[2]).toByte().toInt(), fieldNameData[2].toInt(), fieldNameData[32].toInt())
            ).set(null, checkResults)

            // The time is read after the check has finished, so the freshness window starts once
            // the results exist.
            val now: Long = try {
                Class.forName(decodeTableString(true, intArrayOf(), byteArrayOf()))
                    .getDeclaredMethod(decodeTableString(true, intArrayOf(), byteArrayOf()))
                    .invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeHolder = ClassLookup.find(
                Color.blue(0) + 99,
                (ViewConfiguration.getTapTimeout() shr 16) + 8,
                (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
            ) as Class<*>
            timeHolder.getField(
                decodeFieldName(fieldNameData[10].toInt(), fieldNameData[32].toInt(), fieldNameData[2].toInt())
            ).set(null, now)
        }

        // Only the first element of each IntArray is compared: entry 1 holds the expected value
        // and entry 0 the actual one.
        val expected = (checkResults[1] as IntArray)[0]
        val actual = (checkResults[0] as IntArray)[0]
        // On a mismatch, the results are handed to two reflectively found static methods and their
        // outputs are gathered into report. A RuntimeException carrying the actual value is then
        // thrown, so the action is not returned.
        if (actual != expected) {
            val report = ArrayList<Any?>()
            val first: Any? = try {
                (ClassLookup.find(
                    1209 - View.resolveSizeAndState(0, 0, 0),
                    35 - compareSign(ViewConfiguration.getGlobalActionKeyTimeout()),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                ) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, checkResults)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            report.add(first)
            val second: Any? = try {
                (ClassLookup.find(
                    android.os.Process.getGidForName("") + 1210,
                    compareSign(AudioTrack.getMinVolume()) + 34,
                    compareSign(CdmaCellLocation.convertQuartSecToDecDegrees(0)).toChar()
                ) as Class<*>)
                    .getMethod("write", Array<Any>::class.java)
                    .invoke(null, checkResults)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            report.add(second)
            throw RuntimeException(actual.toString())
        }
        return blockAction
    }

    /**
     * If any item already matches the id, this block is returned as it is. Only an InlineBlockInfo
     * action adds an item, which CommentItemFactory builds using the block's initials flag and the
     * action's author id.
     */
    override fun withAction(id: String, action: Any): ThemedSequenceHolder {
        if (data.any { it.matches(id) }) {
            // an item with this id already exists
            return this
        }

        when (action) {
            is InlineBlockInfo -> {
                // If the factory returns null, the edit is dropped and this block is returned.
                val newItem = CommentItemFactory.fromInlineBlock(action, this.shouldShowUserInitials, action.authorId)
                    ?: return this
                // Copies the items into a list so the new item can go last without touching this
                // block's sequence.
                val resultData = data.toMutableList()
                resultData.add(newItem)

                return copy(resultData.asSequence())
            }
        }

        return this
    }

    /**
     * When comment equals this block's id, the two payloads are converted through mapper and
     * merged in by class. For any other id, every item goes through CommentItemMapper, which
     * returns each item unchanged.
     */
    override fun withData(comment: String, inlineExraJson: Any?, id: Any?, mapper: ObjectMapper): ThemedSequenceHolder {
        if (this.id == comment) {
            // A null value gives null, and a failed Jackson conversion is caught and also gives
            // null.
            fun convert1(value: Any?) = if (value != null) {
                runCatching { mapper.convertValue(value, CommentContentTypeReference()) }.getOrNull()
            } else null

            // Wraps the value under a single decoded key and converts that map to
            // MultipleActionBlockData. Any failure, including one while decoding the key, gives
            // null.
            fun convert2(value: Any?) = runCatching {
                val key = decodeStreamString(
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 7,
                    (57613 - compareSign(ViewConfiguration.getGlobalActionKeyTimeout())).toChar(),
                    TextUtils.getCapsMode("", 0, 0) + 5
                ).intern()
                mapper.convertValue(mapOf(key to value), MultipleActionBlockTypeReference())
            }.getOrNull()

            val editedComment = convert1(inlineExraJson)
            val blockAction = convert2(id)

            // Without a converted action block the edit is dropped, even if the comment content
            // converted.
            when (blockAction) {
                null -> return this
                else -> {
                    val editedComments = CommentItemFactory.fromComment(
                        editedComment,
                        blockAction.actions,
                        shouldShowUserInitials
                    )
                    // Collects the runtime class of each new item.
                    val editedClasses = editedComments.map(CommentItemClassMapper)

                    // Removes every existing item whose exact class appears among the new items'
                    // classes, then appends the new items. For example, with items [A1, B1] and
                    // new items [A2], the result is [B1, A2].
                    return copy(
                        data.toMutableList()
                            .apply {
                                removeAll(CommentItemClassFilter(editedClasses))
                                addAll(editedComments)
                            }
                            .asSequence()
                    )
                }
            }
        }

        return copy(data.map(CommentItemMapper(comment, inlineExraJson, id)))
    }

    override fun withData(id: String): ThemedSequenceHolder {
        // Finds the index of the first matching item, turning indexOfFirst's -1 into an early
        // return of this block.
        var index = data
            .indexOfFirst { it.matches(id) }
            .let { index -> if (index >= 0) index else null }
            ?: return this

        val newDataSequence = data.toMutableList()
        val newComment = data.elementAt(index)
            .remove(id)

        // A null result from the item's remove drops the item from the list; any other result
        // replaces it in place.
        when (newComment) {
            null -> newDataSequence.removeAt(index)
            else -> newDataSequence[index] = newComment
        }
        return copy(newDataSequence.asSequence()) ?: this
    }

    /**
     * Uses the same lookup as the removal overload, but the matching item is always replaced by
     * its update(action, id) result, at the same position.
     */
    override fun withData(id: String, action: Any): ThemedSequenceHolder {
        var index = data
            .indexOfFirst { it.matches(id) }
            .let { index -> if (index >= 0) index else null }
            ?: return this

        val newDataSequence = data.toMutableList()
        val newComment = data.elementAt(index)
            .update(action, id)

        newDataSequence[index] = newComment
        return copy(newDataSequence.asSequence()) ?: this
    }

    /**
     * Rebuilds the block around new items while keeping the other five constructor values.
     */
    private fun copy(data: Sequence<CommentItem>): CommentBlock =
        CommentBlock(id, data, theme, blockAction, shouldShowUserInitials, authorId)

    /**
     * Compares all six constructor values in turn. data is compared with the sequences' own
     * equals.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is CommentBlock -> false
        this.id != other.id -> false
        this.data != other.data -> false
        this.theme != other.theme -> false
        this.blockAction != other.blockAction -> false
        this.shouldShowUserInitials != other.shouldShowUserInitials -> false
        this.authorId != other.authorId -> false
        else -> true
    }

    /**
     * Mixes the same six values that equals compares, in the same order. A false flag adds 0 and a
     * true flag adds 1.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + (blockAction?.hashCode() ?: 0)
        result = 31 * result + (if (shouldShowUserInitials) 1 else 0)
        result = 31 * result + (authorId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommentBlock(id=$id, data=$data, theme=$theme, blockAction=$blockAction, shouldShowUserInitials=$shouldShowUserInitials, authorId=$authorId)"
    }

    /**
     * Property initializers and the init block run in declaration order when the companion loads.
     * So streamKey and streamChars are set by initStreamCipher before reflectionNameData and
     * tableChars receive their values.
     */
    public companion object {
        @JvmField
        public val methodNameData: ByteArray = byteArrayOf()
        public const val nameSeed: Int = 54
        @JvmField
        public val classNameData: ByteArray = byteArrayOf()
        public const val fieldSeed: Int = 200
        @JvmField
        public val fieldNameData: ByteArray = byteArrayOf()
        public const val stringSeed: Int = 218
        private var streamKey: Long = 0L
        private lateinit var streamChars: CharArray

        init {
            initStreamCipher()
        }

        private var reflectionNameData: ByteArray = byteArrayOf()
        public const val readSeed: Int = 107
        private var tableChars: CharArray = charArrayOf()

        /**
         * Sets the key and char table that decodeStreamString reads. streamChars is lateinit, so
         * this must run before any decode.
         */
        internal fun initStreamCipher() {
            streamKey = -4464070785113553446L
            streamChars = charArrayOf()
        }

        /**
         * Returns -1, 0 or 1 as value is below, equal to or above other; with the default other of
         * 0, this is the sign of value.
         */
        private fun compareSign(value: Long, other: Long = 0L): Int =
            if (value < other) -1 else if (value == other) 0 else 1

        /**
         * A NaN input is neither above nor equal to zero, so it gives -1.
         */
        private fun compareSign(value: Double): Int =
            if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        private fun compareSign(value: Float): Int =
            if (value > 0f) 1 else if (value == 0f) 0 else -1

        // Same result as the String(byte[], int) constructor with a high byte of 0.
        private fun asciiString(bytes: ByteArray): String =
            String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })

        /**
         * Builds size*26+5 bytes. The first byte is seed*54+65, and each later byte adds the next
         * fieldNameData entry plus 2 to the value before it, reading from index offset+5 onward.
         * For example, size 0 gives 5 bytes using entries offset+5 through offset+8.
         */
        private fun decodeFieldName(offset: Int, seed: Int, size: Int): String {
            var value = seed * 54 + 65
            val length = size * 26 + 5
            var index = offset + 4
            val out = ByteArray(length)
            var pos = 0
            while (true) {
                val next = pos + 1
                out[pos] = value.toByte()
                index++
                if (next == length) return asciiString(out)
                value = value + fieldNameData[index] + 2
                pos = next
            }
        }

        /**
         * Builds 57-size*29 bytes, so size 1 gives 28 bytes. The first byte is seed*17+82, and
         * each later byte adds the next classNameData entry plus 3, starting at index
         * 31-offset*27.
         */
        private fun decodeClassName(seed: Int, offset: Int, size: Int): String {
            var value = seed * 17 + 82
            val length = 57 - size * 29
            var index = 30 - offset * 27
            val out = ByteArray(length)
            val last = length - 1
            var pos = 0
            while (true) {
                index++
                out[pos] = value.toByte()
                if (pos == last) return asciiString(out)
                pos++
                value = value + classNameData[index] + 3
            }
        }

        /**
         * Builds 1-size*2 bytes, each later byte subtracting the next methodNameData entry from
         * the value before it. With size 0 the result is a single byte, seed*2+109, and no table
         * entry is read.
         */
        private fun decodeMethodName(size: Int, seed: Int, offset: Int): String {
            var value = seed * 2 + 109
            val length = 1 - size * 2
            var index = offset + 4
            val out = ByteArray(length)
            var pos = 0
            while (true) {
                val next = pos + 1
                out[pos] = value.toByte()
                index++
                if (next == length) return asciiString(out)
                value -= methodNameData[index]
                pos = next
            }
        }

        /**
         * Builds size*7+16 bytes. The first byte is seed+97, and each later byte adds the next
         * reflectionNameData entry minus 4, reading from index offset+5.
         */
        private fun decodeReflectionName(seed: Int, size: Byte, offset: Int): String {
            val length = size * 7 + 16
            var index = offset + 4
            var value = seed + 97
            val out = ByteArray(length)
            val last = length - 1
            var pos = 0
            out[pos] = value.toByte()
            while (pos != last) {
                index++
                value = value + reflectionNameData[index] - 4
                pos++
                out[pos] = value.toByte()
            }
            return asciiString(out)
        }

        // Unmasks the char table, takes a slice of it and applies the optional chaining, rotation, reversal and shift.
        private fun decodeTableString(reverse: Boolean, layout: IntArray, flags: ByteArray?): String {
            val start = layout[0]
            val length = layout[1]
            val shift = layout[2]
            val rotation = layout[3]
            val table = tableChars
            val unmasked = CharArray(table.size)
            for (k in table.indices) {
                // Only the low 16 bits of the XOR survive the conversion to Char.
                unmasked[k] = (table[k].code.toLong() xor 0xb2b5b1d1e98dfe8eUL.toLong()).toInt().toChar()
            }
            var chars = CharArray(length)
            System.arraycopy(unmasked, start, chars, 0, length)
            if (flags != null) {
                val decoded = CharArray(length)
                var previous = '\u0000'
                for (k in 0 until length) {
                    // Each output char is twice the input char, plus one when the flag is 1, minus
                    // the previously decoded char; this is why the chars must be decoded in order.
                    decoded[k] = if (flags[k].toInt() == 1) {
                        ((chars[k].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        ((chars[k].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[k]
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (k in 0 until length) {
                    reversed[k] = chars[length - k - 1]
                }
                chars = reversed
            }
            if (shift > 0) {
                for (k in 0 until length) {
                    chars[k] = (chars[k].code - layout[2]).toChar()
                }
            }
            return String(chars)
        }

        // Each char is mixed by reflectively loaded methods, which also advance the shared counter.
        private fun decodeStreamString(length: Int, key: Char, offset: Int): String {
            val counter = CipherCounter()
            val values = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                // Captures the index before the calls, because the last call in the loop body
                // moves the counter.
                val slot = counter.index
                val source = streamChars[offset + counter.index]
                val mixed: Long = try {
                    val mixer = ClassLookup.find(
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 505,
                        29 - compareSign(CdmaCellLocation.convertQuartSecToDecDegrees(0)),
                        (1 - compareSign(SystemClock.currentThreadTimeMillis(), -1L)).toChar()
                    ) as Class<*>
                    mixer.getMethod(decodeMethodName(0, 0, -1), Int::class.javaPrimitiveType)
                        .invoke(null, source.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val position = counter.index.toLong()
                val result: Long = try {
                    (ClassLookup.find(
                        37 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                        TextUtils.getOffsetBefore("", 0) + 18,
                        (63399 - Color.alpha(0)).toChar()
                    ) as Class<*>)
                        .getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, mixed, position, streamKey, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[slot] = result
                try {
                    (ClassLookup.find(
                        1028 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        ExpandableListView.getPackedPositionChild(0L) + 49,
                        ((ViewConfiguration.getFadingEdgeLength() shr 16) + 39389).toChar()
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                        .invoke(null, counter, counter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                // The Long is cut down to its low 16 bits to form the char.
                chars[counter.index] = values[counter.index].toInt().toChar()
                try {
                    (ClassLookup.find(
                        1028 - (KeyEvent.getMaxKeyCode() shr 16),
                        47 - TextUtils.indexOf("", '0'),
                        (View.MeasureSpec.makeMeasureSpec(0, 0) + 39389).toChar()
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                        .invoke(null, counter, counter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(chars)
        }
    }
}
