/*
 * Screen where the user sets and confirms a password to create an account, with all decisions left
 * to a presenter that this fragment drives and is driven by. The presenter is built in onCreate
 * from the email argument; onCreateView binds the widgets and then tells the presenter the view is
 * ready, so it can push hints, policy views and notices back through the display methods. Every
 * keystroke in either password field is forwarded to the presenter, which answers with
 * descriptions and match messages. Listeners are attached in onStart and detached in
 * onDestroyView.
 */
package com.prirero.android.activation.accountlogin.create

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList
import common.AppInfo
import o.AccountCreatePassword as ActivationAccountCreatePresenter
import o.AccountCreatePasswordContract as ActivationAccountCreateContract

class ActivationAccountCreateFragment : ActivationPageFragment(),
    ActivationAccountCreateContract.View {
    companion object {
        /**
         * Argument key the caller puts the user's email under; a missing value becomes an empty
         * string in onCreate.
         */
        const val USER_EMAIL_ARG = "user_email"
    }

    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var presenter: ActivationAccountCreateContract.Presenter
    private lateinit var passwordDescriptionTextView: TextView
    private lateinit var passwordConfirmTextInput: TextInputLayout
    private lateinit var passwordConfirmDescriptionTextView: TextView
    private lateinit var noticesHtml: TextView

    /**
     * Forwards the password field's full current text to the presenter on every change; the other
     * two callbacks are unused.
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            presenter.onPasswordChanged(s.toString())
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) { /* no-op*/
        }

        override fun afterTextChanged(s: Editable?) { /* no-op*/
        }
    }

    /**
     * Same as textWatcher but for the confirmation field, so the presenter can compare the two
     * entries.
     */
    private val confirmTextWatcher = object : TextWatcher {
        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            presenter.onPasswordConfirmChanged(s.toString())
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) { /* no-op*/
        }

        override fun afterTextChanged(s: Editable?) { /* no-op*/
        }
    }

    /**
     * The presenter outlives view recreation because it is created here rather than in
     * onCreateView, and it gets this fragment as its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = arguments?.getString(USER_EMAIL_ARG).orEmpty()
        presenter = ActivationAccountCreatePresenter(
            AppInfo.getAppId(),
            email,
            this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        val view = inflater.inflate(R.layout.fragment_account_login_creation, null)

        prireRoPolicyContainer = ViewCompat.requireViewById(view, R.id.prireRoPolicyContainer)
        passwordTextInput = ViewCompat.requireViewById(view, R.id.passwordTextInput)
        passwordDescriptionTextView = ViewCompat.requireViewById(view, R.id.passwordDescriptionTextView)
        passwordConfirmTextInput = ViewCompat.requireViewById(view, R.id.passwordConfirmTextInput)
        passwordConfirmDescriptionTextView = ViewCompat.requireViewById(view, R.id.passwordConfirmDescriptionTextView)
        // button and progressBar are fields inherited from ActivationPageFragment, assigned here.
        button = ViewCompat.requireViewById<MaterialButton>(view, R.id.button)
        progressBar = ViewCompat.requireViewById<ProgressBar>(view, R.id.progressBar)
        noticesHtml = ViewCompat.requireViewById(view, R.id.noticesHtml)
        // Must come after every field above is bound, because the presenter may call back into
        // display methods that touch them.
        presenter.onViewReady()
        return view
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        // Clicks are ignored while the inherited isButtonEnabled flag is false.
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onCreateAccountClicked()
            }
        }

        passwordTextInput.editText?.addTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.addTextChangedListener(confirmTextWatcher)
    }

    /**
     * Each call appends one more policy view to the container; earlier ones are not removed.
     */
    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val view = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(view)
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // From API 24 the compact mode is used, which puts less spacing between block elements;
        // older versions only have the single-argument form.
        noticesHtml.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(html)
            }
        // Needed so links inside the parsed HTML respond to taps.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Policy checkbox clicks arrive here from the parent page and are passed to the presenter.
     */
    override fun onPolicyCheckBoxClicked() {
        presenter.onPolicyCheckBoxClicked()
    }

    override fun displayPasswordInputHint(
        passwordInputHint: String
    ) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayPasswordConfirmationInputHint(
        passwordConfirmationInputHint: String
    ) {
        passwordConfirmTextInput.hint = passwordConfirmationInputHint
    }

    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    override fun getPasswordInputValue(): String {
        return passwordTextInput.editText?.text.toString()
    }

    override fun getPasswordConfirmationInputValue(): String {
        return passwordConfirmTextInput.editText?.text.toString()
    }

    override fun displayPasswordConfirmMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(Color.GREEN)
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordConfirmNotMatch(message: String) {
        // Opaque grey for the not-matching state, in contrast with green for a match.
        passwordConfirmDescriptionTextView.setTextColor(Color.parseColor("#FF9B9B9B"))
        passwordConfirmDescriptionTextView.text = message
    }

    /**
     * colorCode is a color resource id, resolved through the fragment's resources before being
     * applied.
     */
    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescriptionTextView.text = description
        passwordDescriptionTextView.setTextColor(resources.getColor(colorCode))
    }

    override fun showErrorDialog(
        title: String,
        message: String,
        labelPositiveButton: String
    ) {
        // The empty positive-button listener relies on AlertDialog closing itself when a button is
        // pressed.
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(labelPositiveButton) { _, _ -> }
            .create()
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Watchers are removed before the text is cleared so that clearing does not send empty
        // values to the presenter.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
        passwordConfirmTextInput.editText?.text = null
        passwordTextInput.editText?.text = null
    }
}
