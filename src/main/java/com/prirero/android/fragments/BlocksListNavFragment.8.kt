package com.prirero.android.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.View
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.TextBlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import core.AppearanceSettings
import core.NavView

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, NavView>(), EndlessScroll {

    /**
     * Reading this before it is assigned throws.
     */
    lateinit var blocks: List<BlockInfo<*, *>>

    private var isNewContent = false

    private fun onNewItemsAvailable(actionLabel: String) {

        navView?.loadNewHolder()?.apply {

            if (label == null) {
                return
            }

            label.text = actionLabel

            toggleLoadNewVisibility(true)

            // The listener removes itself on the first tap, so repeated taps call refreshPage only
            // once. isNewContent is set before the refresh runs.
            label.setOnClickListener {
                isNewContent = true
                label.setOnClickListener(null)

                refreshPage()
            }
        }
    }

    private fun toggleLoadNewVisibility(visibility: Boolean) {

        val loadNewHolder = navView?.loadNewHolder()

        loadNewHolder?.apply {

            // don't animate more than needed
            if (label.visibility == View.VISIBLE && visibility || label.visibility == View.GONE && !visibility) {
                // Return when the label is already in the requested state, so repeated calls don't
                // reset it to its start alpha and scale and replay the animation.
                return
            }

            // Start values are set explicitly. Showing runs from alpha 0 and scale 0.5 up to
            // LOAD_NEW_ACTIVE_ALPHA and scale 1; hiding runs the reverse.
            label.alpha = if (visibility) 0f else LOAD_NEW_ACTIVE_ALPHA
            label.scaleX = if (visibility) 0.5f else 1f
            label.scaleY = if (visibility) 0.5f else 1f
            label
                    .animate()
                    .alpha(if (visibility) LOAD_NEW_ACTIVE_ALPHA else 0f)
                    .scaleX(if (visibility) 1f else 0.5f)
                    .scaleY(if (visibility) 1f else 0.5f)
                    .setListener(object : AnimatorListenerAdapter() {
                        // The label becomes VISIBLE as the fade-in starts but GONE only after the
                        // fade-out ends, so it stays on screen while it animates out.
                        override fun onAnimationStart(animation: Animator) {
                            if (visibility) {
                                label.visibility = View.VISIBLE
                            }
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            if (!visibility) {
                                label.visibility = View.GONE
                            }
                        }
                    })
                    .setDuration(300)
                    .start()
        }
    }

    private fun findInCollection(target: String, collection: List<BlockInfo<*, *>>?): Int {
        // Throws on a null collection. Ids match ignoring case; the first match wins, and -1 means
        // no match.
        for (i in collection!!.indices) {
            if (collection[i].id.equals(target, ignoreCase = true)) {
                return i
            }
        }
        return -1
    }

    private fun isEmptyBlocks(blocks: List<BlockInfo<*, *>>): Boolean {
        val idHolder = arrayOfNulls<Any>(1)
        decryptChars(false, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 0, 0, 0, 1), intArrayOf(0, 12, 0, 4), idHolder)
        // The holder receives a string that is compared with navDoc.id. For this id, the page
        // counts as empty only when it holds exactly one block and that block is a TextBlockInfo.
        if (navDoc.id.equals((idHolder[0] as String).intern()) && blocks.size == 1 && blocks.all { it is TextBlockInfo }) {
            return true
        }

        val otherIdHolder = arrayOfNulls<Any>(1)
        decryptChars(true, byteArrayOf(0, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1), intArrayOf(39, 17, 0, 16), otherIdHolder)
        // For this second id, the single block must instead carry NO_NOTIFICATIONS_BLOCK_ID.
        return navDoc.id.equals((otherIdHolder[0] as String).intern()) && blocks.size == 1 &&
                blocks.firstOrNull()?.id == NO_NOTIFICATIONS_BLOCK_ID
    }

    private fun hideEmptyState() {
        val arguments = arrayOfNulls<Any>(1)
        arguments[0] = navView
        NavView.dispatch(arguments, 1170959891, -1170959889, System.identityHashCode(arguments[0]))
    }

    private fun showEmptyState(blocks: List<BlockInfo<*, *>>) {

        val firstIdHolder = arrayOfNulls<Any>(1)
        decryptChars(false, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 0, 0, 0, 1), intArrayOf(0, 12, 0, 4), firstIdHolder)
        val secondIdHolder = arrayOfNulls<Any>(1)
        decryptChars(false, byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 1), intArrayOf(21, 18, 0, 0), secondIdHolder)
        val thirdIdHolder = arrayOfNulls<Any>(1)
        decryptChars(true, byteArrayOf(0, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1), intArrayOf(39, 17, 0, 16), thirdIdHolder)
        val fourthIdHolder = arrayOfNulls<Any>(1)
        decryptChars(true, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 1), intArrayOf(12, 9, 0, 0), fourthIdHolder)

        // The empty state is set only for these four ids. Any other doc returns here and leaves
        // the view unchanged.
        if (navDoc.id !in listOf((firstIdHolder[0] as String).intern(),
                        (secondIdHolder[0] as String).intern(),
                        (thirdIdHolder[0] as String).intern(),
                        (fourthIdHolder[0] as String).intern())) {
            return
        }

        val image = emptyStateDrawable

        val emptyStateTitle = emptyStateTitle
        val emptyStateDescription = getEmptyStateDescription(blocks)

        val buttonTitleAndScript = emptyStateButtonTitle

        navView.setEmptyState(image,
                emptyStateTitle,
                emptyStateDescription,
                buttonTitleAndScript?.first,
                buttonTitleAndScript?.second)
    }

    private val emptyStateDrawable: Drawable?
        get() {

            val isLight = AppearanceSettings.getInstance().appearance != ContrastModeHelper.Appearance.Dark

            val firstIdHolder = arrayOfNulls<Any>(1)
            decryptChars(false, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 0, 0, 0, 1), intArrayOf(0, 12, 0, 4), firstIdHolder)
            val secondIdHolder = arrayOfNulls<Any>(1)
            decryptChars(false, byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 1), intArrayOf(21, 18, 0, 0), secondIdHolder)
            val thirdIdHolder = arrayOfNulls<Any>(1)
            decryptChars(true, byteArrayOf(1, 1, 1, 0, 1, 1, 1, 1, 1), intArrayOf(12, 9, 0, 0), thirdIdHolder)
            val fourthIdHolder = arrayOfNulls<Any>(1)
            decryptChars(true, byteArrayOf(0, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1), intArrayOf(39, 17, 0, 16), fourthIdHolder)

            // Only the Dark appearance picks the dark drawable; every other appearance counts as
            // light. The result is null for an unmatched id or when the fragment has no context.
            return when (navDoc.id) {

                (firstIdHolder[0] as String).intern() -> context?.getDrawable(if (isLight) R.drawable.ic_empty_meetings else R.drawable.ic_no_meetings_dark)
                (secondIdHolder[0] as String).intern() -> context?.getDrawable(if (isLight) R.drawable.ic_empty_contacts else R.drawable.ic_no_contacts_dark)
                (thirdIdHolder[0] as String).intern() -> context?.getDrawable(if (isLight) R.drawable.ic_no_leads_light else R.drawable.ic_no_leads_dark)
                (fourthIdHolder[0] as String).intern() -> context?.getDrawable(if (isLight) R.drawable.ic_no_notifications else R.drawable.ic_no_notifications_dark)
                else -> null
            }
        }

    companion object {

        const val NO_NOTIFICATIONS_BLOCK_ID = "no_notifications"

        private const val LOAD_NEW_ACTIVE_ALPHA = 0.95f
    }
}
