/*
 * Fills its parent with a background colour and three centred white text lines that report a live
 * stream's countdown, its end, or a pending replay. The constructor builds the lines and chains
 * them by generated id. The owner sets endTimeSeconds and isReplay. Attaching to a window starts
 * updateCountdown, which picks one of four display states from those two fields and the clock,
 * then schedules itself again on countdownHandler; detaching cancels that schedule. All scheduling
 * runs on the Looper of the thread that built the view.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import org.joda.time.Days
import org.joda.time.LocalDateTime

/**
 * Shows a live-stream countdown with title, intro and message lines, refreshing itself every 250
 * ms while attached and endTimeSeconds is set.
 */
class CountdownView : BaseFrameLayout {

    private var messageView: TextView
    private var countdownView: TextView
    private var titleView: TextView
    /**
     * These four texts are translated once at construction, so they keep the language in force at
     * that time.
     */
    private var statusMessage: String = make().translate("live-stream.countdown.status_message")
    private var introMessage: String = make().translate("live-stream.countdown.intro_message")
    private var endedMessage: String = make().translate("live-stream.countdown.countdown_ended")
    private var replayPendingMessage: String = make().translate("live-stream.countdown.replay_pending_message")
    /**
     * End instant in epoch seconds. While it is null, updateCountdown neither draws nor
     * reschedules, so a value set later only shows after another updateCountdown call or a
     * reattach.
     */
    var endTimeSeconds: Long? = null
    /**
     * When true, the replay text takes precedence over every time-based state.
     */
    var isReplay = false
    /**
     * Bound to the Looper of the thread that constructs the view; it is null when that thread has
     * no Looper, and then no refresh is ever scheduled.
     */
    val countdownHandler: Handler? = Looper.myLooper()?.let { Handler(it) }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setBackgroundResource(R.color.black_rgba_80)
        layoutParams = BaseFrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
        // Each line is built with the container's attrs and defStyle and given a generated id that
        // the constraint chain below refers to; the 8 dp side margins use the system display
        // metrics, not the context's.
        messageView = TextView(context, attrs, defStyle).apply {
            id = ViewIdProvider.generateViewId()
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(ColorResolver.getColor(context, android.R.color.white))
            layoutParams = BaseFrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                val marginHorizontal = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                setMargins(marginHorizontal, topMargin, marginHorizontal, bottomMargin)
            }
        }
        countdownView = TextView(context, attrs, defStyle).apply {
            id = ViewIdProvider.generateViewId()
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(ColorResolver.getColor(context, android.R.color.white))
            layoutParams = BaseFrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                val marginHorizontal = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                setMargins(marginHorizontal, topMargin, marginHorizontal, bottomMargin)
            }
        }
        titleView = TextView(context, attrs, defStyle).apply {
            id = ViewIdProvider.generateViewId()
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(ColorResolver.getColor(context, android.R.color.white))
            layoutParams = BaseFrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                val marginHorizontal = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                setMargins(marginHorizontal, topMargin, marginHorizontal, bottomMargin)
            }
        }

        // The children are added in message, title, countdown order, while the chain below lists
        // them as title, message, countdown.
        addView(messageView)
        addView(titleView)
        addView(countdownView)

        val constraintSet = LayoutConstraints()
        constraintSet.copyFrom(this)

        constraintSet.createChain(
            intArrayOf(
                titleView.id,
                messageView.id,
                countdownView.id
            ),
            null,
        )
        constraintSet.setMargin(
            titleView.id,
            4,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        constraintSet.setMargin(
            countdownView.id,
            3,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )

        constraintSet.applyTo(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clears any earlier pending refresh before starting, so reattaching never leaves two
        // repost chains running.
        countdownHandler?.removeCallbacksAndMessages(null)
        updateCountdown()
    }

    override fun onDetachedFromWindow() {
        // Drops the pending repost so the view stops updating once it leaves the window.
        countdownHandler?.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    private companion object {
        /**
         * Returns the whole days between now and the midnight after the end day, never negative.
         * Example: now Monday 10:00 and end Tuesday 22:00 gives Wednesday 00:00, 1 day 14 h away,
         * so 1; end Monday 22:00 gives Tuesday 00:00, 14 h away, so 0. Both dates are in the
         * default time zone.
         */
        fun daysUntil(endAt: Long): Int {
            val startDate = LocalDateTime(endAt)
            // Count from midnight at the start of the day after the end time
            val fixedStartDate =
                startDate.plusDays(1).withTime(0, 0, 0, 0)

            val endDate =
                LocalDateTime()
            return kotlin.math.abs(Days.daysBetween(fixedStartDate, endDate).days)
        }
    }

    /**
     * Shows one state per call and reposts itself after 250 ms on countdownHandler; each direct
     * call starts its own chain beside any pending one until the handler is next cleared.
     */
    fun updateCountdown() {
        endTimeSeconds?.let { endTimeSeconds ->
            val endTime = endTimeSeconds * 1000L
            val currentTime = System.currentTimeMillis()
            when {
                // Checked first, so the replay text shows whatever the clock says.
                isReplay -> {
                    countdownView.disappear()
                    titleView.disappear()
                    messageView.setText(replayPendingMessage)
                    messageView.appear()
                }
                (currentTime < endTime) -> {
                    // hours is not reduced modulo 24 because the clock form only shows when
                    // daysUntil is 0, which keeps timeLeft under a day. Example: 3,725,000 ms left
                    // is 3725 s, giving 01:02:05.
                    val timeLeft = endTime - currentTime
                    val hours = (timeLeft / 1000) / 60 / 60
                    val mins = (timeLeft / 1000) / 60
                    val secs = timeLeft / 1000
                    val numDays = daysUntil(endTime)
                    val countdown = make()
                    // A value of 1 shows the singular day label, 2 or more the plural label, and 0
                    // the hh:mm:ss clock.
                    val strings = when (numDays) {
                        1 -> "$numDays ${countdown.translate("live-stream.countdown.day")}"
                        in 2..Int.MAX_VALUE -> "$numDays ${countdown.translate("live-stream.countdown.days")}"
                        else -> String.format(
                            "%02d:%02d:%02d",
                            hours,
                            mins % 60,
                            secs % 60
                        )
                    }
                    countdownView.text = strings
                    countdownView.appear()
                    titleView.text = statusMessage
                    titleView.appear()
                    messageView.text = introMessage
                    messageView.appear()
                }
                (currentTime > endTime) && !isReplay -> {
                    countdownView.disappear()
                    titleView.disappear()
                    messageView.text = endedMessage
                    messageView.appear()
                }
                else -> {
                    countdownView.disappear()
                    messageView.disappear()
                    titleView.disappear()
                }
            }
            // Reposts itself, so the refresh keeps running while the view is attached and
            // endTimeSeconds stays non-null.
            countdownHandler?.postDelayed({
                updateCountdown()
            }, 250)
        }
    }

    /**
     * Plain holder of an optional title and body; only the two-argument constructor is public, and
     * both fields stay mutable.
     */
    class CountdownText {
        var title: String? = null
        var body: String? = null

        private constructor()

        constructor(title: String?, body: String?) {
            this.title = title
            this.body = body
        }
    }
}
