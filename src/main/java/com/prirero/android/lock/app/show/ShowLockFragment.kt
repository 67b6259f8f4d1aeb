/*
 * Shows a full-screen lock dialog that the user cannot cancel. It takes a password and passes it
 * to a presenter, and the presenter drives the screen back through the LoginContract.Screen
 * callbacks for errors, hints, menu titles, fingerprint mode and reset mode. The view is built in
 * onCreateView and the presenter is created once in onCreate. onResume then asks the presenter to
 * load lock properties and fingerprint state before the slide-in animations run. Each password
 * edit spins the knob, a rejected password blinks red, and an unlock blinks green, slides out,
 * restores the activity's soft-input mode and dismisses. The companion also holds reflective
 * helpers and string decoders.
 */
package com.prirero.android.lock.app.show

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.renderscript.RenderScript
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.onUnlocked
import com.prirero.android.lock.app.edit.EditLockDialog
import com.prirero.android.lock.app.fingerprint.FingerprintDialog
import com.prirero.android.lock.app.reset.ResetLockDialog
import com.prirero.sanofi17.R
import common.PrireRoApplication as AppContextHolder
import o.DecodeCursor as CipherState
import common.FingerprintContract
import app.LoginContract
import o.DeviceUtils
import o.ReflectionCache as HiddenClasses
import o.DecodeCursor as IntegrityReport
import o.KeyboardUtils as LockUtils
import com.google.android.material.textfield.TextInputEditText as PasswordEditText
import androidx.core.content.res.ResourcesCompat as ResourceDrawables
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory as RoundedDrawableFactory
import o.AppLockPresenter as ShowLockPresenter
import o.PasswordLockPresenter
import common.ViewBlur
import java.util.Random

/**
 * Acts as the presenter's view: the presenter calls the overridden Screen methods, and this
 * fragment calls the presenter's onPasswordEntered, loadLockProperties, updateFingerprintState,
 * onResume and forgotPassword.
 */
class ShowLockFragment: DialogFragment(), LoginContract.Screen {

