/*
 * Gives feed blocks shared behaviour for reload triggers, notification handling and footer
 * actions. The reload receiver made here passes typed notification data to onNotificationData,
 * which changes the shared blockContent or merges JSON updates into blockContent and actions.
 * Subclasses then rebuild their views through createInnerBlocks. Helper methods choose which
 * footer actions to show, toggle action containers and read text sizes. A companion object holds
 * one shared ObjectMapper and builds a lookup key string at run time through reflective calls.
 */
package com.prirero.android.modules.feed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.feed.data.BaseFeedContent
import com.prirero.android.modules.feed.data.FeedToolbarActions
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import java.io.IOException
import o.DecodeCursor as CharState
import o.ReflectionCache as ClassLookup
import o.DocumentReloadReceiver as NotificationListener
import shared.Logger as ParseLog

/**
 * Base class for feed blocks.
 */
abstract class BaseFeedBlockCreator<C : BaseFeedContent, H : BlockCreator.BlockViewHolder> : NewBlockCreator<C, H>() {

    /**
     * Uses the block's own reloadOn list when blockInfo has one and falls back to the parent's
     * triggers otherwise. blockInfo must be set before this runs, and a null parent result throws
     * at the !!.
     */
    override fun getReloadTriggers(): ReloadTriggers? {
        val reloadTriggers: ReloadTriggers
        if (blockInfo!!.reloadOn == null) {
            reloadTriggers = super.getReloadTriggers()!!
        } else {
            reloadTriggers = ReloadTriggers(blockInfo!!.reloadOn)
        }
        return reloadTriggers
    }

