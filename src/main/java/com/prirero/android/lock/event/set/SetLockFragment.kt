/*
 * Shows a full-screen dialog where the user sets a password or PIN for the current event's lock,
 * and passes both typed entries to a presenter through savePassword. onCreate sets the frameless
 * style and creates the presenter with this fragment as its view. onCreateView binds the views and
 * then fills in the background, toolbar, listeners, event texts and keyboard mode. onStart and
 * onStop add and remove a layout listener that keeps the host activity's action bar hidden, and
 * onResume slides the bottom sheet in before scaling up the OK button. The presenter answers
 * through showError, clearErrors, showToastMessage and hideView, and hideView closes the dialog.
 */
package com.prirero.android.lock.event.set

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.renderscript.RenderScript
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment

import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.sanofi17.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.onLockViewHidden
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

import common.ViewBlur as BlurRenderer
import o.BlurTransformation
import app.ImageLoader as EventImageLoader
import common.ServiceLocator
import common.PrireRoApplication as RenderScriptHolder
import o.KeyboardUtils
import o.SetLockPresenter as LockPresenter
import com.google.android.material.textfield.TextInputEditText as PasswordEditText
import o.SetLockContract

/**
 * Implements the contract's LockView, so the presenter can set field errors, show toasts and close
 * the dialog without knowing the widgets.
 */
class SetLockFragment : DialogFragment(), SetLockContract.LockView {
    /**
     * Kept in a field so onStop removes the same listener instance that onStart registered.
     */
    private var hideMainToolbarListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Looked up in the host activity's layout rather than in the dialog's view, so it is null when
     * the activity has no such view, and the toolbar listener is then skipped.
     */
    private var mainToolbarView: View? = null
    private lateinit var bottom: RelativeLayout
    private lateinit var eventImage: ImageView
    private lateinit var blurredBackground: ImageView
    private lateinit var eventName: TextView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var passwordTextInputLayout: TextInputLayout
    private lateinit var passwordConfirmTextInputLayout: TextInputLayout
    private lateinit var passwordTextInputEditText: PasswordEditText
    private lateinit var passwordConfirmTextInputEditText: PasswordEditText
    private lateinit var okButton: FloatingActionButton
    private lateinit var toolbar: Toolbar
    /**
     * Assigned in initToolbar, which must run before initValues sets its translated title, or the
     * lateinit access throws.
     */
    private lateinit var eventListItem: MenuItem
    /**
     * Created in onCreate, so it exists before any click or editor action can call savePassword.
     */
    private lateinit var actionListener: SetLockContract.ActionListener

    companion object {
        @JvmStatic
        fun newInstance(): SetLockFragment {
            return SetLockFragment()
        }

        /**
         * Path keys into the theme tree that lead to the navigation bar's background colour
         * string, used only as the blur fallback.
         */
        private const val NAVIGATION_BAR = "navigation_bar"
        private const val BACKGROUND_COLOR = "background_color"
        /**
         * Translation keys handed to the translator for the menu title and the two field hints.
         */
        private const val EVENT_LIST_TEXT = "eventslist.title"
        private const val PASSWORD_HINT_TEXT = "event_lock.label.password"
        private const val PASSWORD_CONFIRM_HINT_TEXT = "event_lock.label.password_confirm"
        private const val BLUR_RADIUS = 25
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogFullScreen()
        actionListener = LockPresenter(this)
    }

    private fun setDialogFullScreen() {
        // The no-frame style together with the full-screen theme makes the dialog cover the whole
        // screen instead of floating as a box.
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_lock_new, container, true)

        // Each lookup is forced non-null with !!, so an id missing from the layout fails here
        // rather than at a later use.
        with(view) {
            blurredBackground = findViewById<ImageView>(R.id.blurred_view)!!
            toolbar = findViewById<Toolbar>(R.id.header_layout)!!
            eventImage = findViewById<ImageView>(R.id.event_icon)!!
            eventName = findViewById<TextView>(R.id.event_name)!!
            title = findViewById<TextView>(R.id.lock_title)!!
            subtitle = findViewById<TextView>(R.id.lock_description)!!
            passwordTextInputLayout = findViewById<TextInputLayout>(R.id.passwordTextInputLayout)!!
            passwordConfirmTextInputLayout = findViewById<TextInputLayout>(R.id.passwordConfirmTextInputLayout)!!
            passwordTextInputEditText = findViewById<PasswordEditText>(R.id.password)!!
            passwordConfirmTextInputEditText = findViewById<PasswordEditText>(R.id.password_confirm)!!
            okButton = findViewById<FloatingActionButton>(R.id.ok_button)!!
            // Qualified with the fragment because inside with(view) a bare bottom would resolve to
            // the View's own bottom coordinate.
            this@SetLockFragment.bottom = findViewById<RelativeLayout>(R.id.bottom_sheet)!!
        }
        mainToolbarView = requireActivity().findViewById(R.id.main_toolbar)

