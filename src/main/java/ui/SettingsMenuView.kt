/*
 * Provides a card-style settings menu with button groups for page transition, page layout, scroll
 * direction and theme, plus a screen-awake switch. Public setters store a value and refresh the
 * buttons without notifying anyone. Button clicks reach the internal *FromClick methods, which go
 * through the same *Internal paths with sendUpdate true, so ModeChangeListener only hears about
 * changes made in the menu. In continuous scroll mode the layout group is forced to auto and
 * disabled. setupViews runs in every constructor, so all child views exist before any setter is
 * called.
 */
package ui

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.StateListDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.CompoundButton
import android.widget.ExpandableListView
import android.widget.LinearLayout
import com.pspdfkit.configuration.page.PageLayoutMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.configuration.page.PageScrollMode
import com.pspdfkit.configuration.settings.SettingsMenuItemType
import com.pspdfkit.configuration.theming.ThemeMode
import com.pspdfkit.internal.h5
import com.pspdfkit.internal.ik
import com.pspdfkit.utils.PdfLog
import com.prirero.sanofi17.R
import androidx.cardview.widget.CardView
import java.util.EnumSet
import o.DecodeCursor as DecoderState

open class SettingsMenuView : CardView {

    /**
     * Receives only changes made through the menu's own controls; the public setters update the
     * view without calling it.
     */
    interface ModeChangeListener {
        fun OnScrollModeChange(mode: PageScrollMode)
        fun OnScrollDirectionChange(direction: PageScrollDirection)
        fun OnThemeChange(mode: ThemeMode)
        fun OnPageLayoutChange(mode: PageLayoutMode)
        fun OnScreenTimeoutChange(timeout: Long)
    }

    private lateinit var buttonJump: SignatureItemView
    private lateinit var buttonContinuous: SignatureItemView
    private lateinit var buttonSingle: SignatureItemView
    private lateinit var buttonDouble: SignatureItemView
    private lateinit var buttonAuto: SignatureItemView
    private lateinit var buttonHorizontal: SignatureItemView
    private lateinit var buttonVertical: SignatureItemView
    private lateinit var buttonThemeDefault: SignatureItemView
    private lateinit var buttonThemeNight: SignatureItemView
    private lateinit var screenAwakeSeparator: View
    private lateinit var screenAwakeContainer: LinearLayout
    private lateinit var screenAwakeSwitch: SwitchView
    /**
     * All mode fields stay null until first set, and while one is null none of the buttons in its
     * group is activated.
     */
    private var listener: ModeChangeListener? = null
    private var scrollMode: PageScrollMode? = null
    private var layoutMode: PageLayoutMode? = null
    private var themeMode: ThemeMode? = null
    private var scrollDirection: PageScrollDirection? = null
    /**
     * Only 0 and Long.MAX_VALUE let the screen-awake switch show: 0 shows it unchecked, and
     * Long.MAX_VALUE shows it checked.
     */
    private var screenTimeout: Long = 0L

    constructor(context: Context) : super(context) {
        this.screenTimeout = 0L
        this.setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.screenTimeout = 0L
        this.setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.screenTimeout = 0L
        this.setupViews()
    }