    override fun getBlockReloadReceiver(): BaseAppReloadReceiver? {
        // Each call returns a new receiver bound to this creator; document changes and plain
        // notifications both just call onReloadTriggered.
        return object : NotificationListener() {
            override fun onDocumentChanged(changedDoc: HashMap<String, Any>) {
                onReloadTriggered()
            }

            override fun onNotify() {
                onReloadTriggered()
            }

            override fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
                // Applies the data first, then posts createInnerBlocks to the block view's queue
                // so the rebuild runs on the UI thread; the posted rebuild happens for every
                // notification type, including ones the handler ignores.
                this@BaseFeedBlockCreator.onNotificationData(notificationType, notificationData)
                viewHolder.blockView.post { createInnerBlocks() }
            }
        }
    }

    /**
     * Dispatches on notificationType. Removal and accepted insertion fall through to the
     * createInnerBlocks call at the end; update returns after its own setup, and unknown types
     * return without touching anything.
     */
    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
        when (notificationType) {
            "blocks:remove" -> {
                // A missing target leaves a null here, and the case-insensitive comparison below
                // then only matches an inline block whose id is also null.
                val target = notificationData["target"] as String?
                val iterator = (blockContent as BaseFeedContent).inlineBlocks.iterator()
                // Only the first matching inline block is removed; nothing to rebuild when none matches.
                while (true) {
                    if (!iterator.hasNext()) {
                        return
                    }
                    // Ids are compared ignoring case, so a target of "Promo" removes an inline
                    // block with id "promo".
                    if (iterator.next().id.equals(target, ignoreCase = true)) {
                        iterator.remove()
                        break
                    }
                }
            }
            "blocks:insert" -> {
                // Insertion is addressed to this block's own id, not to an inline block's id as in
                // removal.
                if (!id.equals(notificationData["target"] as String?, ignoreCase = true)) {
                    return
                }
                // Jackson converts the raw map under "block" into InlineBlockInfo; contains relies
                // on InlineBlockInfo equality, so an equal entry already in the list is not added
                // twice.
                val blockInfo = objectMapper.convertValue(notificationData["block"], InlineBlockInfo::class.java)
                if (!blockContent!!.inlineBlocks.contains(blockInfo)) {
                    blockContent!!.inlineBlocks.add(blockInfo)
                }
            }
            "blocks:update" -> {
                if (!id.equals(notificationData["target"] as String?, ignoreCase = true)) {
                    return
                }

                // A missing or non-map "updates" entry makes this unchecked cast throw.
                val updates = notificationData["updates"] as Map<String, Any?>
                val blockContentUpdate = updates.get("content") as Map<String, Any?>?
                val actionsKey = arrayOfNulls<Any>(1)
                // Fills actionsKey[0] with the map key under which action updates arrive; the key
                // is built at run time instead of being written as a literal.
                decodeString(1, 7, 161, charArrayOf(), false, actionsKey)
                val actionsUpdate = updates.get((actionsKey[0] as String).intern()) as Map<String, Any?>?
                // The view is only set up again when every present update could be applied.
                var parseSucceeded = true
                if (blockContentUpdate != null) {
                    try {
                        // The update map is written to JSON bytes and read back onto the existing
                        // blockContent object, so only the fields present in the update change and
                        // the rest keep their values.
                        objectMapper.readerForUpdating(blockContent).readValue<Any>(objectMapper.writeValueAsBytes(blockContentUpdate))
                    } catch (e: IOException) {
                        ParseLog.error(javaClass.toString(), "Parsing failed onUpdate")
                        parseSucceeded = false
                    }

                }
                if (actionsUpdate != null) {
                    try {
                        // Merges action updates into actions in place, the same way as the content
                        // above.
                        objectMapper.readerForUpdating(actions).readValue<Any>(objectMapper.writeValueAsBytes(actionsUpdate))
                    } catch (e: IOException) {
                        ParseLog.error(javaClass.toString(), "Parsing failed onUpdate")
                        parseSucceeded = false
                    }

                }

                // A failure in either merge skips setupBlockView, but a merge that already
                // succeeded stays applied.
                if (parseSucceeded) {
                    setupBlockView()
                }

                return
            }
            else -> return
        }
        // Reached only after a removal or an accepted insertion.
        createInnerBlocks()
    }

    /**
     * Subclasses rebuild their inner views from the current blockContent; the rebuild can run both
     * directly and via the posted UI call for one notification.
     */
    protected abstract fun createInnerBlocks()

    internal fun getFooterActionList(multipleBlockDataActions: MultipleActionBlockData<*>.Actions): List<AppScriptButton> {
        val feedToolbarActions = multipleBlockDataActions.feedToolbarActions
        // Priority is footerActions, then footerBlock, then leftActions. With empty footerActions
        // and two footerBlock entries, the footerBlock list is returned, and leftActions is
        // returned even when it is empty.
        return if (hasFooterActions(feedToolbarActions)) feedToolbarActions.footerActions else if (hasBlockActions(feedToolbarActions)) feedToolbarActions.footerBlock else multipleBlockDataActions.leftActions
    }

    internal fun hasFooterActions(feedToolbarActions: FeedToolbarActions): Boolean {
        return !feedToolbarActions.footerActions.isEmpty()
    }

    internal fun hasBlockActions(feedToolbarActions: FeedToolbarActions): Boolean {
        return !feedToolbarActions.footerBlock.isEmpty()
    }

    internal fun hasLeftActions(feedActions: MultipleActionBlockData<C>.Actions): Boolean {
        return !feedActions.leftActions.isEmpty()
    }

    internal fun hasRightActions(feedActions: MultipleActionBlockData<C>.Actions): Boolean {
        return !feedActions.rightActions.isEmpty()
    }

    internal fun cleanActionsContainer(actionsContainer: ViewGroup) {
        actionsContainer.removeAllViews()
    }

    /**
     * GONE also removes the container's space from the layout, unlike INVISIBLE.
     */
    internal fun showOrHideActionContainer(actions: List<*>, actionsContainer: ViewGroup) {
        if (!isActionListEmpty(actions)) {
            actionsContainer.visibility = View.VISIBLE
        } else {
            actionsContainer.visibility = View.GONE
        }
    }

    internal fun isActionListEmpty(actions: List<*>): Boolean {
        return actions.isEmpty()
    }

    /**
     * getDimension returns the dimension already scaled to pixels for the device's display
     * metrics.
     */
    internal fun getFooterToolbarTextSize(context: Context): Float {
        return context.resources.getDimension(R.dimen.footer_toolbar_text_size)
    }

    internal fun getFooterBlockTextSize(context: Context): Float {
        return context.resources.getDimension(R.dimen.footer_block_text_size)
    }

    companion object {
        @JvmField
        val NAME_BYTES = byteArrayOf()
        const val NAME_SEED = 91
        private var charKey = 0

        /**
         * Companion initialisers run in declaration order, so charKey is set before objectMapper
         * is created and before decodeString can read it.
         */
        init {
            initCharKey()
        }

        /**
         * One mapper instance serves every feed block creator.
         */
        private val objectMapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()

        // Rebuilds an encoded string: each character is shifted, passed through a reflectively
        // resolved transform, then the result is optionally rotated and reversed.
        private fun decodeString(rotation: Int, length: Int, offset: Int, chars: CharArray, reverse: Boolean, out: Array<Any?>) {
            // The loop body never increments state.index itself, so the loop advances only through
            // the reflective call that receives state.
            val state = CharState()
            var result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.currentChar = chars[state.index]
                // Each input character is shifted up by offset before the transform; chars must
                // hold at least length entries.
                result[state.index] = (offset + state.currentChar.code).toChar()
                val position = state.index
                val transformed: Char
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = charKey
                    args[0] = result[position].code
                    // Resolves a class at run time and calls its static two-int method with the
                    // shifted character code and charKey; the returned Char replaces that
                    // position.
                    val type = ClassLookup.find(91, 8, 43856.toChar()) as Class<*>
                    val first = (NAME_SEED and 5).toByte()
                    val second = (first - 1).toByte()
                    transformed = type.getMethod(decodeName(first.toShort(), second.toShort(), (second - 1).toByte()), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the target in
                    // InvocationTargetException, so the cause is rethrown to surface the real
                    // error.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                result[position] = transformed
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val type = ClassLookup.find(362, 3, 0.toChar()) as Class<*>
                    val first = 0.toByte()
                    val second = first
                    type.getMethod(decodeName(first.toShort(), second.toShort(), (second - 1).toByte()), Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Rotates left by rotation; for example, length 7 and rotation 1 turn "abcdefg" into
            // "bcdefga". A rotation above length makes arraycopy throw.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                // The copy is needed because the source and destination overlap in result.
                System.arraycopy(copy, 0, result, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, result, 0, length - state.rotation)
            }
            // Reversal runs after rotation, so the two steps together are order-sensitive.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val type = ClassLookup.find(362, 3, 0.toChar()) as Class<*>
                        val first = 0.toByte()
                        val second = first
                        type.getMethod(decodeName(first.toShort(), second.toShort(), (second - 1).toByte()), Any::class.java, Any::class.java)
                            .invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                result = reversed
            }
            // The result is returned through out[0] rather than a return value.
            out[0] = String(result)
        }

        // Builds a method name from NAME_BYTES, starting at the given offsets.
        private fun decodeName(base: Short, size: Short, start: Byte): String {
            val source = NAME_BYTES
            // Produces size * 4 + 1 characters; with size 0, only the starting value is emitted
            // and NAME_BYTES is never read.
            val length = size * 4 + 1
            var index = start + 4
            // Each byte after the first is the previous value plus the next source byte, truncated
            // to a byte on storage.
            var value = 103 - base
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (source == null) {
                value += index
                position = 0
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                // Index starts at start + 4 and is incremented before the first read, so the first
                // source byte used is at start + 5.
                index++
                val next = position + 1
                if (position == last) {
                    // ISO-8859-1 maps each byte to exactly one character, so the string length
                    // equals the byte count.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += source[index]
                position = next
            }
        }

        /**
         * Sets the key that decodeString passes to the per-character transform; it is called from
         * the companion's init block.
         */
        internal fun initCharKey() {
            charKey = 505825850
        }
    }


}