        // Order matters: initToolbar fills eventListItem, and initValues reads it, so swapping
        // them would throw on an uninitialised lateinit.
        initBlurredBackground()
        initToolbar()
        initListeners()
        initValues()
        setSoftKeyboardInputMode()

        return view
    }

    private fun initBlurredBackground() {
        // Read before the try block so the catch branch already has the colour string to fall back
        // on.
        val navigationBarBackgroundColor = ThemeHelper.instance().loadTheme().default.let {
            it[NAVIGATION_BAR][BACKGROUND_COLOR].asText()
        }
        try {
            // The blur renderer is created once and shared
            if (BlurRenderer.instance == null) {
                // Only the first fragment to get here creates the renderer; later ones reuse the
                // shared instance.
                val blurRenderer = BlurRenderer()
                BlurRenderer.instance = blurRenderer
                blurRenderer.renderScript = RenderScript.create(RenderScriptHolder.getContext())
            }

            // Loads the bundled phone background from the app assets, blurs it with
            // BlurTransformation and shows it behind the dialog.
            Glide.with(requireContext())
                .asBitmap()
                .load(Uri.parse("file:///android_asset/theme/background_phone.png"))
                .transform(BlurTransformation(requireContext()))
                .into(blurredBackground)
        } catch (e: IllegalArgumentException) {
            // Falls back to the plain navigation bar colour when blurring is not available
            blurredBackground.background = ColorDrawable(Color.parseColor(navigationBarBackgroundColor))
        }
    }

    private fun initToolbar() {
        // Clearing before inflating keeps a rebuilt view from showing every menu entry twice.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.lock_menu)
        // Removes the forgotten-password and fingerprint entries from the shared lock menu, since
        // neither applies when a lock is first being set.
        toolbar.menu.removeItem(R.id.forgotten_password_menu)
        toolbar.menu.removeItem(R.id.fingerprint_menu)
        eventListItem = toolbar.menu.findItem(R.id.events_list_menu)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.events_list_menu -> showEventList()
            }
            // Returns false for every item, the handled events-list item included.
            false
        }
    }


    private fun initListeners() {
        okButton.setOnClickListener {
            // Both fields are read as plain strings at click time; matching and saving are left to
            // the presenter.
            val password = passwordTextInputEditText.text.toString()
            val confirmPassword = passwordConfirmTextInputEditText.text.toString()
            actionListener.savePassword(password, confirmPassword)
        }
        // Fires on either a hardware Enter key event or the soft keyboard's Done action, and both
        // send the same pair of strings as the OK button.
        passwordConfirmTextInputEditText.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE
            ) {
                val password = passwordTextInputEditText.text.toString()
                val confirmPassword = passwordConfirmTextInputEditText.text.toString()
                actionListener.savePassword(password, confirmPassword)
            }
            // Returning false lets the editor go on with its default handling of the action.
            false
        }
    }

    private fun setSoftKeyboardInputMode() {
        // ADJUST_RESIZE shrinks the layout above the keyboard, and ALWAYS_HIDDEN keeps the
        // keyboard closed when the window gains focus. Both are set on the activity's window, not
        // on the dialog's.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    private fun initValues() {
        val event = ServiceLocator.eventHolder().currentEvent
        // The current event must carry lock properties; if it has none, the !! throws while the
        // view is built.
        val eventLockProperties = event.eventLockProperties!!
        val translator = ServiceLocator.translator()

        setEventImage(event.imgUrl)
        eventName.text = event.eventName
        title.text = translator.translate(eventLockProperties.lockTitle)
        subtitle.text = translator.translate(eventLockProperties.lockSubtitle)
        // fromValue can give null, and null falls into the else branch below, which sets the same
        // masked text input as PASSWORD.
        setKeyboardLayout(LockType.fromValue(eventLockProperties.lockType))
        eventListItem.title = translator.translate(EVENT_LIST_TEXT)
        passwordTextInputLayout.hint = translator.translate(PASSWORD_HINT_TEXT)
        passwordConfirmTextInputLayout.hint = translator.translate(PASSWORD_CONFIRM_HINT_TEXT)
    }

    private fun setEventImage(imageUrl: String?) {
        EventImageLoader.loadCircleImage(imageUrl, eventImage)
    }

    private fun setKeyboardLayout(lockType: LockType?) {
        when (lockType) {
            LockType.PIN -> {
                // PIN lock: a number-only keyboard with the typed digits masked by the password
                // transformation.
                passwordTextInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
                passwordTextInputEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                passwordConfirmTextInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
                passwordConfirmTextInputEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            LockType.PASSWORD -> {
                passwordTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                passwordTextInputEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                passwordConfirmTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                passwordConfirmTextInputEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            else -> {
                passwordTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                passwordTextInputEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                passwordConfirmTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                passwordConfirmTextInputEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        addHideMainToolbarListener()
    }

    private fun addHideMainToolbarListener() {
        // Without a main toolbar there is nothing to watch, so no listener is created and
        // hideMainToolbarListener stays null.
        if (mainToolbarView != null) {
            hideMainToolbarListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Checked on every global layout pass, so any layout change that makes the
                    // toolbar visible again is undone while the fragment is started.
                    if (mainToolbarView?.visibility == View.VISIBLE) {
                        hideToolbar()
                    }
                }
            }
            mainToolbarView?.viewTreeObserver?.addOnGlobalLayoutListener(hideMainToolbarListener)
        }
    }

    override fun onResume() {
        super.onResume()
        slideInBottomAndScaleUpFab()
    }

    private fun slideInBottomAndScaleUpFab() {
        // The OK button is hidden when the slide-in starts and scaled up only after it ends, so
        // the button appears once the sheet is in place.
        val slideInBottomAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.lock_slide_in_from_bottom)
        slideInBottomAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                scaleUpFab()
            }

            override fun onAnimationStart(animation: Animation) {
                okButton.visibility = View.GONE
            }
        })
        bottom.startAnimation(slideInBottomAnimation)
    }

    override fun onStop() {
        super.onStop()
        removeHideMainToolbarListener()
    }

    private fun removeHideMainToolbarListener() {
        if (hideMainToolbarListener != null) {
            // The field is not cleared, and the next onStart builds and adds a fresh listener
            // anyway.
            mainToolbarView?.viewTreeObserver?.removeOnGlobalLayoutListener(hideMainToolbarListener)
        }
    }


    private fun hideToolbar() {
        (requireActivity() as PrireRoActivity).supportActionBar?.hide()
    }

    private fun scaleUpFab() {
        val scaleUpAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.scale_up)
        scaleUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {
                // Made visible as the scale-up starts, so the button grows from its hidden state
                // instead of popping in.
                okButton.visibility = View.VISIBLE
            }
        })
        okButton.startAnimation(scaleUpAnimation)
    }


    override fun hideView() {
        (activity as PrireRoActivity?)?.let {
            hideKeyboard()
            it.onLockViewHidden()
            dismiss()
        }
    }

    override fun showError(lockFieldType: LockFieldType, errorMsg: String?) {
        // Lock field types other than the two password fields are ignored, so no error is shown
        // for them.
        when (lockFieldType) {
            LockFieldType.PASSWORD -> {
                passwordTextInputLayout.isErrorEnabled = true
                passwordTextInputLayout.error = errorMsg
            }
            LockFieldType.CONFIRM_PASSWORD -> {
                passwordConfirmTextInputLayout.isErrorEnabled = true
                passwordConfirmTextInputLayout.error = errorMsg
            }
            else -> {}
        }
    }

    override fun clearErrors() {
        // Both layouts are reset together, whichever field the presenter flagged before.
        passwordTextInputLayout.isErrorEnabled = false
        passwordTextInputLayout.error = ""
        passwordConfirmTextInputLayout.isErrorEnabled = false
        passwordConfirmTextInputLayout.error = ""
    }

    private fun hideKeyboard() {
        // Uses the fragment's current view, which is null once the view has been destroyed.
        KeyboardUtils.hide(activity, view)
    }

    private fun showEventList() {
        KeyboardUtils.hide(activity, view)
        // Navigates with the events list's action id and arguments and no extra navigation
        // options, after hiding the keyboard.
        val navController = NavHostFragment.findNavController(this)
        val direction = EventListFragment.navDirection()
        navController.navigate(direction.actionId, direction.arguments, null)
    }

    override fun showToastMessage(message: String?) {
        // requireActivity throws if the presenter calls this after the fragment has left its
        // activity.
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the click and editor listeners and empties both fields, so typed passwords do
        // not stay in the views after the view is destroyed.
        okButton.setOnClickListener(null)
        passwordConfirmTextInputEditText.setOnEditorActionListener(null)
        passwordTextInputEditText.text = null
        passwordConfirmTextInputEditText.text = null
    }
}