    private fun setupViews() {
        // Inflates the layout with attachToRoot true, which makes its views children of this card
        // so the findViewById lookups below find them.
        LayoutInflater.from(this.context).inflate(2131624345, this, true)
        this.buttonJump = this.findViewById(R.id.pspdf__transition_jump_button)
        this.buttonContinuous = this.findViewById(R.id.pspdf__transition_continuous_button)
        this.buttonSingle = this.findViewById(R.id.pspdf__layout_single_button)
        this.buttonDouble = this.findViewById(R.id.pspdf__layout_double_button)
        this.buttonAuto = this.findViewById(R.id.pspdf__layout_auto_button)
        this.buttonHorizontal = this.findViewById(R.id.pspdf__scroll_horizontal_button)
        this.buttonVertical = this.findViewById(R.id.pspdf__scroll_vertical_button)
        this.buttonThemeDefault = this.findViewById(R.id.pspdf__theme_default_button)
        this.buttonThemeNight = this.findViewById(R.id.pspdf__theme_night_button)
        this.screenAwakeSeparator = this.findViewById(R.id.pspdf__screen_awake_separator)
        this.screenAwakeContainer = this.findViewById(R.id.pspdf__screen_awake_container)
        this.screenAwakeSwitch = this.findViewById(R.id.pspdf__screen_awake_switch)
        // Each click listener is built with this view and the fixed value of its button.
        this.buttonJump.setOnClickListener(this.createScrollModeClickListener(PageScrollMode.PER_PAGE))
        this.buttonContinuous.setOnClickListener(this.createScrollModeClickListener(PageScrollMode.CONTINUOUS))
        this.buttonSingle.setOnClickListener(this.createLayoutClickListener(PageLayoutMode.SINGLE))
        this.buttonDouble.setOnClickListener(this.createLayoutClickListener(PageLayoutMode.DOUBLE))
        this.buttonAuto.setOnClickListener(this.createLayoutClickListener(PageLayoutMode.AUTO))
        this.buttonHorizontal.setOnClickListener(this.createDirectionClickListener(PageScrollDirection.HORIZONTAL))
        this.buttonVertical.setOnClickListener(this.createDirectionClickListener(PageScrollDirection.VERTICAL))
        this.buttonThemeDefault.setOnClickListener(this.createThemeClickListener(ThemeMode.DEFAULT))
        this.buttonThemeNight.setOnClickListener(this.createThemeClickListener(ThemeMode.NIGHT))
        // Theme icons are built once here; if iconView is null, the icon is skipped.
        this.buttonThemeDefault.iconView?.setImageDrawable(this.createThemeDrawable(ThemeMode.DEFAULT))
        this.buttonThemeNight.iconView?.setImageDrawable(this.createThemeDrawable(ThemeMode.NIGHT))
        // Sets the first switch listener; setScreenTimeoutMode later replaces it.
        this.screenAwakeSwitch.setOnCheckedChangeListener(this.createScreenAwakeListener())
    }

    private fun updateThemeButtons() {
        this.buttonThemeDefault.setActivated(this.themeMode == ThemeMode.DEFAULT)
        this.buttonThemeNight.setActivated(this.themeMode == ThemeMode.NIGHT)
    }

    /**
     * StateListDrawable uses the first entry whose states match, so the activated entry must come
     * before the empty state set, which matches any state. Any theme other than DEFAULT or NIGHT
     * is logged and returns null.
     */
    private fun createThemeDrawable(mode: ThemeMode): StateListDrawable? {
        val backgroundColor = ColorResolver.resolveColor(this.context, 2131100028)
        val foregroundColor = ColorResolver.resolveColor(this.context, 2131100029)
        val drawable = StateListDrawable()
        when (mode) {
            ThemeMode.DEFAULT -> {
                drawable.addState(intArrayOf(android.R.attr.state_activated), h5.a(this.context, backgroundColor, Color.WHITE))
                drawable.addState(IntArray(0), h5.a(this.context, foregroundColor, Color.WHITE))
            }
            ThemeMode.NIGHT -> {
                drawable.addState(intArrayOf(android.R.attr.state_activated), h5.a(this.context, backgroundColor, Color.BLACK))
                drawable.addState(IntArray(0), h5.a(this.context, foregroundColor, Color.BLACK))
            }
            else -> {
                PdfLog.e("PSPDFKit.SettingsModePicker", "Theme %s mode not handled", mode)
                return null
            }
        }
        return drawable
    }

    private fun createScrollModeClickListener(mode: PageScrollMode): View.OnClickListener {
        return ExistsClickListener(this, mode)
    }

    private fun createDirectionClickListener(direction: PageScrollDirection): View.OnClickListener {
        return FileClickListener(this, direction)
    }

