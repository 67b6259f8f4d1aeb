package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import o.BlocksListNavView
import o.DecodeCursor
import o.H264Utils
import o.ReflectionCache
import o.enableText
import o.getNumberOfSelectedFilters
import java.lang.reflect.Method

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {
    private lateinit var adapter: BlocksListRecyclerAdapter
    private val itemTouchHelper = H264Utils(ItemTouchCallback(this))

    /**
     * Shows the translated network error on the recycler view. It does nothing if navView, views
     * or recyclerView is null.
     */
    private val onASError: () -> Unit = {
        navView?.run {
            views?.run {
                recyclerView?.run {
                    val snackBar = getNumberOfSelectedFilters.aHe_(
                        this,
                        trHelper.translate("general.network_error"),
                        -1
                    )
                    snackBar.native_onBookmarkMouseUpEvent()
                }
            }
        }
    }

    /**
     * Search mode means the query is non-empty. Search results go into searchBlocks and blocks is
     * left untouched, so the normal list survives a search.
     */
    private val dsObserver = enableText<List<BlockInfo<*, *>>> { blocksInfo ->
        val isSearchMode = !TextUtils.isEmpty(searchQuery)

        if (isSearchMode) {
            hideEmptyState()

            searchBlocks.clear()
            searchBlocks.addAll(blocksInfo)
        } else {
            blocks.clear()

            // An empty list and one that isEmptyBlocks rejects both leave blocks cleared and show
            // the empty state instead.
            if (blocksInfo.isNotEmpty() && !isEmptyBlocks(blocksInfo)) {
                hideEmptyState()

                blocks.addAll(blocksInfo)
            } else {
                showEmptyState(blocksInfo)
            }
        }

        // The adapter's backing collection is rebuilt from the list for the current mode before
        // the full notify, so the adapter never sees a half-filled list.
        adapterCollection.run {
            clear()
            addAll(if (isSearchMode) searchBlocks else blocks)
        }

        adapter.notifyDataSetChanged()

        // Jumps back to the top on search results or new content, but only when the view hierarchy
        // still exists.
        if (isSearchMode || isNewContent) {
            navView?.run {
                if (views != null)
                    views!!.recyclerView.smoothScrollToPosition(0)
            }
        }

        // Runs only after the adapter has been refreshed.
        onDsResult()
    }

    /**
     * Rebinds the row so its swiped state is drawn again, then passes the holder to
     * itemTouchHelper.
     */
    override val resetPosition: (RecyclerView.ViewHolder) -> Unit = { viewHolder ->
        adapter.run {
            notifyItemChanged(viewHolder.absoluteAdapterPosition)
            itemTouchHelper.BuiltInFictitiousFunctionClassFactory(viewHolder)
        }
    }

    /**
     * 5 * 1000 ms = 5000 ms.
     */
    override val maxRefreshTime = 5 * 1000.toLong()

    private val updateAdapterReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // An extra with a non-negative position refreshes only that row; a missing extra
                // redraws the whole list. The -1 default and any negative value do nothing, not
                // even the navView callback.
                if (intent.hasExtra("BlocksListRecyclerAdapter#UpdateAdapterPosition")) {
                    val updatePosition = intent.getIntExtra(
                        "BlocksListRecyclerAdapter#UpdateAdapterPosition",
                        -1
                    )
                    if (updatePosition >= 0) {
                        adapter.notifyItemChanged(updatePosition)
                        navView?.onAdapterUpdated()
                    }
                } else {
                    adapter.notifyDataSetChanged()
                    navView?.onAdapterUpdated()
                }
            }
        }

    companion object {
        private var encodedChars: CharArray? = null
        private val decodeSeed: Int
        private var flowParity = 0
        private var flowCounter = 0
        internal var checkState = 0
        internal var checkCounter = 0

        // Rebuilds a string from a slice of the encoded table: the chars pass through reflected
        // transforms, then the slice is rotated, optionally reversed and shifted down.
        private fun decodeString(reverse: Boolean, flags: ByteArray?, params: IntArray, out: Array<Any?>) {
            val zero = 2 % 2
            val cursor = DecodeCursor()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            // This works on a local copy; encodedChars itself is never replaced by the decoded
            // table.
            var table = encodedChars
            if (table != null) {
                val step = flowCounter + 27
                flowParity = step % 128
                val stepParity = step % 2
                val tableLength = table.size
                val decoded = CharArray(tableLength)
                var tableIndex = 0
                while (tableIndex < tableLength) {
                    val branch = flowParity + 43
                    flowCounter = branch % 128
                    if (branch % 2 == 0) {
                        val c = table[tableIndex]
                        val charValue = try {
                            // The Method is looked up and cached under this key on first use, so
                            // later calls skip class loading and name decoding.
                            var method = ReflectionCache.methodCache.get(-1506852293)
                            if (method == null) {
                                val classKey = (TextUtils.lastIndexOf("", '0', 0) + 10854).toChar()
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val cls = ReflectionCache.loadClass(
                                    classKey,
                                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 3,
                                    TextUtils.indexOf("", "", 0) + 1293
                                ) as Class<*>
                                val seed = (decodeSeed - 5).toByte()
                                val names = arrayOfNulls<Any>(1)
                                decodeName(seed.toInt(), seed, seed, names)
                                method = cls.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-1506852293, method)
                            }
                            (method as Method).invoke(null, c.code) as Char
                        } catch (e: Throwable) {
                            // Unwraps the invocation wrapper so callers see the exception thrown
                            // by the invoked method itself.
                            throw e.cause ?: e
                        }
                        decoded[tableIndex] = charValue
                    } else {
                        val c = table[tableIndex]
                        val charValue = try {
                            var method = ReflectionCache.methodCache.get(-1506852293)
                            if (method == null) {
                                val classKey = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 10853).toChar()
                                val classId = -16777212 - Color.rgb(0, 0, 0)
                                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                val cls = ReflectionCache.loadClass(
                                    classKey,
                                    classId,
                                    1294 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                                ) as Class<*>
                                val seed = (decodeSeed - 5).toByte()
                                val names = arrayOfNulls<Any>(1)
                                decodeName(seed.toInt(), seed, seed, names)
                                method = cls.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-1506852293, method)
                            }
                            (method as Method).invoke(null, c.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[tableIndex] = charValue
                        tableIndex++
                    }
                }
                table = decoded
            }
            var chars = CharArray(length)
            // offset + length must fit inside the table, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(table, offset, chars, 0, length)
            if (flags != null) {
                val step = flowCounter + 29
                flowParity = step % 128
                val stepParity = step % 2
                val transformed = CharArray(length)
                cursor.position = 0
                var previous = '\u0000'
                while (cursor.position < length) {
                    if (flags[cursor.position].toInt() == 1) {
                        val position = cursor.position
                        val current = chars[cursor.position]
                        val charValue = try {
                            var method = ReflectionCache.methodCache.get(-623122716)
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    (64174 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                                    25 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                    (KeyEvent.getMaxKeyCode() shr 16) + 175
                                ) as Class<*>).getMethod("q", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-623122716, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        transformed[position] = charValue
                    } else {
                        val position = cursor.position
                        val current = chars[cursor.position]
                        val charValue = try {
                            var method = ReflectionCache.methodCache.get(69647294)
                            if (method == null) {
                                val classKey = TextUtils.getOffsetAfter("", 0).toChar()
                                val classId = 4 - Color.blue(0)
                                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                val cls = ReflectionCache.loadClass(
                                    classKey,
                                    classId,
                                    (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
                                            + 1178
                                ) as Class<*>
                                val seed = (decodeSeed - 5).toByte()
                                val nextSeed = (seed + 1).toByte()
                                val names = arrayOfNulls<Any>(1)
                                decodeName(seed.toInt(), nextSeed, (nextSeed - 1).toByte(), names)
                                method = cls.getMethod(
                                    names[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methodCache.put(69647294, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        transformed[position] = charValue
                    }
                    previous = transformed[cursor.position]
                    // The cursor position is not advanced anywhere else in this loop, so this
                    // reflected call with the cursor passed twice has to move it, or the loop
                    // never ends.
                    try {
                        var method = ReflectionCache.methodCache.get(-1178018430)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                (9510 - View.combineMeasuredStates(0, 0)).toChar(),
                                AndroidCharacter.getMirror('0').code - 2,
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 1456
                            ) as Class<*>).getMethod("x", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-1178018430, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = transformed
            }
            var index: Int
            // Rotates left by rotation, which must not exceed length. For example, "abcde" with
            // rotation 2 gives split 3 and becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                index = 0
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            } else {
                index = 0
            }
            // Reverses after rotating, so "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                while (true) {
                    cursor.position = index
                    if (cursor.position >= length) {
                        break
                    }
                    reversed[cursor.position] = chars[length - cursor.position - 1]
                    index = cursor.position + 1
                }
                chars = reversed
            }
            // Subtracts params[2] from every char code, so with a shift of 3 'd' becomes 'a'. A
            // shift of zero or less leaves the chars unchanged.
            if (shift > 0) {
                cursor.position = 0
                while (cursor.position < length) {
                    chars[cursor.position] = chars[cursor.position] - params[2]
                    cursor.position++
                    val step = flowCounter + 97
                    flowParity = step % 128
                    val stepParity = step % 2
                }
            }
            out[0] = String(chars)
        }
    }
}
