/*
 * A full-screen dialog that locks the current event behind a master password and acts as the view
 * half of a presenter pair. onCreate builds the presenter for the current event, and onCreateView
 * wires the views, toolbar menu and input listeners. The OK button or the keyboard's done or enter
 * key sends the typed password to presenter.checkPassword, and the presenter answers through the
 * LockView callbacks below. While shown, the activity's main toolbar is kept hidden between
 * onStart and onStop. hideView restores the activity's soft input mode and notifies the activity
 * before dismissing.
 */
package com.prirero.android.lock.event.show

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.renderscript.RenderScript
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
import com.prirero.android.onLockHidden
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.lock.event.fingerprint.FingerprintDialog
import com.prirero.android.lock.event.view.LockBottomSheet

import o.KeyboardUtils as ActivityUtils
import o.DeviceUtils
import androidx.appcompat.app.AlertDialog
import common.PrireRoApplication as AppContextHolder
import common.ServiceLocator
import o.BlurTransformation
import app.ImageLoader as EventImageLoader
import common.FingerprintContract
import o.LockContract
import o.LockManager
import o.LockPresenter as LockPresenterImpl
import com.google.android.material.textfield.TextInputEditText as PasswordEditText
import common.ViewBlur as RenderScriptHolder

class ShowLockFragment : DialogFragment(), LockContract.LockView {

    companion object {

        /**
         * Put into the navigation arguments as true by showEventList, so the event list can tell
         * it was opened from the lock.
         */
        const val OPEN_EVENT_LIST_FROM_EVENT_LOCK = "openEventListFromEventLock"

        private const val BLUR_RADIUS = 25
        /**
         * Together with NAVIGATION_BAR, a key into the theme's default section, giving the color
         * used when the blurred image cannot be loaded.
         */
        private const val BACKGROUND_COLOR = "background_color"
        private const val NAVIGATION_BAR = "navigation_bar"
        // Translations
        private const val LOCK_TITLE_TEXT = "event_lock.label.title"
        /**
         * These keys are resolved by the translator in initValues; the forgotten-password dialog
         * uses inline keys instead.
         */
        private const val LOCK_SUBTITLE_TEXT = "event_lock.label.login_subtitle"
        private const val EVENT_LIST_TEXT = "eventslist.title"
        private const val FORGOT_PASSWORD_TEXT = "event_lock.label.forgotten_password"
        private const val FINGERPRINT_TEXT = "event_lock.label.fingerprint"
        private const val PASSWORD_HINT_TEXT = "event_lock.label.enter_master_password"

        fun newInstance(): ShowLockFragment {
            return ShowLockFragment()
        }
    }

    /**
     * Assigned in onCreate, which runs before onCreateView attaches the listeners that call it.
     */
    private lateinit var presenter: LockContract.LockPresenter

    private lateinit var bottom: RelativeLayout
    private lateinit var eventImage: ImageView
    private lateinit var blurredBackground: ImageView
    private lateinit var eventName: TextView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var passwordTextInputLayout: TextInputLayout
    private lateinit var passwordTextInputEditText: PasswordEditText
    private lateinit var okButton: FloatingActionButton
    private lateinit var toolbar: Toolbar
    private lateinit var forgotPasswordItem: MenuItem
    private lateinit var fingerprintItem: MenuItem
    private lateinit var eventListItem: MenuItem

    /**
     * The activity's soft input mode from before the lock changed it; hideView writes it back.
     */
    private var currentSoftInputMode: Int = 0
    /**
     * Set by the presenter through showFingerprintDialogOnResume and read at the end of onResume.
     */
    private var showFingerprintDialogOnResume: Boolean = false