    private fun createLayoutClickListener(mode: PageLayoutMode): View.OnClickListener {
        return DeleteClickListener(this, mode)
    }

    private fun createThemeClickListener(mode: ThemeMode): View.OnClickListener {
        return DirectoryClickListener(this, mode)
    }

    private fun createScreenAwakeListener(): CompoundButton.OnCheckedChangeListener {
        return WriteToggleListener(this)
    }

    // In continuous mode the layout is locked to auto; returns whether it was locked.
    private fun updateScrollModeButtons(): Boolean {
        val isContinuous = this.scrollMode == PageScrollMode.CONTINUOUS
        // When not continuous, it returns false without touching the layout buttons, so restoring
        // them is up to the caller. setScrollDirection, setLayoutInternal and setThemeModeInternal
        // ignore this result, so only setScrollModeInternal re-enables the layout group after
        // leaving continuous mode.
        if (!isContinuous) {
            return false
        }
        this.buttonSingle.setActivated(false)
        this.buttonDouble.setActivated(false)
        this.buttonAuto.setActivated(true)
        this.buttonSingle.setEnabled(false)
        this.buttonDouble.setEnabled(false)
        this.buttonAuto.setEnabled(false)
        return isContinuous
    }

    /**
     * Highlights the per-page and continuous scroll buttons from scrollMode; it does not touch the
     * screen-awake controls.
     */
    private fun updateScreenAwakeButtons() {
        this.buttonJump.setActivated(this.scrollMode == PageScrollMode.PER_PAGE)
        this.buttonContinuous.setActivated(this.scrollMode == PageScrollMode.CONTINUOUS)
    }

    /**
     * Also re-enables all three buttons, which undoes the continuous-mode lock, so callers must
     * reapply the lock afterwards where it applies.
     */
    private fun updateLayoutButtons() {
        this.buttonSingle.setActivated(this.layoutMode == PageLayoutMode.SINGLE)
        this.buttonDouble.setActivated(this.layoutMode == PageLayoutMode.DOUBLE)
        this.buttonAuto.setActivated(this.layoutMode == PageLayoutMode.AUTO)
        this.buttonSingle.setEnabled(true)
        this.buttonDouble.setEnabled(true)
        this.buttonAuto.setEnabled(true)
    }

    private fun updateDirectionButtons() {
        this.buttonHorizontal.setActivated(this.scrollDirection == PageScrollDirection.HORIZONTAL)
        this.buttonVertical.setActivated(this.scrollDirection == PageScrollDirection.VERTICAL)
    }

    /**
     * The listener fires only on a real change with sendUpdate true, but the lock check below runs
     * even when mode is unchanged. With CONTINUOUS, the layout group stays locked on auto. With
     * PER_PAGE, updateScrollModeButtons returns false, so updateLayoutButtons restores the
     * highlights from layoutMode and re-enables the group.
     */
    private fun setScrollModeInternal(mode: PageScrollMode, sendUpdate: Boolean) {
        if (this.scrollMode != mode) {
            this.scrollMode = mode
            this.updateScreenAwakeButtons()
            if (sendUpdate && this.listener != null) {
                this.listener!!.OnScrollModeChange(this.scrollMode!!)
            }
        }

        if (!this.updateScrollModeButtons()) {
            this.updateLayoutButtons()
        }
    }

    private fun setScrollDirection(direction: PageScrollDirection, sendUpdate: Boolean) {
        if (this.scrollDirection != direction) {
            this.scrollDirection = direction
            // The continuous button's icon follows the direction, chosen by raw drawable resource
            // id.
            if (direction == PageScrollDirection.HORIZONTAL) {
                this.buttonContinuous.setIcon(ColorResolver.resolveDrawable(this.context, 2131231299))
            } else {
                this.buttonContinuous.setIcon(ColorResolver.resolveDrawable(this.context, 2131231300))
            }

            this.updateDirectionButtons()
            if (sendUpdate && this.listener != null) {
                this.listener!!.OnScrollDirectionChange(direction)
            }
        }

        this.updateScrollModeButtons()
    }

