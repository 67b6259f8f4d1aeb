/*
 * Collects the account password during activation and hands every decision to a presenter built in
 * onCreate from the app id and the email in the arguments. The presenter drives the screen back
 * through the contract callbacks: hint text, forgot-password text and visibility, input errors and
 * navigation to password recovery. Listeners are attached in onStart, and the text watcher and
 * forgot-password click are detached in onDestroyView.
 */
package com.prirero.android.activation.accountlogin.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.sanofi17.R
import app.AccountLoginPresenter as ActivationAccountPasswordPresenter
import common.ActivationPasswordContract
import common.AppInfo
import androidx.core.view.ViewCompat

class ActivationAccountPasswordFragment : ActivationPageFragment(), ActivationPasswordContract.View {

    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var forgotPasswordTextView: TextView
    private lateinit var presenter: ActivationPasswordContract.Presenter
    private lateinit var email: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to an empty string, so the presenter always receives a
        // non-null email.
        email = arguments?.getString(USER_EMAIL_ARG) ?: ""
        val token = AppInfo.getAppId()
        // The presenter has to exist here, before onCreateView, because onCreateView calls
        // onViewReady on it.
        presenter = ActivationAccountPasswordPresenter(token, email, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.activation_account_password_fragment, null)
        passwordTextInput = ViewCompat.requireViewById(v, R.id.passwordTextInput)
        forgotPasswordTextView = ViewCompat.requireViewById(v, R.id.forgotPasswordTextView)
        // button and progressBar are not declared here; they come from ActivationPageFragment and
        // are bound before the presenter is told the view is ready.
        button = ViewCompat.requireViewById(v, R.id.button)
        progressBar = ViewCompat.requireViewById(v, R.id.progressBar)
        // This call runs only after all four views are bound, so any display callback the
        // presenter makes in response finds them initialised.
        presenter.onViewReady()
        return v
    }

    override fun onStart() {
        super.onStart()
        initListeners()
        requestFocus()
    }

    private fun requestFocus() {
        passwordTextInput.requestFocus()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // isButtonEnabled comes from the base class; taps while it is false never reach the
            // presenter.
            if (isButtonEnabled) {
                presenter.onSubmitClicked()
            }
        }
        passwordTextInput.editText?.addTextChangedListener(textWatcher)
        forgotPasswordTextView.setOnClickListener {
            presenter.onForgotPasswordClicked()
        }
    }

    /**
     * Only onTextChanged does anything, and it passes no text along; the presenter reads the value
     * back through getPasswordInputValue.
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged()
        }

        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    override fun getPasswordInputValue(): String {
        return passwordTextInput.editText?.text.toString()
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
        passwordTextInput.editText?.contentDescription = passwordInputHint
    }

    override fun displayForgotPasswordText(forgotPasswordText: String) {
        forgotPasswordTextView.text = forgotPasswordText
    }

    override fun showErrorOnPasswordInputField(errorMessage: String) {
        // Once set, the error stays shown; nothing in this fragment clears it.
        passwordTextInput.isErrorEnabled = true
        passwordTextInput.error = errorMessage
    }

    override fun hideForgotPasswordText() {
        forgotPasswordTextView.visibility = View.GONE
    }

    override fun showForgotPasswordText() {
        forgotPasswordTextView.visibility = View.VISIBLE
    }

    override fun showRecoverPasswordFragment(email: String) {
        // The email goes out under the same key that onCreate reads, so the recovery destination
        // can read it the same way.
        showFragment(
                R.id.to_fragment_password_recover,
                bundleOf(USER_EMAIL_ARG to email),
                true,
                false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        // The watcher is removed first, so clearing the text here does not trigger
        // onPasswordChanged.
        passwordTextInput.editText?.text = null
        forgotPasswordTextView.setOnClickListener(null)
    }

    companion object {
        const val USER_EMAIL_ARG = "user_email"
    }
}