    companion object {
        private const val BACKGROUND_COLOR = "background_color"
        private const val TOOL_BAR = "tool_bar"
        /**
         * With MIN_RAND, nextInt(MAX_RAND) - MIN_RAND gives a step count from -1 to 8 in
         * spinCircle.
         */
        private const val MAX_RAND = 10
        private const val MIN_RAND = 1
        /**
         * Each knob step turns the knob by this many degrees, so a target angle is always a
         * multiple of 36 away from the previous one.
         */
        private const val STEP_DEGREES = 36
        private const val BLUR_RADIUS = 25
        private const val BLUR_DOWNSCALE_FACTOR = 0.3f

        /**
         * Step table read by decodeTypeName; each byte read changes the running character value.
         */
        @JvmField
        val typeNameBytes: ByteArray = byteArrayOf()
        const val TYPE_NAME_SEED = 164
        @JvmField
        val memberNameBytes: ByteArray = byteArrayOf()
        const val MEMBER_NAME_MASK = 61
        /**
         * Step table read by decodeName and indexed directly by readCheckValue to build its
         * arguments.
         */
        private var nameBytes: ByteArray = byteArrayOf()
        const val NAME_SEED = 161

        /**
         * Masked character grid for decodeChars; it stays null until initCipher runs, which the
         * companion init block does.
         */
        private var cipherTable: CharArray? = null
        /**
         * Masked value that decodeChars XORs to get the grid's row and column width.
         */
        private var cipherKey: Char = '\u0000'

        /**
         * Runs when the companion is first used, so cipherTable and cipherKey are set before any
         * decodeChars call.
         */
        init {
            initCipher()
        }

        @JvmStatic
        fun newInstance(): ShowLockFragment = ShowLockFragment()

        @JvmStatic
        internal fun initCipher() {
            cipherTable = charArrayOf()
            cipherKey = '\uf04e'
        }

        /**
         * Passes the three arguments to HiddenClasses.load, turning the third into a Char, and
         * casts whatever it returns to Class.
         */
        private fun hiddenClass(first: Int, second: Int, third: Int): Class<*> =
            HiddenClasses.load(first, second, third.toChar()) as Class<*>

        /**
         * Calls a static method with no arguments by reflection and casts its result to Long. Any
         * failure, including a missing class or method or a wrong return type, becomes a
         * RuntimeException with no message or cause.
         */
        private fun readClock(className: String, methodName: String): Long =
            try {
                Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }

        /**
         * Loads a class and calls a static no-argument method on it, both named by decodeChars. It
         * returns that object's applicationContext, or null when the call returns null.
         */
        private fun findApplicationContext(): Context? {
            val contextClass = Class.forName(decodeChars(101, charArrayOf(), 26))
            var context = contextClass.getMethod(decodeChars(32, charArrayOf(), 18)).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            return context
        }

        // Pair cipher over a masked character table
        private fun decodeChars(offset: Byte, input: CharArray, length: Int): String {
            // Scratch holder for the current pair position, the two input codes and their row and
            // column values.
            val state = CipherState()
            var table = cipherTable
            // Unmasks the grid into a new array by XOR with a 64-bit constant; truncating to Char
            // keeps only its low 16 bits.
            if (table != null) {
                val size = table.size
                val unmasked = CharArray(size)
                for (index in 0 until size) {
                    unmasked[index] = (table[index].code.toLong() xor -0x21ca904630030fb5L).toInt().toChar()
                }
                table = unmasked
            }
            // The grid is read as modulus columns wide, so a code c sits at row c / modulus and
            // column c % modulus.
            val modulus = (-0x21ca904630030fb5L xor cipherKey.code.toLong()).toInt().toChar().code
            val output = CharArray(length)
            val pairedLength: Int
            // With an odd length, the last character has no partner and is only shifted down by
            // offset. For example, length 5 pairs indices 0-1 and 2-3 and shifts index 4 alone.
            if (length % 2 != 0) {
                pairedLength = length - 1
                output[pairedLength] = (input[pairedLength].code - offset).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    state.first = input[state.index].code
                    state.second = input[state.index + 1].code
                    // Two equal codes in a pair are both shifted down by offset instead of being
                    // looked up in the grid.
                    if (state.first == state.second) {
                        output[state.index] = (state.first - offset).toChar()
                        output[state.index + 1] = (state.second - offset).toChar()
                    } else {
                        state.firstRow = state.first / modulus
                        state.firstColumn = state.first % modulus
                        state.secondRow = state.second / modulus
                        state.secondColumn = state.second % modulus
                        // Same column: each row moves up one, and row 0 wraps to modulus - 1 by
                        // adding modulus before the remainder.
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + modulus - 1) % modulus
                            state.secondRow = (state.secondRow + modulus - 1) % modulus
                            output[state.index] = table!![state.firstRow * modulus + state.firstColumn]
                            output[state.index + 1] = table[state.secondRow * modulus + state.secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + modulus - 1) % modulus
                            state.secondColumn = (state.secondColumn + modulus - 1) % modulus
                            output[state.index] = table!![state.firstRow * modulus + state.firstColumn]
                            output[state.index + 1] = table[state.secondRow * modulus + state.secondColumn]
                        } else {
                            output[state.index] = table!![state.firstRow * modulus + state.secondColumn]
                            output[state.index + 1] = table[state.secondRow * modulus + state.firstColumn]
                        }
                    }
                    state.index += 2
                }
            }
            // Runs after the pair step, so it also covers unpaired and equal-pair characters:
            // every output character is XORed with 0x359a.
            for (index in 0 until length) {
                output[index] = (output[index].code xor 0x359a).toChar()
            }
            return String(output)
        }

        /**
         * Builds length = second + 4 bytes. The first byte is 119 - first, and each later byte is
         * the previous one plus memberNameBytes[position] plus 2, with position starting at 89 -
         * third. For example, first = 100 and second = 3 give a 7-byte name starting with byte 19.
         */
        private fun decodeMemberName(first: Byte, second: Byte, third: Byte): String {
            val length = second + 4
            val data = memberNameBytes
            var value = 119 - first
            var position = 89 - third
            val output = ByteArray(length)
            val last = length - 1
            val index: Int
            if (data == null) {
                value = position + last + 2
                position++
                index = 0
            } else {
                index = 0
            }
            var current = index
            while (true) {
                output[current] = value.toByte()
                if (current == last) {
                    // ISO-8859-1 maps each byte to exactly one character, so the string has the
                    // same length as output.
                    return String(output, Charsets.ISO_8859_1)
                }
                val step = data[position]
                current++
                position++
                value = value + step + 2
            }
        }

        /**
         * Builds first * 29 + 28 bytes. The first byte is second * 17 + 82, and each next byte is
         * the previous minus typeNameBytes[position] plus 3, with position starting at third * 27
         * + 4. For example, first = 0 gives a 28-byte name.
         */
        private fun decodeTypeName(first: Byte, second: Byte, third: Byte): String {
            val data = typeNameBytes
            val length = first * 29 + 28
            var value = second * 17 + 82
            var position = third * 27 + 4
            val output = ByteArray(length)
            // Starts at -1 because the loop increments before each write, so the first write lands
            // at index 0.
            var index = -1
            val last = length - 1
            if (data == null) {
                value = position + -last + 3
                position++
                index = -1
            }
            while (true) {
                index++
                output[index] = value.toByte()
                if (index == last) {
                    return String(output, Charsets.ISO_8859_1)
                }
                val step = data[position]
                position++
                value = value + -step + 3
            }
        }

        /**
         * Builds 23 - first * 7 bytes. The first byte is 106 - third, and each next byte is the
         * previous minus nameBytes[position] minus 4, with position starting at second + 4. For
         * example, first = 1 gives 16 bytes and first = 3 gives 2.
         */
        private fun decodeName(first: Byte, second: Byte, third: Byte): String {
            val length = 23 - first * 7
            var value = 106 - third
            var position = second + 4
            val data = nameBytes
            val output = ByteArray(length)
            val last = length - 1
            var index: Int
            if (data == null) {
                position++
                index = 0
                value = value - last - 4
            } else {
                index = 0
            }
            while (true) {
                output[index] = value.toByte()
                if (index == last) {
                    return String(output, Charsets.ISO_8859_1)
                }
                // The index advances only after the last-index check, so the final byte is written
                // without reading one more step.
                index++
                val step = data[position]
                position++
                value = value - step - 4
            }
        }
    }



    /**
     * Root container that receives focus in onStart, so the password field does not take focus and
     * raise the keyboard.
     */
    private lateinit var coordinator: FrameLayout

    /**
     * Hidden until showAlertText makes it visible.
     */
    private lateinit var alert: TextView

    private lateinit var lockDialBackground: View
    private lateinit var dial: View
    private lateinit var knob: View
    private lateinit var top: View
    private lateinit var bottom: View
    private lateinit var circle: View
    /**
     * Overlay circle tinted and animated by the green and red blink routines, and hidden again
     * when each blink ends.
     */
    private lateinit var blink: View

    private lateinit var passwordTextInputEditText: PasswordEditText
    private lateinit var passwordTextInputLayout: TextInputLayout

        /**
         * Angle the knob was last sent to. It is updated when a spin starts, so the next spin
         * begins from that target, and it grows or shrinks without bound.
         */
        private var fromDegrees = 0

        /**
         * True while a knob rotation runs; text changes during that time do not start another
         * spin.
         */
        private var isSpinning = false

        /**
         * Activity soft-input mode saved before this screen overrides it, and put back by
         * restoreSoftInputMode on unlock.
         */
        private var currentSoftInputMode = 0

    private lateinit var forgotPasswordItem: MenuItem
    private lateinit var fingerprintItem: MenuItem
        private lateinit var editCodeItem: MenuItem
    private lateinit var toolbar: Toolbar
    /**
     * Last fingerprint dialog shown, kept so dismissal can hide it.
     */
    private var fingerprintView: FingerprintContract.Screen? = null
    /**
     * Created only when still null, so a repeat onCreate on the same instance keeps the existing
     * presenter.
     */
    private var presenter: PasswordLockPresenter? = null

        /**
         * Set by the presenter; when true, onResume opens the fingerprint dialog.
         */
        private var showFingerprintDialogOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The shrinker's integrity checks (they crash the app on purpose) are removed here.
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called from
        // onCreate.
        setDialogFullScreen()
        if(presenter == null) presenter = ShowLockPresenter(this)
    }

    private fun readCheckValue(): Int =
        try {
            val checkClass = Class.forName(
                decodeName(nameBytes[9], (nameBytes[9].toInt() or 0x24).toByte(), nameBytes[25])
            )
            checkClass.getMethod(decodeName(nameBytes[9], (-nameBytes[35]).toByte(), nameBytes[9]), Any::class.java)
                .invoke(null, this) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

    private fun setDialogFullScreen() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every lateinit view must be assigned here before the init calls below, because they read
        // those fields.
        return inflater.inflate(R.layout.fragment_app_lock, container, true).also {
            with(it){
                coordinator = findViewById(R.id.coordinator)!!
                toolbar = it.findViewById(R.id.header_layout)!!
                alert = findViewById(R.id.alert)!!
                passwordTextInputLayout = it.findViewById(R.id.passwordTextInputLayout)!!
                passwordTextInputEditText = it.findViewById(R.id.password)!!

                lockDialBackground = findViewById<View>(R.id.dialBackground)!!
                dial = findViewById<View>(R.id.dial)!!
                knob = findViewById<View>(R.id.knob)!!
                // Qualified because top and bottom inside the with block would otherwise resolve
                // to the View's own properties.
                this@ShowLockFragment.top = findViewById<View>(R.id.top)!!
                this@ShowLockFragment.bottom = findViewById<View>(R.id.bottom)!!
                circle = findViewById<View>(R.id.lockCircle)!!
                blink = findViewById<View>(R.id.blink)!!
            }
            initToolbar()
            initListeners()
            setLockCircleImages()
            // Must come before setSoftKeyboardInputMode, or the saved mode would be this screen's
            // own setting instead of the activity's.
            saveCurrentSoftKeyboardInputMode()
            setSoftKeyboardInputMode()
            // Back presses and outside touches do not close the dialog, so only the unlock path in
            // dismiss(Dismissal) removes it.
            isCancelable = false
        }
    }

    private fun initBlurredBackground() {
        try {
            // The blur helper is a shared singleton, created once with its RenderScript and reused
            // on later calls.
            val context = AppContextHolder.getContext() as Context
            if (ViewBlur.instance == null) {
                val viewBlur = ViewBlur()
                ViewBlur.instance = viewBlur
                viewBlur.renderScript = RenderScript.create(context)
            }
            val blur = ViewBlur.instance ?: throw RuntimeException("BlurKit not initialized!")
            val blurredBitmap = blur.blur(requireActivity().findViewById<View>(R.id.main_constraint_layout)!!)
            coordinator.background = BitmapDrawable(resources, blurredBitmap)
        } catch (e: IllegalArgumentException) {
            // If the blur throws IllegalArgumentException, a plain gray background is used
            // instead.
            coordinator.background = ColorDrawable(Color.GRAY)
        }
    }

    private fun setLockCircleImages() {
        // Both the dial and knob images are wrapped in rounded, anti-aliased drawables and set as
        // view backgrounds.
        val dialDrawable = RoundedDrawableFactory.create(resources, BitmapFactory.decodeResource(resources, R.drawable.dial))
        dialDrawable.setAntiAlias(true)
        dial.background = dialDrawable
        val knobDrawable = RoundedDrawableFactory.create(resources, BitmapFactory.decodeResource(resources, R.drawable.knob))
        knobDrawable.setAntiAlias(true)
        knob.background = knobDrawable
    }

    private fun initToolbar() {
        // Clears the menu first so inflating does not add duplicates on top of items already
        // there.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.app_lock_toolbar)
        // All three items are looked up before any removal, so these lateinit fields are always
        // assigned even if an item is later removed from the menu.
        editCodeItem = toolbar.menu.findItem(R.id.edit_menu)
        forgotPasswordItem = toolbar.menu.findItem(R.id.forgotten_password_menu)
        fingerprintItem = toolbar.menu.findItem(R.id.fingerprint_menu)
        if (!DeviceUtils.hasFingerprintSensor(requireContext()))
            toolbar.menu.removeItem(R.id.fingerprint_menu)

        toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.forgotten_password_menu -> showForgottenPasswordDialog()
                    R.id.fingerprint_menu -> showFingerprintDialog()
                    R.id.edit_menu -> showEditDialog()
                }
                // Returns false whatever item was tapped, after the dialog for that item has been
                // shown.
                false
            }
    }

    private fun initListeners() {
        // Tapping the dial submits the current text, the same way the keyboard's Enter or Done
        // does.
        lockDialBackground.setOnClickListener {
            val password = passwordTextInputEditText.text.toString()
            presenter?.onPasswordEntered(password)
        }

        passwordTextInputEditText.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                val password = passwordTextInputEditText.text.toString()
                presenter?.onPasswordEntered(password)
            }
            // Returning false leaves the action to the default handling as well.
            false
        }
        // textWatcher is a property initialized while the fragment is constructed, so it is
        // already set here even though it is declared further down.
        passwordTextInputEditText.addTextChangedListener(textWatcher)

        passwordTextInputEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                dismissSoftKeyboard()
            }
        }
    }

    private fun saveCurrentSoftKeyboardInputMode() {
        currentSoftInputMode = requireActivity().window.attributes.softInputMode
    }

    private fun setSoftKeyboardInputMode() {
        // Keeps the keyboard hidden when the window gets focus and pans the window instead of
        // resizing it.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onStart() {
        super.onStart()
        requestFocus()
        // Every start, including returning from the background, shows an empty password field.
        clearPasswordField()
    }

    private fun requestFocus() {
        coordinator.requestFocus()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Properties are loaded before the fingerprint state, and both before the presenter's own
        // onResume.
        presenter?.loadLockProperties()
        presenter?.updateFingerprintState()
        presenter?.onResume()

        // A fingerprint dialog is opened only if the presenter asked for one;
        // showFingerprintDialog itself skips opening when one is already showing.
        if (showFingerprintDialogOnResume) {
            showFingerprintDialog()
        }

        slideInTopWithBottom()
        dismissSoftKeyboard()
    }

    /**
     * The circle and bottom animations start when the top's animation starts, so all three slide
     * in together.
     */
    private fun slideInTopWithBottom() {
        AnimationUtils.loadAnimation(context, R.anim.slide_down_top).run {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    slideInLockCircle()
                    slideInBottom()
                }

                override fun onAnimationEnd(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}
            })

            top.startAnimation(this)
        }
    }

    private fun slideInLockCircle() {
        AnimationUtils.loadAnimation(context, R.anim.slide_up_lock).run {
            circle.startAnimation(this)
        }
    }

    private fun slideInBottom() {
        AnimationUtils.loadAnimation(context, R.anim.slide_up_bottom).run {
            bottom.startAnimation(this)
        }
    }

    /**
     * Picks a random step from -1 to 8 and a random direction. For example, from 72 degrees with
     * step 3 clockwise the target is 72 + 108 = 180, and step 0 gives no movement.
     */
    private fun spinCircle() {
        fun getRandDegrees(): Int {
            val rand = Random()
            val step = rand.nextInt(MAX_RAND) - MIN_RAND
            val isClockWise = rand.nextBoolean()
            return if (isClockWise) fromDegrees + (STEP_DEGREES * step)
            else fromDegrees - (STEP_DEGREES * step)
        }

        if (!isSpinning) {
            val toDegrees = getRandDegrees()
            RotateAnimation(fromDegrees.toFloat(), toDegrees.toFloat(), RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f).run {
                duration = 500.toLong()
                interpolator = AccelerateDecelerateInterpolator()
                // fillAfter keeps the knob at the end angle after the animation finishes, which is
                // what the next spin assumes as its start.
                fillAfter = true
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        isSpinning = true
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        isSpinning = false
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })

                fromDegrees = toDegrees

                knob.startAnimation(this)
            }
        }
    }

    override fun dismiss(onSlideOutFinished: LoginContract.Screen.Dismissal) {
        // The activity is captured before the animations, and the unlock steps run only if it is
        // non-null once they finish.
        val activity = super.getActivity() as PrireRoActivity?
        blinkGreenOneTime {
            slideOutTopWithBottom {
                if (activity != null) {
                    restoreSoftInputMode(activity)
                    hideFingerprintIfPresent()
                    hideKeyboard()
                    activity.onUnlocked()
                    // Calls the no-argument DialogFragment.dismiss, not this override, and runs
                    // before the caller's callback gets the activity.
                    this.dismiss()
                    onSlideOutFinished.onDismiss(activity)
                }
            }
        }
    }

    private fun restoreSoftInputMode(prireRoActivity: PrireRoActivity) {
        prireRoActivity.window.setSoftInputMode(currentSoftInputMode)
    }

    private fun blinkGreenOneTime(onDone: LoginContract.Screen.Action) {
        blink.background = ResourceDrawables.getDrawable(resources, R.drawable.circle, null)
        // Throws when the fragment is no longer attached
        resources
        // Opaque green in ARGB form, applied as a tint over the circle drawable.
        blink.backgroundTintList = ColorStateList.valueOf(0xFF4CD964.toInt())
        blink.visibility = View.VISIBLE

        AnimationUtils.loadAnimation(context, R.anim.blink_once).run {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    blink.visibility = View.GONE
                    // The callback runs only after the overlay is hidden, so the slide-out starts
                    // with the blink gone.
                    onDone.onAction()
                }
                override fun onAnimationRepeat(animation: Animation) {}
            })

            blink.startAnimation(this)
        }
    }

    /**
     * The three parts are hidden when the top animation ends, so they do not spring back after the
     * slide-out, and then onFinished is called.
     */
    private fun slideOutTopWithBottom(onFinished: LoginContract.Screen.Action) {
        AnimationUtils.loadAnimation(context, R.anim.slide_up_top).run {
            setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    slideOutLockCircle()
                    slideOutBottom()
                }

                override fun onAnimationEnd(animation: Animation) {
                    top.visibility = View.GONE
                    bottom.visibility = View.GONE
                    circle.visibility = View.GONE
                    onFinished.onAction()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })

            top.startAnimation(this)
        }
    }

    private fun slideOutLockCircle() {
        AnimationUtils.loadAnimation(context, R.anim.slide_down_lock).run {
            circle.startAnimation(this)
        }
    }

    private fun slideOutBottom() {
        AnimationUtils.loadAnimation(context, R.anim.slide_down_bottom).run {
            bottom.startAnimation(this)
        }
    }

    override fun showError(errorMessage: String) {
        // Error mode is enabled before the message is set so the text field shows it, and the red
        // blink runs at the same time.
        passwordTextInputLayout.isErrorEnabled = true
        passwordTextInputLayout.error = errorMessage

        blinkRedThreeTimes()
    }

    override fun clearError() {
        // Disables error mode and clears the message.
        passwordTextInputLayout.isErrorEnabled = false
        passwordTextInputLayout.error = ""
    }

    private fun blinkRedThreeTimes() {
        blink.visibility = View.VISIBLE
        AnimationUtils.loadAnimation(context, R.anim.blink_three_times).run {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) { blink.visibility = View.GONE }
                override fun onAnimationRepeat(animation: Animation) {}
            })
            blink.startAnimation(this)
        }
    }

    override fun showFingerprintDialogOnResume(showDialogOnResume: Boolean) {
        showFingerprintDialogOnResume = showDialogOnResume
    }

    override fun disableFingerprintAuth() {
        toolbar.menu.removeItem(R.id.fingerprint_menu)
    }

    override fun disableRecoverPassword() {
        toolbar.menu.removeItem(R.id.forgotten_password_menu)
    }

    private fun hideKeyboard() {
        // Same keyboard hiding as dismissSoftKeyboard, called from the unlock path.
        LockUtils.hideKeyboard(activity, view)
    }

    override fun showToastMessage(message: String) {
        // Posting to the view's queue runs the toast on the UI thread, and it is skipped if the
        // view is already gone.
        view?.post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }

    override fun showAlertText(text: String) {
        alert.visibility = View.VISIBLE
        alert.text = text
    }

    override fun showForgotPasswordText(text: String) {
        // Sets the title on the item reference taken in initToolbar, whether or not that item is
        // still in the menu.
        forgotPasswordItem.title = text
    }

    override fun showFingerprintText(text: String) {
        fingerprintItem.title = text
    }

    override fun showPasswordHint(text: String) {
        passwordTextInputLayout.hint = text
    }

    override fun showEditCodeText(text: String) {
        editCodeItem.title = text
    }

    override fun hidePasswordField() {
        passwordTextInputLayout.visibility = View.GONE
    }

    override fun disableTouchListener() {
        // After this, the password can be submitted only through the keyboard's Enter or Done.
        lockDialBackground.setOnClickListener(null)
    }

    override fun setToolbarMenuResetMode() {
        // Reset mode leaves only the forgotten-password entry of the three items.
        toolbar.menu.removeItem(R.id.fingerprint_menu)
        toolbar.menu.removeItem(R.id.edit_menu)
    }

    /**
     * Starts the password recovery through the presenter with false as its argument.
     */
    fun sendResetEmailTap() { presenter?.forgotPassword(false) }

    private fun showForgottenPasswordDialog() {
        LockUtils.hideKeyboard(activity, view)
        ResetLockDialog.newInstance().show(childFragmentManager, "app_lock_forgotten_dialog")
    }

    private fun showFingerprintDialog() {
        if(!isFingerprintDialogDisplayed()) {
            LockUtils.hideKeyboard(activity, view)
            // The new dialog is stored as the fingerprint screen before it is shown, so
            // hideFingerprintIfPresent can reach it.
            fingerprintView = FingerprintDialog.newInstance() as FingerprintContract.Screen
            (fingerprintView as FingerprintDialog).show(childFragmentManager)
        }
    }

    private fun isFingerprintDialogDisplayed(): Boolean {
        // The shrinker's integrity check (it crashes the app on purpose) is removed here.
        return childFragmentManager.findFragmentByTag("fingerprint_dialog") != null
    }

    private fun hideFingerprintIfPresent() { fingerprintView?.hide() }

    private fun showEditDialog() {
        LockUtils.hideKeyboard(activity, view)
        val dialog = EditLockDialog.newInstance()
        // Fingerprint settings can change in the edit dialog, so the presenter refreshes the
        // fingerprint state when it closes.
        dialog.setOnDismissListener {
            presenter?.updateFingerprintState()
        }
        dialog.show(childFragmentManager, "app_lock_settings")
    }

    private fun clearPasswordField() {
        passwordTextInputEditText.setText("")
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            // Every change to the text, whether a character is added or deleted, tries to spin the
            // knob.
            spinCircle()
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    private fun dismissSoftKeyboard() {
        LockUtils.hideKeyboard(activity, view)
    }

    /**
     * Detaches every listener added in initListeners and empties the field, so later text or focus
     * events on the old view do not reach the presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lockDialBackground.setOnClickListener(null)
        passwordTextInputEditText.setOnEditorActionListener(null)
        passwordTextInputEditText.removeTextChangedListener(textWatcher)
        passwordTextInputEditText.onFocusChangeListener = null
        passwordTextInputEditText.setText(null)
    }
}
