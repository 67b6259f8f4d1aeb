/*
 * Serves as a base fragment for activation screens: it carries out the presenter's view contract
 * by updating a title, description, action button and progress bar, builds labelled text, spinner
 * and policy inputs at runtime, and turns the presenter's navigation requests into Navigation
 * component calls. onCreate builds the button tint and creates and starts the presenter, onStart
 * saves the window's soft-input mode and replaces it, onStop hides the keyboard and puts the saved
 * mode back, and onDestroyView tells the presenter the view is gone. The button colour passes
 * through tintColorStateList: setButtonColor rebuilds it and enableButton or disableButton apply
 * it. Spinner adapters are kept in a map keyed by field tag.
 */
package com.prirero.android.activation.activationpage

import android.app.AlertDialog
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.navdoc.WebViewNavDoc
import java.util.ArrayList
import common.ServiceLocator
import o.BaseActivationPresenter
import o.BaseContract
import o.telemetry
import o.ActivationSpinnerAdapter
import o.ActivationTextFormatter
import o.BackEndErrorDialogs
import o.KeyboardUtils
import shared.Logger

/**
 * The display methods write to lateinit views that this class never assigns, so a subclass must
 * set them before the presenter calls any of them, or the access throws.
 */
open class ActivationPageFragment : CoreFragment(),
        BaseContract.View,
        PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {
    //Layout elements for simple page
    protected lateinit var progressBar: ProgressBar
    protected lateinit var titleTextView: TextView
    protected lateinit var descriptionTextView: TextView
    protected lateinit var button: MaterialButton
    /**
     * Filled by createSpinnerInputField, one adapter per field tag; a second spinner with the same
     * tag replaces the earlier adapter.
     */
    protected var activationSpinnerDataAdapters = HashMap<String, ActivationSpinnerAdapter>()

    private lateinit var presenter: BaseContract.Presenter
    var buttonBackgroundColor: Int = 0
    var buttonFontTextColor: Int = 0
    /**
     * Mirrors the enabled state set by enableButton and disableButton; only this class and
     * subclasses can change it.
     */
    var isButtonEnabled: Boolean = false
        protected set
    lateinit var tintColorStateList: ColorStateList
    /**
     * Holds the window's soft-input mode from onStart so onStop can put it back; it is 0 if no
     * window was reachable.
     */
    private var currentSoftInputMode: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        buttonBackgroundColor = ContextCompat.getColor(requireContext(), R.color.prirero_orange)
        buttonFontTextColor = ContextCompat.getColor(requireContext(), android.R.color.white)
        // Order matters: a ColorStateList takes the first entry that matches, and the empty state
        // array matches any state, so the enabled entry must come first or the disabled colour
        // would always win.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf())
        val colors = intArrayOf(buttonBackgroundColor, ContextCompat.getColor(requireContext(), R.color.act_disabled_button_color))
        tintColorStateList = ColorStateList(states, colors)
        // start() runs here, before any view exists, so presenter calls made during start that
        // touch views depend on the subclass having already assigned them.
        presenter = object : BaseActivationPresenter(this, ServiceLocator.telemetry()) {}
        presenter.start()
    }

    override fun onStart() {
        super.onStart()
        view?.isClickable = true
        // The current mode must be saved before setSoftKeyboardInputMode overwrites it, otherwise
        // onStop would restore the mode this fragment set.
        saveCurrentSoftKeyboardInputMode()
        setSoftKeyboardInputMode()
    }

    private fun saveCurrentSoftKeyboardInputMode() {
        currentSoftInputMode = activity?.window?.attributes?.softInputMode ?: 0
    }

    private fun setSoftKeyboardInputMode() {
        // Pans the window instead of resizing it and keeps the keyboard hidden when the page
        // opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun onStop() {
        super.onStop()
        KeyboardUtils.hideKeyboard(requireContext(), view)
        // Hides the keyboard first, then restores the mode saved in onStart so the next screen
        // gets the window's earlier behaviour.
        restoreSoftInputMode(activity as PrireRoActivity)
    }

    private fun restoreSoftInputMode(prireRoActivity: PrireRoActivity?) {
        prireRoActivity?.window?.setSoftInputMode(currentSoftInputMode)
    }

    /**
     * Empty here; subclasses that show a policy view from createPrireRoPolicyView can override it
     * to react to the checkbox.
     */
    override fun onPolicyCheckBoxClicked() {}

    override fun displayTitleText(title: String) {
        titleTextView.text = title
    }

    override fun displayDescriptionText(description: String) {
        descriptionTextView.text = description
    }

    override fun displayButtonText(text: String) {
        button.text = text
        button.contentDescription = text
    }

    override fun enableButton() {
        isButtonEnabled = true
        button.isEnabled = true
        // The tint list holds both colours, so the same list serves enable and disable; isEnabled
        // picks the entry.
        button.backgroundTintList = tintColorStateList
    }

    override fun disableButton() {
        isButtonEnabled = false
        button.isEnabled = false
        button.backgroundTintList = tintColorStateList
    }

    override fun showButton() {
        button.visibility = View.VISIBLE
    }

    override fun hideButton() {
        button.visibility = View.GONE
    }

    /**
     * Only rebuilds the tint list; the new colour reaches the button on the next enableButton or
     * disableButton call.
     */
    override fun setButtonColor(buttonColor: Int) {
        buttonBackgroundColor = buttonColor
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf())
        val colors = intArrayOf(buttonColor, ContextCompat.getColor(requireContext(), R.color.act_disabled_button_color))
        tintColorStateList = ColorStateList(states, colors)
    }

    override fun setButtonFontColor(buttonFontColor: Int) {
        // Only stores the value in buttonFontTextColor, which callers and subclasses can read.
        buttonFontTextColor = buttonFontColor
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    /** Dynamic views creators  **/
    protected fun createPrireRoPolicyView(legalRequirements: ArrayList<LegalRequirement>): View {
        // A new policy creator is built on each call, with this fragment as its checkbox listener.
        return PrireRoPolicyCreator(requireActivity(), this).createPrireRoPolicyView(legalRequirements)
    }

    private fun createTextLabel(label: String): TextView {
        val textView = TextView(requireActivity())
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Converts dp to pixels with the system display density and truncates; at density 2.75, 35
        // dp gives 96.25, stored as 96 px.
        val left = (Resources.getSystem().displayMetrics.density * 35).toInt()
        val right = (Resources.getSystem().displayMetrics.density * 35).toInt()
        val top = (Resources.getSystem().displayMetrics.density * 20).toInt()
        val bottom = (Resources.getSystem().displayMetrics.density * 0).toInt()
        layoutParams.setMargins(left, top, right, bottom)
        textView.layoutParams = layoutParams
        val color = ContextCompat.getColor(requireActivity(), R.color.gray_dark)
        textView.setTextColor(color)

        textView.text = label
        return textView
    }

    protected fun createTextInputFieldWithLabel(fieldType: ActivationInfo.Field.FieldType, fieldTag: String, label: String, placeholder: String): LinearLayout {
        val container = LinearLayout(requireActivity())
        container.orientation = LinearLayout.VERTICAL
        container.gravity = Gravity.LEFT
        // Blank means empty or whitespace only, so a label of "  " adds no label view.
        if (!label.isBlank()) {
            container.addView(createTextLabel(label))
        }
        container.addView(createTextInputField(fieldType, fieldTag, placeholder))
        return container
    }

    protected fun createTextInputField(fieldType: ActivationInfo.Field.FieldType, fieldTag: String, hint: String): TextInputLayout {
        val textInputLayout = TextInputLayout(requireContext())
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val left = (Resources.getSystem().displayMetrics.density * 30).toInt()
        val right = (Resources.getSystem().displayMetrics.density * 30).toInt()
        val top = (Resources.getSystem().displayMetrics.density * 2).toInt()
        val bottom = 0
        layoutParams.setMargins(left, top, right, bottom)
        textInputLayout.layoutParams = layoutParams

        // The hint passes through ActivationTextFormatter before it is shown as the
        // TextInputLayout's floating hint.
        textInputLayout.hint = ActivationTextFormatter.format(hint)

        // The EditText uses the TextInputLayout's context and is added as its child, so the layout
        // can manage its hint.
        val editText = EditText(textInputLayout.context)
        textInputLayout.addView(editText)
        editText.id = View.generateViewId()
        // The tag carries fieldTag, linking the input view to the field it was built for.
        editText.tag = fieldTag
        editText.isSingleLine = true
        editText.maxLines = 1
        editText.setTextColor(Color.parseColor("#FF4A4A4A"))
        editText.setHintTextColor(Color.parseColor("#FF9B9B9B"))

        when (fieldType) {
            // Textfield and Email get the same input type, a text keyboard with the email-address
            // variation.
            ActivationInfo.Field.FieldType.Textfield -> {
                editText.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            ActivationInfo.Field.FieldType.Number -> {
                editText.inputType = InputType.TYPE_CLASS_NUMBER
            }
            ActivationInfo.Field.FieldType.Password -> {
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            ActivationInfo.Field.FieldType.Email -> {
                editText.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            else -> {
                // Any other field type is logged and keeps the EditText's default input type.
                Logger.log("Unknown field type")
            }
        }

        return textInputLayout
    }

    protected fun createSpinnerInputField(fieldTag: String, valuesForAdapter: List<ActivationInfo.Value>, label: String): View {
        val spinner: Spinner
        val container = LinearLayout(requireActivity())
        container.orientation = LinearLayout.VERTICAL

        if (!label.isBlank()) {
            container.addView(createTextLabel(label))
        }

        spinner = Spinner(requireActivity())
        // The id comes from the tag's hashCode, so the same tag always gives the same id.
        spinner.id = fieldTag.hashCode()
        spinner.tag = fieldTag
        val spinnerAdapter = ActivationSpinnerAdapter(requireActivity(), valuesForAdapter)
        activationSpinnerDataAdapters[fieldTag] = spinnerAdapter
        spinner.adapter = spinnerAdapter

        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With a label the spinner sits 15 dp below it with 30 dp on both sides; without one it
        // has 50 dp above, 30 dp on the left and no right margin.
        if (!label.isBlank()) {
            val left = (Resources.getSystem().displayMetrics.density * 30).toInt()
            val right = (Resources.getSystem().displayMetrics.density * 30).toInt()
            val top = (Resources.getSystem().displayMetrics.density * 15).toInt()
            val bottom = 0
            layoutParams.setMargins(left, top, right, bottom)
        } else {
            val left = (Resources.getSystem().displayMetrics.density * 30).toInt()
            val right = 0
            val top = (Resources.getSystem().displayMetrics.density * 50).toInt()
            val bottom = 0
            layoutParams.setMargins(left, top, right, bottom)
        }
        spinner.layoutParams = layoutParams

        container.addView(spinner)
        return container
    }

    /** End dynamic views creators  **/

    override fun showFragment(fragmentId: Int, args: Bundle?, allowCancel: Boolean, clearAllFragmentsFromBackstack: Boolean) {
        // Check if we need to clear the back stack or clear the current fragment
        val navOptions: NavOptions? = if (clearAllFragmentsFromBackstack) {
            // Clearing wins over allowCancel: popping to the graph itself, inclusive, empties the
            // graph's back stack, so the new page is its only entry.
            NavOptions.Builder().setPopUpTo(R.id.nav_graph, true, false).build()
        } else if (!allowCancel) {
            // Pops up to and including the current page, so back does not return to it.
            val currentId = NavHostFragment.findNavController(this).currentDestination?.id ?: fragmentId
            NavOptions.Builder().setPopUpTo(currentId, true, false).build()
        } else {
            // allowCancel true with no clearing is a plain push, so back returns to this page.
            null
        }

        // show the fragment
        NavHostFragment.findNavController(this)
                .navigate(fragmentId, args, navOptions)
    }

    override fun showToastMessage(message: String) {
        // Shows nothing when the fragment is not attached to a context.
        context?.let {
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showActivationEmailLoginFragment() {
        NavHostFragment.findNavController(this)
                .navigate(R.id.to_fragment_email_login, null, null)
    }

    override fun showActivationThirdPartyLoginFragment() {
        NavHostFragment.findNavController(this)
                .navigate(R.id.to_fragment_third_party, null, null)
    }

    override fun showActivationSsoFragment() {
        NavHostFragment.findNavController(this)
                .navigate(R.id.to_fragment_sso, null, null)
    }

    override fun showActivationEventLoginFragment() {
        NavHostFragment.findNavController(this)
                .navigate(R.id.to_fragment_event_login, null, null)
    }

    override fun showActivationAccountLoginLandingFragment() {
        NavHostFragment.findNavController(this)
                .navigate(R.id.to_fragment_account_login_landing, null, null)
    }

    override fun showActivationUniversalLoginFragment() {
        NavHostFragment.findNavController(this)
                .navigate(R.id.to_fragment_universal_login, null, null)
    }

    override fun showActivationWithScanFragment() {
        val navDoc = WebViewNavDoc()
        val navDocBundle = Bundle()
        // The scan page gets a new default WebViewNavDoc under the "nav_doc" key.
        navDocBundle.putSerializable("nav_doc", navDoc)
        NavHostFragment.findNavController(this)
                .navigate(R.id.to_fragment_activation_scan, navDocBundle, null)
    }

    override fun showActivationPublicLoginFragment() {
        NavHostFragment.findNavController(this)
                .navigate(R.id.to_fragment_public_login, null, null)
    }

    override fun showActivationListPageFragment() {
        NavHostFragment.findNavController(this)
                .navigate(R.id.to_fragment_activation_list, null, null)
    }

    override fun showEventPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>) {
        // Accepting the dialog hands the activation code back to the presenter through
        // onPolicyAccepted.
        val eventPolicyDialog = EventPolicyDialog.newInstance {
            presenter.onPolicyAccepted(activationCode)
        }

        val args = Bundle()
        // The requirements go in the dialog's arguments rather than its constructor.
        args.putSerializable("legal_requirements", legalRequirements)
        eventPolicyDialog.arguments = args

        // Shown on the child fragment manager under the tag "event_policy_dialog", so it is tied
        // to this fragment.
        eventPolicyDialog.show(childFragmentManager, "event_policy_dialog")
    }

    override fun showEventListFragment(email: String) {
        val navController = NavHostFragment.findNavController(this)
        // Starts from the directions built for the event list, passing false, then adds the email
        // under NEW_ACCOUNT to that same arguments bundle.
        val directions = EventListFragment.navDirection(false)
        val arguments = directions.arguments
        arguments.putString(EventListFragment.NEW_ACCOUNT, email)
        // Pops the whole graph so the event list becomes the only entry and back cannot return to
        // activation pages.
        val options = NavOptions.Builder().setPopUpTo(R.id.nav_graph, true, false).build()
        navController.navigate(directions.actionId, arguments, options)
    }

    override fun showDialog(title: String, message: String, positiveButtonText: String, negativeButtonText: String, additionalData: Any?) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(title)
        builder.setMessage(message)

        // A button is added only for non-empty text; with both texts empty the dialog has no
        // buttons, and closing it another way does not call onDialogDismissed.
        if (positiveButtonText.isNotEmpty()) {
            builder.setPositiveButton(positiveButtonText) { _, _ ->
                presenter.onDialogDismissed()
            }
        }

        if (negativeButtonText.isNotEmpty()) {
            builder.setNegativeButton(negativeButtonText) { _, _ ->
                presenter.onDialogDismissed()
            }
        }

        val dialog = builder.create()
        dialog.show()
    }

    override fun showNoInternetDialog() {
        NoInternetDialog().show(childFragmentManager, "no_internet_dialog")
    }

    override fun showBackEndErrorDialog(responseCode: Int, message: String?) {
        // When the message is null, "general.operation_failed" is passed in its place.
        BackEndErrorDialogs.show(childFragmentManager, responseCode, message
                ?: "general.operation_failed")
    }

    /**
     * Returns the view's lifecycle owner, which ends at onDestroyView, not the fragment's own.
     */
    override fun getLifecycleOwner() = viewLifecycleOwner

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is told once the view is gone; a later start would need a new onCreate.
        presenter.onViewDestroyed()
        // The isInitialized check avoids an exception when a subclass never assigned button.
        if (::button.isInitialized) {
            button.setOnClickListener(null)
        }
    }

    /**
     * Returns the fixed name "activation" for every page built on this class unless a subclass
     * overrides it.
     */
    override fun getViewName() = "activation"
}
