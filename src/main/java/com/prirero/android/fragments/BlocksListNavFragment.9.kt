package com.prirero.android.fragments

import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.TextBlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc

import kotlin.Pair
import views.BlocksListNavView

@Suppress("TooManyFunctions")
class BlocksListNavFragment :
    ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(),
    EndlessScroll {
    override val recyclerView: RecyclerView
        get() {
            val start = primaryFlowCounter + 21
            secondaryFlowCounter = start % 128
            val binding = navView?.getBinding()
            val result: RecyclerView = binding!!.recyclerView
            val end = secondaryFlowCounter + 87
            primaryFlowCounter = end % 128
            return result
        }
    private var blocks: List<BlockInfo<*, *>>? = null

    // Nav ids are matched by hash code first, then against an encoded string.
    private fun getEmptyStateTitle(): String {
        val id = navDoc.id
        if (id != null) {
            val start = primaryFlowCounter + 39
            secondaryFlowCounter = start % 128
            when (id.hashCode()) {
                -1450584372 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(true, byteArrayOf(0, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1), intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        val title = trHelper.translate("feed.no_results_notifications_title")
                        val next = primaryFlowCounter + 93
                        secondaryFlowCounter = next % 128
                        return title
                    }
                }

                -470272832 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(false, byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 1), intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        val title = trHelper.translate("nav_scan.bcx.nocontents.title")
                        val next = primaryFlowCounter + 57
                        secondaryFlowCounter = next % 128
                        val after = primaryFlowCounter + 93
                        secondaryFlowCounter = after % 128
                        return title
                    }
                }

                471249531 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(true, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 1), intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        val next = secondaryFlowCounter + 115
                        primaryFlowCounter = next % 128
                        if (next % 2 == 0) {
                            trHelper.translate("leads.empty_state.title")
                            throw NullPointerException()
                        }
                        val title = trHelper.translate("leads.empty_state.title")
                        val after = primaryFlowCounter + 93
                        secondaryFlowCounter = after % 128
                        return title
                    }
                }

                618601780 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(false, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 0, 0, 0, 1), intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        val title = trHelper.translate("section_title.meetings")
                        val next = primaryFlowCounter + 93
                        secondaryFlowCounter = next % 128
                        return title
                    }
                }
            }
        }
        val next = primaryFlowCounter + 51
        secondaryFlowCounter = next % 128
        val after = primaryFlowCounter + 93
        secondaryFlowCounter = after % 128
        return ""
    }

    private fun getEmptyStateDescription(blocks: List<BlockInfo<*, *>>): String {
        val start = primaryFlowCounter + 3
        secondaryFlowCounter = start % 128
        val id = navDoc.id
        if (id != null) {
            when (id.hashCode()) {
                -1450584372 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(true, byteArrayOf(0, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1), intArrayOf(), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        val next = primaryFlowCounter + 53
                        secondaryFlowCounter = next % 128
                        if (next % 2 != 0) {
                            throw NullPointerException()
                        }
                        return ""
                    }
                    return trHelper.translate("feed.no_results_notifications_subtitle")
                }

                -470272832 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(false, byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 1), intArrayOf(), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        val next = primaryFlowCounter + 25
                        secondaryFlowCounter = next % 128
                        return ""
                    }
                    return trHelper.translate("nav_scan.bcx.exchanged.instructions")
                }

                471249531 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(true, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 1), intArrayOf(), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        val next = primaryFlowCounter + 95
                        secondaryFlowCounter = next % 128
                        return ""
                    }
                    val description = trHelper.translate("leads.empty_state.subtitle")
                    val next = secondaryFlowCounter + 31
                    primaryFlowCounter = next % 128
                    return description
                }

                618601780 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(false, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 0, 0, 0, 1), intArrayOf(), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        return ""
                    }
                    var sourceBlocks: List<BlockInfo<*, *>>? = blocks
                    if (isEmptyBlocks(blocks)) {
                        val next = primaryFlowCounter + 115
                        secondaryFlowCounter = next % 128
                        if (next % 2 != 0) {
                            throw NullPointerException()
                        }
                    } else {
                        sourceBlocks = null
                    }
                    // The title of the first text block is used as the description.
                    var title: String? = null
                    val info = sourceBlocks?.filterIsInstance<TextBlockInfo>()?.firstOrNull()
                    if (info != null) {
                        val next = secondaryFlowCounter + 81
                        primaryFlowCounter = next % 128
                        val embeddedBlockData = info.embeddedBlockData
                        if (next % 2 == 0) {
                            throw ArithmeticException("/ by zero")
                        }
                        if (embeddedBlockData != null) {
                            val content = embeddedBlockData.content
                            if (content != null) {
                                title = content.titleText
                                val after = primaryFlowCounter + 17
                                secondaryFlowCounter = after % 128
                            }
                        }
                    }
                    if (title == null) {
                        val next = secondaryFlowCounter + 69
                        primaryFlowCounter = next % 128
                        if (next % 2 == 0) {
                            throw NullPointerException()
                        }
                        return ""
                    }
                    return title
                }

                else -> return ""
            }
        }
        return ""
    }

    private fun getEmptyStateButtonTitle(): Pair<String, AppScriptInfo>? {
        val id = navDoc.id
        if (id != null) {
            val start = primaryFlowCounter + 35
            secondaryFlowCounter = start % 128
            val hashCode = id.hashCode()
            val title: String
            if (hashCode != -470272832) {
                if (hashCode != 471249531) {
                    if (hashCode != 618601780) {
                        return null
                    }
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(false, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 0, 0, 0, 1), intArrayOf(), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        return null
                    }
                    title = trHelper.translate("section_title.new_meeting")
                } else {
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(true, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 1), intArrayOf(), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        return null
                    }
                    val next = secondaryFlowCounter + 121
                    primaryFlowCounter = next % 128
                    if (next % 2 == 0) {
                        trHelper.translate("leads.empty_state.button")
                        throw ArithmeticException("/ by zero")
                    }
                    title = trHelper.translate("leads.empty_state.button")
                }
            } else {
                val decoded = arrayOfNulls<Any>(1)
                decodeString(false, byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 1), intArrayOf(), decoded)
                if (id != (decoded[0] as String).intern()) {
                    return null
                }
                val next = secondaryFlowCounter + 69
                primaryFlowCounter = next % 128
                title = trHelper.translate("nav_scan.bcx.exchange.add-by-code")
            }
            // A button is offered only when there is exactly one navigation bar action to call.
            val navigationBarActions: List<NavigationBarAction>? = navDoc.navigationBarActions
            if ((navigationBarActions ?: emptyList()).size == 1) {
                val actions: List<NavigationBarAction> = navDoc.navigationBarActions
                return title to (actions.first() as AppScriptInfo)
            }
        }
        return null
    }

    override fun providesOptionsMenu(): Boolean {
        val next = primaryFlowCounter + 5
        secondaryFlowCounter = next % 128
        return true
    }

    companion object {
        private var charTable: CharArray? = null
        private val decodeTable = byteArrayOf()

        // Counters updated on every call; their parity selects branches.
        internal var secondaryFlowCounter = 0
        internal var primaryFlowCounter = 0

        @JvmStatic
        internal fun initCharTable() {
            charTable = charArrayOf()
        }

        @JvmStatic
        private fun decodeTableString(lengthSeed: Int, valueSeed: Byte, offsetSeed: Byte, out: Array<Any?>) {
            val scaledLength = lengthSeed * 3
            var offset = offsetSeed * 3 + 4
            val table: ByteArray? = decodeTable
            var value = valueSeed * 3 + 116
            val result = ByteArray(1 - scaledLength)
            val last = 0 - scaledLength
            var index = 0
            if (table == null) {
                value = offset + -value
                offset++
            }
            while (true) {
                result[index] = value.toByte()
                val nextIndex = index + 1
                if (index == last) {
                    out[0] = java.lang.String(result, 0)
                    return
                }
                value += -table!![offset]
                offset++
                index = nextIndex
            }
        }
    }
}
