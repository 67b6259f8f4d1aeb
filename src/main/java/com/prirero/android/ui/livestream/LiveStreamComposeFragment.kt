/*
 * Hosts the live-stream screen as Compose content inside a fragment, with a view model built from
 * the fragment's arguments. Creation registers the video-call activity with the picture-in-picture
 * manager, and enterPipMode and exitPipMode forward to the view model, the latter by appending an
 * action to its action flow. The companion builds an argument bundle keyed by LIVE_STREAM_ID_KEY.
 * It also holds byte tables, seeds and a 32-bit key table that private helpers turn into strings:
 * one by a sixteen-round block transform over packed char pairs, the others by running sums or
 * differences over a byte table.
 */
package com.prirero.android.ui.livestream

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.AppTheme
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.models.navdoc.WebViewNavDoc
import java.util.ArrayList
import kotlinx.coroutines.flow.update
import o.DecodeCursor as CipherState
import shared.ExitPictureInPictureAction
import shared.LiveStreamViewModel
import shared.PictureInPictureManager

class LiveStreamComposeFragment : CoreFragment() {

    /**
     * Created lazily on first access; the factory receives this fragment and its arguments bundle,
     * so arguments must be set before viewModel is first touched.
     */
    private val viewModel: LiveStreamViewModel by viewModels { LiveStreamViewModel.Factory(this, arguments) }
    internal fun getViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation after a configuration change, so the
        // manager is pointed at the video-call activity before the view is built.
        PictureInPictureManager.getInstance().setActivity(PictureInPictureActivities.VideoCall)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view tree's lifecycle owner, which in a fragment
        // is the view lifecycle, so the composition survives detach and reattach but ends with the
        // fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                LiveStreamScreen(viewModel)
            }
        }
    }

    fun enterPipMode() = viewModel.enterPipMode()

    fun exitPipMode(isInPictureInPictureMode: Boolean) {
        // Only a transition out of picture-in-picture queues the action; a call reporting that the
        // window is still in picture-in-picture does nothing.
        if (isInPictureInPictureMode == false) {
            // A new list is built from the current one instead of mutating it, so the state flow
            // receives a distinct value and collectors see the appended action.
            viewModel.actions.update { it.toMutableList().apply { add(ExitPictureInPictureAction) } }
        }
    }

    override fun getViewName(): String = "livestream"

    companion object {
        const val LIVE_STREAM_ID_KEY = "LiveStreamComposeFragment.LIVE_STREAM_ID_KEY"

        private var cipherKeys: IntArray? = null

        @JvmField
        val symbolBytes: ByteArray = byteArrayOf()

        const val SYMBOL_SEED = 29

        @JvmField
        val nameBytes: ByteArray = byteArrayOf()

        const val NAME_SEED = 130

        private val referenceBytes: ByteArray = byteArrayOf()

        const val REFERENCE_SEED = 226

        /**
         * Runs once when the companion is first loaded, so cipherKeys is set before decodeString
         * can read it.
         */
        init {
            initKeys()
        }

        @JvmStatic
        internal fun liveStreamArgs(doc: WebViewNavDoc?) = liveStreamArgs(doc, null)

        @JvmStatic
        internal fun liveStreamArgs(doc: WebViewNavDoc?, eventId: String?): Bundle {
            // The id prefers the doc's liveStreamId, then eventId, then an empty string; for
            // example a null doc with eventId "abc" gives id "abc" and a null nav_doc entry.
            return bundleOf(
                LIVE_STREAM_ID_KEY to (doc?.liveStreamId ?: eventId ?: ""), "nav_doc" to doc)
        }

        internal fun initKeys() {
            cipherKeys = intArrayOf()
        }

        /** Decrypts [data] block by block with the masked [cipherKeys] and stores the first [length] chars in [out]. */
        private fun decodeString(length: Int, data: IntArray, out: Array<Any?>) {
            val state = CipherState()
            val block = CharArray(4)
            // Each data int packs two 16-bit chars, so the buffer holds twice as many chars as
            // data has ints; data of size 4 gives 8 chars in two blocks.
            val chars = CharArray(data.size shl 1)
            var keys = cipherKeys
            if (keys != null) {
                val size = keys.size
                val unmasked = IntArray(size)
                for (i in 0 until size) {
                    // Converting back to Int keeps only the low 32 bits, so each key is XORed with
                    // the constant's lower half.
                    unmasked[i] = (keys[i].toLong() xor 0xb291a3518b22c4c7UL.toLong()).toInt()
                }
                keys = unmasked
            }
            // The double-bang throws if cipherKeys is still null, and the clone means mixKeys
            // never receives the stored table itself. The block loop reads roundKeys[0] through
            // roundKeys[17], so the table needs at least 18 entries.
            val roundKeys = keys!!.clone()
            state.position = 0
            // Advances two ints per block and reads data[position + 1], so data must have an even
            // size.
            while (state.position < data.size) {
                block[0] = (data[state.position] shr 16).toChar()
                block[1] = data[state.position].toChar()
                block[2] = (data[state.position + 1] shr 16).toChar()
                block[3] = data[state.position + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.mixKeys(roundKeys)
                // In each round the left half is XORed with the round key, passed through feistel
                // and XORed into the right half, then the halves swap.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    state.right = CipherState.feistel(state.left) xor state.right
                    val swap = state.left
                    state.left = state.right
                    state.right = swap
                }
                // Undoes the last round's swap before the two final keys, 17 and 16, are XORed
                // into the halves.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.mixKeys(roundKeys)
                chars[state.position shl 1] = block[0]
                chars[(state.position shl 1) + 1] = block[1]
                chars[(state.position shl 1) + 2] = block[2]
                chars[(state.position shl 1) + 3] = block[3]
                state.position += 2
            }
            // Keeps only the first length chars, dropping padding in the last block; length must
            // not exceed twice data.size.
            out[0] = String(chars, 0, length)
        }

        /** Builds a member name from the running sum over [nameBytes]. */
        private fun decodeName(first: Int, second: Int, third: Short): String {
            val source = nameBytes
            // Start value and output size come from the arguments: first 0 and second 30 start at
            // 119 and give 3 bytes.
            var value = 119 - first
            val size = 33 - second
            var index = third + 4
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            if (source == null) {
                value = index + last + 2
                position = 0
            } else {
                position = 0
            }
            while (true) {
                index++
                result[position] = value.toByte()
                if (position == last) {
                    // With a high byte of 0, this String constructor maps each byte to the char of
                    // the same unsigned value.
                    return java.lang.String(result, 0).toString()
                }
                position++
                value = value + source[index] + 2
            }
        }

        /** Builds a class or method name from the running difference over [symbolBytes]. */
        private fun decodeSymbol(first: Int, second: Byte, third: Int): String {
            val source = symbolBytes
            var index = third * 3 + 4
            var value = second * 15 + 99
            // first 1 gives 4 bytes and first 0 gives 84; the start value is second times 15 plus
            // 99.
            val size = 84 - first * 80
            val result = ByteArray(size)
            var position: Int
            if (source == null) {
                value = index + -value - 5
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == size) {
                    return java.lang.String(result, 0).toString()
                }
                // Each next byte subtracts source[index] and 5 from the previous value, reading
                // upward from third * 3 + 4.
                value = value + -source[index] - 5
                index++
                position = next
            }
        }

        /** Builds a class or method name from the running sum over [referenceBytes] and stores it in [out]. */
        private fun decodeReference(first: Byte, second: Byte, third: Int, out: Array<Any?>) {
            // second 2 gives 9 bytes; the start value is first plus 97.
            val size = 23 - second * 7
            var index = third + 4
            val source = referenceBytes
            var value = first + 97
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            if (source == null) {
                value = index + value - 4
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                // Each next byte adds source[index] minus 4 to the previous value, reading upward
                // from third + 4; the finished string goes to out[0] rather than being returned.
                value = value + source[index] - 4
                index++
                position = next
            }
        }
    }
}