    /**
     * In continuous mode the highlight set by updateLayoutButtons is overridden at once: setting
     * SINGLE still stores and reports SINGLE, but auto stays the only activated, disabled button.
     */
    private fun setLayoutInternal(mode: PageLayoutMode, sendUpdate: Boolean) {
        if (this.layoutMode != mode) {
            this.layoutMode = mode
            this.updateLayoutButtons()
            if (sendUpdate && this.listener != null) {
                this.listener!!.OnPageLayoutChange(mode)
            }
        }

        this.updateScrollModeButtons()
    }

    private fun setThemeModeInternal(mode: ThemeMode, sendUpdate: Boolean) {
        // Both branches end with the continuous-mode lock check, so setting the current theme
        // again still reapplies it.
        if (this.themeMode == mode) {
            this.updateScrollModeButtons()
        } else {
            this.themeMode = mode
            this.updateThemeButtons()
            if (sendUpdate && this.listener != null) {
                this.listener!!.OnThemeChange(mode)
            }

            this.updateScrollModeButtons()
        }
    }

    /**
     * Shows or hides each group's header, container and separator together.
     */
    fun setItemsVisibility(items: EnumSet<SettingsMenuItemType>) {
        if (items.contains(SettingsMenuItemType.PAGE_TRANSITION)) {
            this.findViewById<View>(R.id.pspdf__transition_header).visibility = View.VISIBLE
            this.findViewById<View>(R.id.pspdf__transition_container).visibility = View.VISIBLE
            this.findViewById<View>(R.id.pspdf__layout_separator).visibility = View.VISIBLE
        } else {
            this.findViewById<View>(R.id.pspdf__transition_header).visibility = View.GONE
            this.findViewById<View>(R.id.pspdf__transition_container).visibility = View.GONE
            this.findViewById<View>(R.id.pspdf__layout_separator).visibility = View.GONE
        }

        // Taken together, the layout separator ends up visible only when both PAGE_TRANSITION and
        // PAGE_LAYOUT are present. For example, {PAGE_TRANSITION} shows it in the first block and
        // then hides it here.
        if (items.contains(SettingsMenuItemType.PAGE_LAYOUT)) {
            this.findViewById<View>(R.id.pspdf__layout_header).visibility = View.VISIBLE
            this.findViewById<View>(R.id.pspdf__layout_container).visibility = View.VISIBLE
            if (items.contains(SettingsMenuItemType.PAGE_TRANSITION)) {
                this.findViewById<View>(R.id.pspdf__layout_separator).visibility = View.VISIBLE
            }
        } else {
            this.findViewById<View>(R.id.pspdf__layout_header).visibility = View.GONE
            this.findViewById<View>(R.id.pspdf__layout_container).visibility = View.GONE
            this.findViewById<View>(R.id.pspdf__layout_separator).visibility = View.GONE
        }

        if (items.contains(SettingsMenuItemType.SCROLL_DIRECTION)) {
            this.findViewById<View>(R.id.pspdf__scroll_header).visibility = View.VISIBLE
            this.findViewById<View>(R.id.pspdf__scroll_container).visibility = View.VISIBLE
            this.findViewById<View>(R.id.pspdf__scroll_separator).visibility = View.VISIBLE
        } else {
            this.findViewById<View>(R.id.pspdf__scroll_header).visibility = View.GONE
            this.findViewById<View>(R.id.pspdf__scroll_container).visibility = View.GONE
            this.findViewById<View>(R.id.pspdf__scroll_separator).visibility = View.GONE
        }

        if (items.contains(SettingsMenuItemType.THEME)) {
            this.findViewById<View>(R.id.pspdf__theme_header).visibility = View.VISIBLE
            this.findViewById<View>(R.id.pspdf__theme_container).visibility = View.VISIBLE
            this.findViewById<View>(R.id.pspdf__theme_separator).visibility = View.VISIBLE
        } else {
            this.findViewById<View>(R.id.pspdf__theme_header).visibility = View.GONE
            this.findViewById<View>(R.id.pspdf__theme_container).visibility = View.GONE
            this.findViewById<View>(R.id.pspdf__theme_separator).visibility = View.GONE
        }

        // The screen-awake row needs both the SCREEN_AWAKE item and a timeout of 0 or
        // Long.MAX_VALUE; a timeout of 30000 hides it even when requested. setScreenTimeoutMode
        // changes the same two views regardless of the items, so whichever of the two methods runs
        // last decides.
        if (!items.contains(SettingsMenuItemType.SCREEN_AWAKE) || this.screenTimeout != 0L && this.screenTimeout != Long.MAX_VALUE) {
            this.screenAwakeContainer.visibility = View.GONE
            this.screenAwakeSeparator.visibility = View.GONE
        } else {
            this.screenAwakeContainer.visibility = View.VISIBLE
            this.screenAwakeSeparator.visibility = View.VISIBLE
        }
    }