    /**
     * Looked up in the activity, not in this dialog, and may be null; both listener methods skip
     * their work when it is.
     */
    private var mainToolbarView: View? = null
    /**
     * Added in onStart and removed in onStop, so the toolbar is watched only while this fragment
     * is started.
     */
    private var hideMainToolbarListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var fingerprintView: FingerprintContract.Screen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it is called from
        // onCreate.
        setDialogFullScreen()
        val event = ServiceLocator.eventHolder().currentEvent
        presenter = LockPresenterImpl(LockManager, event, this)
    }

    private fun setDialogFullScreen() {
        // force fullscreen style
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_lock, container, true)
        blurredBackground = view.findViewById<ImageView>(R.id.blurred_view)!!
        toolbar = view.findViewById<Toolbar>(R.id.header_layout)!!
        eventImage = view.findViewById<ImageView>(R.id.event_icon)!!
        eventName = view.findViewById<TextView>(R.id.event_name)!!
        title = view.findViewById<TextView>(R.id.lock_title)!!
        subtitle = view.findViewById<TextView>(R.id.lock_description)!!
        passwordTextInputLayout = view.findViewById<TextInputLayout>(R.id.passwordTextInputLayout)!!
        passwordTextInputEditText = view.findViewById<PasswordEditText>(R.id.password)!!
        okButton = view.findViewById<FloatingActionButton>(R.id.ok_button)!!
        bottom = view.findViewById<RelativeLayout>(R.id.bottom_sheet)!!

        // Captured here so that onStart and onStop can add and remove the layout listener on the
        // same view.
        mainToolbarView = requireActivity().findViewById<View>(R.id.main_toolbar)

        initBlurredBackground()
        initToolbar()
        initListeners()
        // Must follow initToolbar, because initValues sets titles on the menu items that
        // initToolbar looks up.
        initValues()

        // Saving has to come first; the next call overwrites the window's mode.
        saveCurrentSoftKeyboardInputMode()
        setSoftKeyboardInputMode()

        return view
    }

    private fun initBlurredBackground() {
        // Read before the try so the fallback color is available in the catch block.
        val backgroundColor = ThemeHelper.instance().loadTheme().default.get(NAVIGATION_BAR).get(BACKGROUND_COLOR).asText()
        try {
            // create the shared RenderScript instance once
            val appContext = AppContextHolder.getContext()
            // The RenderScript holder is created at most once and kept in
            // RenderScriptHolder.instance, so later calls reuse it.
            if (RenderScriptHolder.instance == null) {
                val holder = RenderScriptHolder()
                RenderScriptHolder.instance = holder
                holder.renderScript = RenderScript.create(appContext)
            }
            Glide.with(requireContext())
                    .asBitmap()
                    .load(Uri.parse("file:///android_asset/theme/background_phone.png"))
                    .transform(BlurTransformation(requireContext()))
                    .into(blurredBackground)
        }catch (ex: IllegalArgumentException){
            // Only IllegalArgumentException is handled; in that case a flat theme color replaces
            // the blurred image.
            blurredBackground.background = ColorDrawable(Color.parseColor(backgroundColor))
        }

    }

    private fun initToolbar() {
        // Clearing first keeps a second onCreateView from inflating the menu items twice.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.lock_menu)
        forgotPasswordItem = toolbar.menu.findItem(R.id.forgotten_password_menu)
        fingerprintItem = toolbar.menu.findItem(R.id.fingerprint_menu)
        // fingerprintItem was already looked up above, so initValues can still set its title after
        // the item is removed from the menu.
        if (!DeviceUtils.hasFingerprintSensor(requireContext())) {
            toolbar.menu.removeItem(R.id.fingerprint_menu)
        }
        eventListItem = toolbar.menu.findItem(R.id.events_list_menu)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.forgotten_password_menu -> showForgottenPasswordDialog()
                R.id.events_list_menu -> showEventList()
                R.id.fingerprint_menu -> showFingerprintDialog()
            }
            // Returning false reports the click as not consumed to the toolbar.
            false
        }
    }

    private fun initListeners() {
        okButton.setOnClickListener {
            val password = passwordTextInputEditText.text.toString()
            presenter.checkPassword(password)
        }

        passwordTextInputEditText.setOnEditorActionListener { v, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                val password = passwordTextInputEditText.text.toString()
                presenter.checkPassword(password)
            }
            // Returning false leaves the editor's default handling of the action in place.
            false
        }

        passwordTextInputEditText.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                hideKeyboard()
            }
        }
    }

    private fun initValues() {
        // The event is fetched from the service locator again rather than taken from the
        // presenter.
        val event = ServiceLocator.eventHolder().currentEvent
        val translator = ServiceLocator.translator()
        setEventImage(event.imgUrl)
        eventName.text = event.eventName
        // Labels
        title.text = translator.translate(LOCK_TITLE_TEXT)
        subtitle.text = translator.translate(LOCK_SUBTITLE_TEXT)
        eventListItem.title = translator.translate(EVENT_LIST_TEXT)
        forgotPasswordItem.title = translator.translate(FORGOT_PASSWORD_TEXT)
        fingerprintItem.title = translator.translate(FINGERPRINT_TEXT)
        passwordTextInputLayout.hint = translator.translate(PASSWORD_HINT_TEXT)
    }

    private fun saveCurrentSoftKeyboardInputMode() {
        // get current soft input mode so we could restore it later
        currentSoftInputMode = requireActivity().window.attributes.softInputMode
    }

    /**
     * Sets the soft input mode used while the lock is shown: resize the window and keep the keyboard hidden.
     * */
    private fun setSoftKeyboardInputMode() {
        currentSoftInputMode = requireActivity().window.attributes.softInputMode
        // ADJUST_RESIZE shrinks the window when the keyboard opens so the bottom sheet stays
        // visible, and ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus.
        requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    private fun setEventImage(url: String?) {
        // The URL may be null; it is passed on unchanged.
        EventImageLoader.loadCircleImage(url, eventImage)
    }

    override fun onStart() {
        super.onStart()
        addHideMainToolbarListener()
        // Runs on every start, so dialogs opened by other screens are closed each time the lock
        // comes back.
        dismissUnwantedDialogs()
    }

    private fun addHideMainToolbarListener() {
        val currentToolbar = mainToolbarView
        if (currentToolbar != null) {
            // Fires on every global layout of the main toolbar and hides the action bar again
            // whenever the toolbar becomes visible.
            hideMainToolbarListener = ViewTreeObserver.OnGlobalLayoutListener {
                if (currentToolbar.visibility == View.VISIBLE) {
                    hideToolbar()
                }
            }
            currentToolbar.viewTreeObserver.addOnGlobalLayoutListener(hideMainToolbarListener)
        }
    }

    private fun dismissUnwantedDialogs() {
        // The first two are closed with dismissAllowingStateLoss, which does not throw if state
        // has already been saved; the rest use dismiss.
        dismissAlertDialogIfPresent()
        dismissRemoveInstalledEventDialogIfPresent()
        dismissPdfAnnotationEditorIfPresent()
        dismissEditLockDialogIfPresent()
        dismissWarningPhotoDialogFilterIfPresent()
        dismissEventPolicyDialogIfPresent()
        dismissScannerBottomSheetIfPresent()
        dismissFullVideoFeedDialogIfPresent()
    }

    private fun dismissAlertDialogIfPresent() {
        (parentFragmentManager.findFragmentByTag("alert_dialog") as DialogFragment?)?.dismissAllowingStateLoss()
    }

    private fun dismissRemoveInstalledEventDialogIfPresent() {
        (parentFragmentManager.findFragmentByTag("remove_installed_event_dialog") as DialogFragment?)?.dismissAllowingStateLoss()
    }

    private fun dismissPdfAnnotationEditorIfPresent() {
        (parentFragmentManager.findFragmentByTag("PSPDFKit.AnnotationEditor") as DialogFragment?)?.dismiss()
    }

    private fun dismissEditLockDialogIfPresent() {
        (parentFragmentManager.findFragmentByTag("event_lock_settings") as DialogFragment?)?.dismiss()
    }

    private fun dismissWarningPhotoDialogFilterIfPresent() {
        (parentFragmentManager.findFragmentByTag("warning_photo_dialog") as DialogFragment?)?.dismiss()
    }

    private fun dismissScannerBottomSheetIfPresent() {
        (fragmentManager!!.findFragmentByTag("ScannerDialogBottomSheet") as LockBottomSheet?)?.dismiss()
    }

    private fun dismissEventPolicyDialogIfPresent() {
        (parentFragmentManager.findFragmentByTag("event_policy_dialog") as DialogFragment?)?.dismiss()
    }

    private fun dismissFullVideoFeedDialogIfPresent() {
        (parentFragmentManager.findFragmentByTag("FeedExpandedVideoDialog") as DialogFragment?)?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Replayed on every resume, so the bottom sheet slides in and the OK button scales up each
        // time.
        slideInBottomAndScaleUpFab()
        presenter.onResume()
        presenter.start()
        // Checked after the presenter calls, so if the presenter sets the flag during them, the
        // dialog opens in this same resume; showFingerprintDialog skips it when one is already
        // shown.
        if (showFingerprintDialogOnResume) {
            showFingerprintDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        removeHideMainToolbarListener()
    }

    private fun removeHideMainToolbarListener() {
        val listener = hideMainToolbarListener
        if (listener != null && mainToolbarView != null) {
            // Pairs with addHideMainToolbarListener; otherwise the toolbar's observer would keep a
            // listener that refers to this fragment.
            mainToolbarView!!.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    private fun slideInBottomAndScaleUpFab() {
        // The OK button is hidden while the sheet slides in, and the end of that slide starts
        // scaleUpFab, which shows the button again.
        val bottomSheetLockSlideAnimation = AnimationUtils.loadAnimation(activity, R.anim.lock_slide_in_from_bottom)

        bottomSheetLockSlideAnimation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                // hide OK button (FAB), as it will be scaled up (made visible) after the bottom sheet was slided in
                okButton.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animation) {
                scaleUpFab()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        bottom.startAnimation(bottomSheetLockSlideAnimation)
    }

    private fun scaleUpFab() {
        val scaleUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_up)
        scaleUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                okButton.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}
        })
        okButton.startAnimation(scaleUpAnimation)
    }

    /**
     * Hides [ShowLockFragment] by dismissing it. In addition restores soft input mode and hides keyboard.
     */
    override fun hideView() {
        // If the fragment is detached, the activity is null and nothing happens, including the
        // dismiss.
        val activity = super.getActivity() as PrireRoActivity?
        if (activity != null) {
            // Restoring before dismissing returns the window to the mode saved in
            // saveCurrentSoftKeyboardInputMode.
            restoreSoftInputMode(activity)
            hideKeyboard()
            activity.onLockHidden()
            dismiss()
        }
    }

    private fun restoreSoftInputMode(activity: PrireRoActivity) {
        activity.window.setSoftInputMode(currentSoftInputMode)
    }

    override fun showError(error: String) {
        passwordTextInputLayout.isErrorEnabled = true
        // The error stays on the layout until showError is called again or the view is rebuilt.
        passwordTextInputLayout.error = error
    }

    override fun showFingerprintDialogOnResume(newValue: Boolean) {
        showFingerprintDialogOnResume = newValue
    }

    override fun disableFingerprintAuth() {
        toolbar.menu.removeItem(R.id.fingerprint_menu)
    }

    private fun hideKeyboard() {
        // activity and view may be null here; they are passed through unchanged.
        ActivityUtils.hideKeyboard(activity, view)
    }

    private fun hideToolbar() {
        val activity = super.getActivity() as PrireRoActivity?
        if (activity != null && activity.supportActionBar != null) {
            // The action bar is hidden, while the listener that calls this checks the main_toolbar
            // view's visibility.
            activity.supportActionBar!!.hide()
        }
    }

    fun showToastMessage(message: String?) {
        // Posting onto the view's queue lets this be called from any thread; when the view is
        // null, no toast is shown.
        view?.post {
            Toast.makeText(AppContextHolder.getContext().applicationContext, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows dialog explaining what to do when master password is forgotten.
     */
    private fun showForgottenPasswordDialog() {
        val translator = ServiceLocator.translator()
        val alertDialog = AlertDialog.Builder(requireActivity())
                .setTitle(translator.translate("event_lock.forgot_password.title"))
                .setMessage(translator.translate("event_lock.forgot_password.info"))
                .setPositiveButton(translator.translate("general.ok"), null)
                .create()
        alertDialog.show()
    }

    override fun showEventList() {
        ActivityUtils.hideKeyboard(activity, view)
        // The lock is dismissed and the activity notified before navigating, so the event list is
        // not opened under the lock.
        hideView()
        var actionNavigate = EventListFragment.navDirection()
        // The flag is written into the direction's own argument bundle, which is then passed to
        // navigate.
        actionNavigate.arguments.putBoolean(ShowLockFragment.OPEN_EVENT_LIST_FROM_EVENT_LOCK, true)
        var navController = NavHostFragment.findNavController(this@ShowLockFragment)
        navController.navigate(actionNavigate.actionId, actionNavigate.arguments, null)
    }

    /**
     * Show fingerprint dialog.
     */
    private fun showFingerprintDialog() {
        // Checks the child fragment manager for the "fingerprint_dialog" tag, so repeated menu
        // taps or resumes do not stack dialogs.
        if (!isFingerprintDialogDisplayed) {
            ActivityUtils.hideKeyboard(activity, view)
            fingerprintView = FingerprintDialog.newInstance()
            (fingerprintView as FingerprintDialog).show(childFragmentManager)
        }
    }

    /**
     * Returns true if fingerprint dialog is currently displayed, false otherwise.
     *
     * @return true if fingerprint dialog is displayed, false otherwise
     */
    private val isFingerprintDialogDisplayed: Boolean
        get() = childFragmentManager.findFragmentByTag("fingerprint_dialog") != null

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are removed and the typed password is cleared, so nothing stays in the field
        // once the view is destroyed.
        passwordTextInputEditText.setOnEditorActionListener(null)
        passwordTextInputEditText.onFocusChangeListener = null
        passwordTextInputEditText.text = null
    }
}
