/*
 * TopicBlock holds an ordered sequence of TopicElement items plus a theme, and never changes in
 * place. Each update method either returns the same instance when nothing applies or a new
 * TopicBlock built by copyWithData around a rebuilt element sequence. setMapped converts raw
 * payloads with the supplied ObjectMapper, and forwards updates aimed at other ids to each
 * element's updateTopic. The companion decodes an int array into a string through a 16-round
 * Feistel loop whose round function and key transform are looked up by reflection; setMapped uses
 * that string as a map key.
 */
package o

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.TopicContent
import o.DecodeCursor as BlockCipherState
import o.ReflectionCache as HiddenClassLoader

/**
 * shouldShowUserInitials is private but is carried into every copy and passed to new inline
 * holders and topic groups.
 */
data class TopicBlock(
    override val id: String,
    val data: Sequence<TopicElement>,
    override val theme: JsonNode,
    val blockAction: AppScriptInfo?,
    private val shouldShowUserInitials: Boolean,
) :
    ThemedSequenceHolder(id, data, theme) {

    override fun setParam(
        id: String,
        strategy: Any
    ): ThemedSequenceHolder {
        // If any element already contains the id, the block is returned unchanged, so a repeated
        // call does not add a second holder.
        val elementExist = data.any {
            it.containsElement(id)
        }
        if (elementExist) return this
        // A strategy that is not InlineBlockInfo gives null, and the block comes back unchanged; a
        // new holder is appended at the end.
        val inlineBlockHolder =
            (strategy as? InlineBlockInfo)?.toInlineBlockHolder(
                shouldShowUserInitials,
                strategy.authorId
            )
        if (inlineBlockHolder != null) {
            val mutatedThreads =
                data.toMutableList().apply { add(inlineBlockHolder) }
            return copyWithData(this, mutatedThreads.asSequence())
        }
        return this
    }

    override fun setMapped(
        id: String,
        blockData: Any?,
        blockActionData: Any?,
        objectMapper: ObjectMapper
    ): ThemedSequenceHolder {
        // A matching id means the payload targets this block as a whole; any other id is pushed
        // down to the elements.
        if (this.id == id) {
            // blockData!! throws on null, and runCatching turns that or a failed conversion into a
            // null topicContent, which is still passed to createTopicGroup.
            val topicContent = runCatching {
                objectMapper.convertValue(
                    blockData!!,
                    object : TypeReference<TopicContent>() {},
                ) as TopicContent
            }.getOrNull()
            // The action payload is wrapped in a one-entry map keyed by the decoded string; any
            // failure, including the cast of key[0], yields null.
            val multiBlockData = runCatching<MultipleActionBlockData<TopicContent>> {
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val key = arrayOfNulls<Any>(1)
                // currentThreadTimeMillis is never negative, so compareTo(-1L) is 1 and the
                // requested length is 8 - 1 = 7.
                decryptString(8 - currentThreadTimeMillis.compareTo(-1L), intArrayOf(), key)
                objectMapper.convertValue(
                    mapOf((key[0] as String).intern() to blockActionData),
                    object : TypeReference<MultipleActionBlockData<TopicContent>>() {},
                )
            }.getOrNull()
            val topicGroupBlock = multiBlockData?.let {
                createTopicGroup(
                    topicContent,
                    it.getActions(),
                    shouldShowUserInitials
                )
            }?.let { topicGroupSequence ->

                val sessionListeners = topicGroupSequence.map {
                    it
                }

                val mutatedThreads = data.toMutableList().apply {
                    removeAll { it in sessionListeners }
                    addAll(topicGroupSequence)
                }
                // This return leaves setMapped from inside the lambda.
                return copyWithData(this, mutatedThreads.asSequence())
            }
            // Only reached when multiBlockData is null, so this always yields this.
            return topicGroupBlock ?: this
        } else {
            // Sequence.map is lazy: updateTopic runs again each time the new block's data is
            // iterated.
            return copyWithData(
                this,
                data.map {
                    it.updateTopic(
                        id,
                        blockData,
                        blockActionData,
                    )
                }
            )
        }
    }

    override fun setKey(id: String): ThemedSequenceHolder {
        // Only the first element containing the id is handled.
        val elementIndex = data.indexOfFirst { it.containsElement(id) }
        if (elementIndex >= 0) {
            // A null from removeElement drops that element entirely; otherwise the updated element
            // keeps the same position.
            val mutatedThreads =
                data.toMutableList().also { list ->
                    val element = data.elementAt(elementIndex).removeElement(id)
                    if (element == null) list.removeAt(elementIndex)
                    else list[elementIndex] = element
                }
            return copyWithData(this, mutatedThreads.asSequence())
        }
        return this
    }

    override fun setValue(elementId: String, updates: Any): ThemedSequenceHolder {
        // Only the first matching element is updated; an unknown id returns the block unchanged.
        val elementIndex = data.indexOfFirst { it.containsElement(elementId) }
        if (elementIndex >= 0) {
            val mutatedThreads =
                data.toMutableList()
                    .also { list ->
                        list[elementIndex] =
                            data.elementAt(elementIndex).updateElement(updates, elementId)
                    }
            return copyWithData(this, mutatedThreads.asSequence())
        }
        return this
    }

    companion object {
        /**
         * methodName reads its source bytes from this array.
         */
        @JvmField
        val METHOD_NAME_BYTES = byteArrayOf()

        /**
         * When non-null, each entry is run through a reflective transform before decoding; the
         * field itself is never reassigned.
         */
        private var keySchedule: IntArray? = intArrayOf()

        /**
         * This is the only constructor path used by the update methods.
         */
        @JvmStatic
        private fun create(
            id: String,
            data: Sequence<TopicElement>,
            theme: JsonNode,
            threadAction: AppScriptInfo?,
            shouldShowUserInitials: Boolean
        ) = TopicBlock(id, data, theme, threadAction, shouldShowUserInitials)

        /**
         * Keeps id, theme, action and the initials flag, replacing only the elements.
         */
        private fun copyWithData(
            it: TopicBlock,
            data: Sequence<TopicElement>
        ): TopicBlock = create(it.id, data, it.theme, it.blockAction, it.shouldShowUserInitials)

        // Rethrows the cause of a failed reflective call when there is one
        private inline fun invokeUnwrapped(call: () -> Any?): Any? =
            try {
                call()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

        // Decodes an obfuscated string two ints at a time with a 16-round Feistel cipher; the result goes to out[0]
        @JvmStatic
        private fun decryptString(length: Int, encrypted: IntArray, out: Array<Any?>) {
            // state carries index, left and right, and is passed to the reflective round and step
            // calls.
            val state = BlockCipherState()
            val block = CharArray(4)
            // Each int yields two 16-bit chars, so n ints decode to 2n chars.
            val decoded = CharArray(encrypted.size shl 1)
            var keys = keySchedule
            if (keys != null) {
                val transformed = IntArray(keys.size)
                for (i in keys.indices) {
                    val value = keys[i]
                    transformed[i] = invokeUnwrapped {
                        val cls = HiddenClassLoader.loadClass(
                            (Process.myPid() shr 22) + 91,
                            (Process.myTid() shr 22) + 8,
                            ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 43856).toChar()
                        ) as Class<*>
                        cls.getMethod(methodName(0, 0, 1), Int::class.javaPrimitiveType)
                            .invoke(null, value)
                    } as Int
                }
                // Only the local copy is replaced, so every call transforms the field's keys
                // again.
                keys = transformed
            }
            // rotateKeys works on this clone, keeping the field's array untouched.
            val roundKeys = keys!!.clone()
            state.index = 0
            // Each pass reads encrypted[index] and encrypted[index + 1], so input is consumed in
            // pairs.
            while (state.index < encrypted.size) {
                // An int is split into high and low halves and rejoined, e.g. 0x00410042 becomes
                // chars 0x0041 and 0x0042, then left = 0x00410042.
                block[0] = (encrypted[state.index] shr 16).toChar()
                block[1] = encrypted[state.index].toChar()
                block[2] = (encrypted[state.index + 1] shr 16).toChar()
                block[3] = encrypted[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                BlockCipherState.rotateKeys(roundKeys)
                // Each round XORs left with a round key, passes it through substitute and the
                // reflective round function, then shifts right into left.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val input = BlockCipherState.substitute(state.left)
                    val output = invokeUnwrapped {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val cls = HiddenClassLoader.loadClass(
                            860 - elapsedRealtimeNanos.compareTo(0L),
                            TextUtils.indexOf("", '0', 0, 0) + 34,
                            ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 58479).toChar()
                        ) as Class<*>
                        cls.getMethod(
                            methodName(0, 0, 2),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        ).invoke(null, state, input, state, state)
                    } as Int
                    state.left = state.right
                    state.right = output
                }
                // The last swap is undone, and keys 16 and 17 whiten the halves, so roundKeys
                // needs at least 18 entries.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                // ushr keeps the high half unsigned; toChar keeps the low 16 bits.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockCipherState.rotateKeys(roundKeys)
                // The four chars land at index * 2, matching two chars per input int.
                decoded[state.index shl 1] = block[0]
                decoded[(state.index shl 1) + 1] = block[1]
                decoded[(state.index shl 1) + 2] = block[2]
                decoded[(state.index shl 1) + 3] = block[3]
                invokeUnwrapped {
                    val cls = HiddenClassLoader.loadClass(
                        TextUtils.lastIndexOf("", '0', 0, 0) + 426,
                        58 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        Color.blue(0).toChar()
                    ) as Class<*>
                    cls.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                }
            }
            // length trims the result, which may be shorter than the decoded buffer.
            out[0] = String(decoded, 0, length)
        }

        // Builds the name of a reflectively called method from METHOD_NAME_BYTES
        @JvmStatic
        private fun methodName(first: Byte, second: Byte, offset: Short): String {
            // With first and second both 0, size is 1, so the name is the single byte 99 - offset,
            // e.g. offset 2 gives 97, and source is never indexed.
            var index = 3 - first * 3
            var value = 99 - offset
            val size = 1 - second * 4
            val source = METHOD_NAME_BYTES
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            if (source == null) {
                value = index + -last
                position = -1
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                index++
                if (position == last) {
                    // The hibyte constructor with 0 maps each byte to the char of its unsigned
                    // value.
                    return java.lang.String(bytes, 0).toString()
                }
                // Later chars come from subtracting the next source byte from the running value.
                value += -source[index]
            }
        }
    }
}