    fun setOnModeChangedListener(listener: ModeChangeListener?) {
        this.listener = listener
    }

    fun setTransitionMode(mode: PageScrollMode) {
        ik.a(mode, "transition")
        // This and the other public setters pass sendUpdate false, so the listener is not called.
        this.setScrollModeInternal(mode, false)
    }

    fun setThemeMode(mode: ThemeMode) {
        // Derives the five decodeString arguments from platform values; the resulting string is
        // interned and passed along with mode before the theme is applied without notifying the
        // listener.
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val xorKey = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toByte()
        val addend = (51 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toShort()
        val lengthIndex = -4 - (ViewConfiguration.getFadingEdgeLength() shr 16)
        val startIndex = -2040799403 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
        val seed = -2093425214 - (ViewConfiguration.getJumpTapTimeout() shr 16)
        val result = arrayOfNulls<Any>(1)
        decodeString(xorKey, addend, lengthIndex, startIndex, seed, result)
        ik.a(mode, (result[0] as String).intern())
        this.setThemeModeInternal(mode, false)
    }

    fun setPageLayoutMode(mode: PageLayoutMode) {
        ik.a(mode, "layout")
        this.setLayoutInternal(mode, false)
    }

    fun setScrollMode(direction: PageScrollDirection) {
        ik.a(direction, "scroll")
        this.setScrollDirection(direction, false)
    }

    fun setScreenTimeoutMode(timeout: Long) {
        this.screenTimeout = timeout
        // Detaching the listener before setting isChecked keeps this programmatic change from
        // reaching the switch listener. A new listener is attached afterwards.
        if (this.screenTimeout == 0L) {
            this.screenAwakeSeparator.visibility = View.VISIBLE
            this.screenAwakeContainer.visibility = View.VISIBLE
            this.screenAwakeSwitch.setOnCheckedChangeListener(null as CompoundButton.OnCheckedChangeListener?)
            this.screenAwakeSwitch.isChecked = false
            this.screenAwakeSwitch.setOnCheckedChangeListener(this.createScreenAwakeListener())
        } else if (this.screenTimeout == Long.MAX_VALUE) {
            this.screenAwakeSeparator.visibility = View.VISIBLE
            this.screenAwakeContainer.visibility = View.VISIBLE
            this.screenAwakeSwitch.setOnCheckedChangeListener(null as CompoundButton.OnCheckedChangeListener?)
            this.screenAwakeSwitch.isChecked = true
            this.screenAwakeSwitch.setOnCheckedChangeListener(this.createScreenAwakeListener())
        } else {
            // Any other timeout hides the row and leaves the switch with no listener until 0 or
            // Long.MAX_VALUE is set again.
            this.screenAwakeSeparator.visibility = View.GONE
            this.screenAwakeContainer.visibility = View.GONE
            this.screenAwakeSwitch.setOnCheckedChangeListener(null as CompoundButton.OnCheckedChangeListener?)
        }

    }

    internal fun setScrollModeFromClick(mode: PageScrollMode) {
        this.setScrollModeInternal(mode, true)
    }

    internal fun setThemeModeFromClick(mode: ThemeMode) {
        this.setThemeModeInternal(mode, true)
    }

    internal fun setLayoutFromClick(mode: PageLayoutMode) {
        this.setLayoutInternal(mode, true)
    }

    /**
     * Maps the switch to a timeout: on gives Long.MAX_VALUE and off gives 0. screenTimeout is not
     * stored here; it changes only when setScreenTimeoutMode is called.
     */
    internal fun setScreenTimeoutFromClick(isOn: Boolean) {
        if (this.listener != null) {
            val timeoutValue = if (isOn) Long.MAX_VALUE else 0L
            this.listener!!.OnScreenTimeoutChange(timeoutValue)
        }
    }

    internal fun setDirectionFromClick(direction: PageScrollDirection) {
        this.setScrollDirection(direction, true)
    }

    /**
     * Holds the state read by decodeString and methodName. indexKey and lengthKey are stored
     * masked: every use XORs them with CIPHER_MASK and truncates the result to Int.
     */
    companion object {
        @JvmField
        val methodNameData: ByteArray? = byteArrayOf()
        const val CIPHER_BASE: Int = 204
        private const val CIPHER_MASK: Long = 0x518765bf7fdc955aL
        private var encodedChars: ShortArray? = null
        private var indexKey: Int = 108574193
        private var charSeed: Int = 52148200
        private var encodedBytes: ByteArray? = byteArrayOf()
        private var lengthKey: Int = 2145162579

        // Decodes an obfuscated string and stores it in out[0].
        private fun decodeString(xorKey: Byte, addend: Short, lengthIndex: Int, startIndex: Int, seed: Int, out: Array<Any?>) {
            // state carries the read index, count, previous char and current char across the steps
            // below, and builder collects the output.
            val state = DecoderState()
            val builder = StringBuilder()
            val lengthSalt = lengthKey
            // Gets the length from a static two-int method of a class found by ClassLookup.find,
            // called with lengthIndex and lengthKey. Reflective failures are rethrown as their
            // cause, so the target's own exception surfaces instead of the invocation wrapper.
            var length: Int = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = lengthSalt
                args[0] = lengthIndex
                (ClassLookup.find(TextUtils.getOffsetBefore("", 0) + 932, 26 - ImageFormat.getBitsPerPixel(0),
                        (TextUtils.indexOf("", '0', 0, 0) + 38544).toChar()) as Class<*>)
                        .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // A value of -1 means the length must be read from the tables; fromBytes then also
            // moves the start index by one below.
            val fromBytes = if (length == -1) 1 else 0
            if (fromBytes != 0) {
                // Passes each byte through a reflective one-int method. The resulting copy only
                // decides, by being non-null, which table the length is read from.
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        val value = bytes[index]
                        val decodedValue: Byte = try {
                            val args = arrayOf<Any?>(value.toInt())
                            val helper = ClassLookup.find((ViewConfiguration.getJumpTapTimeout() shr 16) + 818,
                                    TextUtils.indexOf("", '0', 0, 0) + 4,
                                    (2493 - MotionEvent.axisFromString("")).toChar()) as Class<*>
                            val zero = 0.toByte()
                            helper.getMethod(methodName(zero.toShort(), zero.toShort(), zero), Int::class.javaPrimitiveType)
                                    .invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        decoded[index] = decodedValue
                    }
                    bytes = decoded
                }
                if (bytes == null) {
                    // Without a byte table, the length is the unmasked char at startIndex plus the
                    // unmasked indexKey, plus the unmasked lengthKey, truncated to 16 bits.
                    length = ((encodedChars!![startIndex + (indexKey.toLong() xor CIPHER_MASK).toInt()].toLong() xor CIPHER_MASK)
                            .toInt().toShort() + (lengthKey.toLong() xor CIPHER_MASK).toInt()).toShort().toInt()
                } else {
                    val source = encodedBytes
                    val salt = indexKey
                    // For the byte table, the position comes from the same reflective two-int
                    // method, called with startIndex and indexKey. The unmasked byte there plus
                    // the unmasked lengthKey, truncated to 8 bits, becomes the length.
                    val position: Int = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = salt
                        args[0] = startIndex
                        val offset = 932 - ExpandableListView.getPackedPositionGroup(0L)
                        val count = 27 - (ViewConfiguration.getScrollBarSize() shr 8)
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        (ClassLookup.find(offset, count,
                                ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 38542).toChar()) as Class<*>)
                                .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    length = ((source!![position].toLong() xor CIPHER_MASK).toInt().toByte()
                            + (lengthKey.toLong() xor CIPHER_MASK).toInt()).toByte().toInt()
                }
            }
            // A zero or negative length leaves builder empty, so out[0] receives an empty string.
            if (length > 0) {
                // Chars are read backward, starting from the far end of the run.
                state.index = startIndex + length - 2 + (indexKey.toLong() xor CIPHER_MASK).toInt() + fromBytes
                val seedValue = charSeed
                // Produces the first char with a four-argument reflective call given state, seed,
                // charSeed and builder. Its return value is cast to StringBuilder and receives
                // state.current.
                val target: Any? = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = builder
                    args[2] = seedValue
                    args[1] = seed
                    args[0] = state
                    val offset = 1028 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    (ClassLookup.find(offset,
                            49 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                            ((if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 39390).toChar()) as Class<*>)
                            .getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java)
                            .invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                (target as StringBuilder).append(state.current)
                state.previous = state.current
                // This unmasked copy is only tested for null; the loop re-reads and unmasks
                // encodedBytes directly.
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (bytes[index].toLong() xor CIPHER_MASK).toInt().toByte()
                    }
                    bytes = decoded
                }
                val hasBytes = if (bytes != null) 1 else 0
                state.count = 1
                // Each further char is the previous char plus ((table value + addend) xor xorKey),
                // reading the table downward. For example, previous 'A' (65), table value 2,
                // addend 1 and xorKey 0 give 68, 'D'. The byte path first wraps the sum to a
                // signed byte, so 100 + 40 becomes -116.
                while (state.count < length) {
                    if (hasBytes != 0) {
                        val value = (encodedBytes!![state.index--].toLong() xor CIPHER_MASK).toInt().toByte()
                        val previous = state.previous
                        val delta = (value + addend).toByte().toInt() xor xorKey.toInt()
                        state.current = (previous.code + delta).toChar()
                    } else {
                        val value = (encodedChars!![state.index--].toLong() xor CIPHER_MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + addend).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            out[0] = builder.toString()
        }

        // Builds a reflective method name from methodNameData.
        private fun methodName(sizeSeed: Short, valueSeed: Short, indexSeed: Byte): String {
            // The output length is 1 - 2*sizeSeed and the first byte is valueSeed*4 + 114. Each
            // later byte is the previous one minus the next methodNameData entry, reading from
            // index indexSeed*2 + 4. With sizeSeed 0, only one byte is written and data is never
            // read.
            var index = indexSeed * 2 + 4
            val size = 1 - sizeSeed * 2
            var value = valueSeed * 4 + 114
            val data = methodNameData
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            // Without a data array, the start index moves up by one and the first value drops by
            // last.
            if (data == null) {
                index++
                position = 0
                value = -last + value
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    // ISO-8859-1 maps each byte to one char.
                    return String(result, Charsets.ISO_8859_1)
                }
                position++
                val delta = data!![index]
                index++
                value = -delta + value
            }
        }
    }
}
