/*
 * Hosts a clap button inside a FrameLayout and turns each click into a floating, animated clap
 * icon, a higher local total and a pending count to send later. Clicks, player metadata and
 * signaling messages all reach the shared clapTotal through updateClapTotal, which only ever
 * raises it and spawns one icon per added clap. A per-minute budget of 20 clicks disables the
 * button until a delayed handler resets it. scheduleClapSync repeatedly drains pendingClaps to the
 * reactions repository, while the nested listeners pass metadata and signals into the view.
 */
package o

import common.ServiceLocator



import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.button.MaterialButton
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.sanofi17.R
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClapsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Thirty density-independent pixels converted to pixels with the system display density, used
     * for both width and height of each icon.
     */
    private val iconSize = (30 * Resources.getSystem().displayMetrics.density).toInt()

    /**
     * Public so LoadReactionsLambda can set it directly, which changes the total without spawning
     * icons.
     */
    val clapTotal = AtomicInteger(0)
    /**
     * Counts icon animations that have started and not yet ended, and caps how many icons can be
     * on screen.
     */
    private val activeAnimations = AtomicInteger(0)
    /**
     * Clicks left in the current one-minute window, reset to 20 by the delayed runnable in the
     * click listener.
     */
    private val clapBudget = AtomicInteger(20)
    /**
     * Clicks not yet sent to the repository, taken and zeroed by sendPendingClaps.
     */
    private val pendingClaps = AtomicInteger(0)

    /**
     * Inflated with no root, so its layout params are set by hand in init.
     */
    private val clapButton: MaterialButton = LayoutInflater.from(context)
        .inflate(R.layout.stream_reaction_button, null, false) as MaterialButton

    var reactionId: String? = null
    var listener: PlayerEventListener? = null
    var signalListener: Signaling.Listener? = null
    var refreshJob: Job? = null
    var throttled: Boolean = false
    var throttleHandler: Handler? = null

    init {
        val clapSize = (Resources.getSystem().displayMetrics.density * 48).toInt()
        clapButton.id = ViewIdProvider.generateViewId()
        clapButton.layoutParams = LayoutParams(clapSize, clapSize, Gravity.BOTTOM or Gravity.END)
        // A state list takes the first matching entry, so an enabled button is orange and any
        // other state, matched by the empty array, is grey.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf()
        )
        val colors = intArrayOf(
            context.resolveColor(R.color.orange),
            context.resolveColor(R.color.main_area_greyed_no_alpha)
        )
        clapButton.backgroundTintList = ColorStateList(states, colors)

        addView(clapButton)
        clapButton.setOnClickListener {
            // The first click of a throttling window re-enables the button after a minute
            if (throttleHandler == null) {
                // On a thread with no Looper no handler is made, so no reset is scheduled and
                // throttleHandler stays null.
                val looper = Looper.myLooper()
                throttleHandler = if (looper != null) {
                    Handler(looper).apply {
                        postDelayed({
                            // Clearing the handler lets the next click open a new one-minute
                            // window.
                            throttleHandler = null
                            clapBudget.set(20)
                            clapButton.isEnabled = true
                        }, 60000)
                    }
                } else {
                    null
                }
            }
            pendingClaps.incrementAndGet()
            // Passing total plus one to updateClapTotal spawns exactly one icon per click.
            updateClapTotal(clapTotal.get() + 1)
            // The twentieth click in a window brings the budget from 1 to 0, which disables the
            // button so no further clicks arrive until the reset.
            if (clapBudget.decrementAndGet() == 0) {
                clapButton.isEnabled = false
                Toast.makeText(
                    context,
                    ServiceLocator.translations().translate("reactions.throttling.claps"),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Keeps the button in step with the view; spawnClapIcons also checks this visibility.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        clapButton.visibility = visibility
    }

    /**
     * Lower or equal totals are ignored, so a remote count never reduces the local one; with a
     * total of 5, a new total of 8 spawns 3 icons and stores 8.
     */
    private fun updateClapTotal(newTotal: Int) {
        if (newTotal > clapTotal.get()) {
            spawnClapIcons(newTotal - clapTotal.get())
            clapTotal.set(newTotal)
        }
    }

    private fun spawnClapIcons(amount: Int) {
        // When hidden no icons are made, but the caller still stores the new total.
        if (visibility == View.VISIBLE) {
            // The starting column follows the total modulo 3, then cycles through 0, 1, 2.
            var horizontalPos = clapTotal.get() % 3
            for (i in 0..amount - 1) {
                // Icons past 18 running animations are dropped, not queued.
                if (activeAnimations.get() < /* max claps */ 6 * 3) {
                    val parentWidth = measuredWidth
                    val icon = ImageView(context).apply { id = ViewIdProvider.generateViewId() }
                    addView(icon)
                    icon.setImageResource(R.drawable.ic_clap)
                    icon.layoutParams = LayoutParams(iconSize, iconSize)
                    val segmentWidth = parentWidth / 3
                    val rightMargin = (clapButton.layoutParams as? MarginLayoutParams)?.rightMargin
                        ?: 0
                    // With parentWidth 300, no right margin and a 90-pixel icon, the segment is
                    // 100, so columns 0, 1, 2 give x of 245, 145 and 45.
                    icon.x =
                        (parentWidth - rightMargin - (horizontalPos + 1) * segmentWidth + iconSize / 2).toFloat()
                    // Places the icon one icon height above the button, lifted further by the
                    // button's bottom margin.
                    icon.y =
                        (clapButton.y - iconSize - ((clapButton.layoutParams as? MarginLayoutParams)?.bottomMargin
                            ?: 0)).toFloat()
                    icon.scaleX = 0f
                    icon.scaleY = 0f
                    // The icon pops from 0 to 1.25 over 250 ms, settles to 1 over 50 ms, then
                    // shrinks, moves and fades over 1200 ms.
                    val start = AnimatorSet().apply {
                        playTogether(
                            app.scaleX(icon, 0f, 1.25f),
                            app.scaleY(icon, 0f, 1.25f)
                        )
                        duration = 250
                    }
                    val end = AnimatorSet().apply {
                        playTogether(
                            app.scaleX(icon, 1.25f, 1f),
                            app.scaleY(icon, 1.25f, 1f)
                        )
                        duration = 50
                    }
                    val vanish = AnimatorSet().apply {
                        playTogether(
                            app.scaleX(icon, 1f, 0f),
                            app.scaleY(icon, 1f, 0f),
                            app.translationY(icon, icon.y, icon.y * 3),
                            app.alpha(icon, 1f, 0f)
                        )
                        duration = 1200
                    }

                    AnimatorSet().apply {
                            playSequentially(start, end, vanish)
                            // Staggers icons from one call by 300 ms each, so the third starts
                            // after 600 ms.
                            startDelay = i * 300.toLong()
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator) {
                                    super.onAnimationStart(animation)
                                    activeAnimations.incrementAndGet()
                                }

                                // Runs after the whole sequence, removing the icon so finished
                                // icons don't pile up in the layout.
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    icon.visibility = View.GONE
                                    removeView(icon)
                                    activeAnimations.decrementAndGet()
                                }
                            })
                        }.start()
                    horizontalPos += 1
                    horizontalPos %= 3
                }
            }
        }
    }

    private fun handleMetadata(metadata: Map<String, Any>?) {
        try {
            // Expects metadata shaped as claps, then totalCount as an Int; any other shape casts
            // to null and is ignored.
            val claps = metadata?.get("claps") as? Map<*, *>
            val totalCount = claps?.get("totalCount") as? Int
            if (totalCount != null) {
                updateClapTotal(totalCount)
            }
        } catch (e: Exception) {
            logException(e)
        }
    }

    private fun handleSignal(signal: Map<String, Any>) {
        logDebug("handle signal: $signal")
        // Jackson's convertValue maps the raw signal into an Interaction; a missing claps count
        // becomes 0, which updateClapTotal ignores.
        ServiceLocator.scope.launch {
            try {
                val mapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()
                val interaction = mapper.convertValue(signal, object : TypeReference<Interaction>() {})
                if (interaction != null) {
                    updateClapTotal(interaction.reactions?.claps ?: 0)
                }
            } catch (e: Exception) {
                logException(e)
            }
        }
    }

    // Sends the pending claps every ten seconds
    fun scheduleClapSync() {
        // Each run launches a fresh coroutine and replaces refreshJob, so cancelling refreshJob
        // during its delay stops the chain.
        refreshJob = ServiceLocator.scope.launch {
            delay(10000)
            sendPendingClaps()
            scheduleClapSync()
        }
    }

    /**
     * Sends nothing without a reactionId or with no pending claps.
     */
    suspend fun sendPendingClaps() {
        val id = reactionId
        if (id != null && pendingClaps.get() != 0) {
            val repository = ServiceLocator.reactionsRepository()
            // getAndSet takes the count and zeroes it in one step, so clicks made during the send
            // go into the next batch.
            val count = pendingClaps.getAndSet(0)
            withContext(repository.dispatcher) {
                repository.sendClaps(count, id)
            }
        }
    }

    /**
     * Forwards each received signal to the view after the base listener handles it.
     */
    class SignalListener(
        private val statsView: ClapsView,
        multiteq: String,
        streamingId: String
    ) : Signaling.Listener(multiteq, streamingId) {

        override fun onSignalReceived(message: Map<String, Any>) {
            super.onSignalReceived(message)
            statsView.handleSignal(message)
        }
    }

    /**
     * Only onMetaData acts; the other player callbacks are left empty.
     */
    class MetadataListener(private val statsView: ClapsView) :
        PlayerEventListener {

        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onMutedStateChanged(isMuted: Boolean) {
        }

        override fun onMetaData(metadata: Map<String, Any>) {
            statsView.handleMetadata(metadata)
        }

        override fun sendStatistics(
            name: String?,
            category: String?,
            message: String?,
            presentation: String?,
            resId: String?,
            visibility: String?,
            gravity: Int,
            layoutParser: Int,
            style: Long,
            interactivity: String?
        ) {
        }

        override fun onRenderedFirstFrame() {

        }

        override fun onSubtitlesTracksInfoChanged(subtitlesTracksInfo: List<*>?) {

        }
    }
    /**
     * A mutable holder for two nullable strings, built only through the two-argument constructor.
     */
    class StringPair private constructor() {

        var first: String? = null

        var second: String? = null

        constructor(first: String?, second: String?) : this() {
            this.first = first
            this.second = second
        }

    }
    companion object {

        const val CLAP_LIMIT = 66

        /**
         * Filled by initKey from the companion init, so they are set before decodeChars runs.
         */
        private var keyPart1 = '\u0000'
        private var keyPart2 = '\u0000'
        private var keyPart3 = '\u0000'
        private var keyPart4 = '\u0000'
        private var encodedBytes: ByteArray? = byteArrayOf(
            57, -116, 25, 118, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4
        )

        init {
            initKey()
        }

        // Decodes an encoded string from pairs of chars with the key parts
        @JvmStatic
        fun decodeChars(length: Int, input: CharArray, out: Array<Any?>) {
            // Works on the input two chars at a time over 16 rounds, each subtracting a mix of the
            // other char, a running sum and two key parts, so the input size must be even and at
            // least length.
            val position = IntHolder()
            val result = CharArray(input.size)
            position.value = 0
            val block = CharArray(2)
            while (position.value < input.size) {
                block[0] = input[position.value]
                block[1] = input[position.value + 1]
                // The sum starts at 58224 and drops by 40503 after each round.
                var sum = 58224
                for (round in 0 until 16) {
                    block[1] = (block[1].code - ((block[0].code + sum) xor
                        ((block[0].code shl 4) + (keyPart1.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code) xor
                        ((block[0].code ushr 5) + (keyPart2.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code))).toChar()
                    block[0] = (block[0].code - ((block[1].code + sum) xor
                        ((block[1].code shl 4) + (keyPart3.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code) xor
                        ((block[1].code ushr 5) + (keyPart4.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code))).toChar()
                    sum -= 40503
                }
                result[position.value] = block[0]
                result[position.value + 1] = block[1]
                position.value += 2
            }
            // The result goes out through the first array slot, cut to length chars.
            out[0] = String(result, 0, length)
        }

        private fun initKey() {
            keyPart4 = '\ubf6f'
            keyPart2 = '\udc2a'
            keyPart3 = '\u3365'
            keyPart1 = '\u05b9'
        }

        // Decodes an encoded string from the byte deltas
        @JvmStatic
        fun decodeBytes(out: Array<Any?>) {
            // Starting from 97, each next byte is the previous value plus data at index minus 8,
            // with index going from 4 upward, until 23 bytes are written.
            val data = encodedBytes
            val decoded = ByteArray(23)
            val base = 3
            var index: Int
            var value: Int
            var position: Int
            if (data == null) {
                index = 3
                value = base + 22 - 8
                position = 0
            } else {
                value = 97
                index = 3
                position = 0
            }
            while (true) {
                decoded[position] = value.toByte()
                val next = position + 1
                if (position == 22) {
                    // With a high byte of 0, this String constructor turns each byte into a char
                    // with the same low eight bits.
                    out[0] = java.lang.String(decoded, 0).toString()
                    return
                }
                index++
                value = value + data!![index] - 8
                position = next
            }
        }
    }
}
