/*
 * Shows a password-recovery form with one email field, passes input and clicks to a presenter, and
 * displays what the presenter sends back. onCreate reads the optional email argument and builds
 * the presenter from it, the app id and this view. onCreateView binds the views and then calls
 * onViewCreated, so the presenter can set the hint or fill the field. Each edit goes to
 * onEmailChanged, and recover clicks reach the presenter only while isButtonEnabled is true. The
 * presenter answers with an error on the field or a move to the success page.
 */
package com.prirero.android.activation.accountlogin.recoverpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat

import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment

import common.AppInfo
import o.RecoverPasswordContracts
import o.AccountLoginPresenter as RecoverPasswordPresenter

class ActivationAccountRecoverPasswordFragment : ActivationPageFragment(), RecoverPasswordContracts.View {

  companion object {
    /**
     * Argument key under which callers pass an email to prefill; it is read once, in onCreate.
     */
    const val USER_EMAIL_ARG = "user_email"
  }

  private lateinit var emailTextInput: TextInputLayout
  private lateinit var presenter: RecoverPasswordContracts.Presenter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing arguments bundle and a missing key both fall back to an empty string, so the
    // presenter always gets a non-null value.
    val userEmailArg = arguments?.getString(USER_EMAIL_ARG) ?: ""
    presenter = RecoverPasswordPresenter(
        userEmailArg,
        AppInfo.getAppId(),
        this
    )
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
    val view = inflater.inflate(R.layout.fragment_account_recover_password, null)
    titleTextView = ViewCompat.requireViewById(view, R.id.titleTextView)
    descriptionTextView = ViewCompat.requireViewById(view, R.id.descriptionTextView)
    emailTextInput = ViewCompat.requireViewById(view, R.id.emailTextInput)
    button = ViewCompat.requireViewById(view, R.id.button)
    progressBar = ViewCompat.requireViewById(view, R.id.progressBar)
    presenter.onViewCreated()
    return view
  }

  override fun onStart() {
    super.onStart()
    initListeners()
  }

  private fun initListeners() {
    button.setOnClickListener {
      // isButtonEnabled is inherited state; while it is false the click stops here and the
      // presenter never sees it.
      if (isButtonEnabled) {
        presenter.onRecoverClicked()
      }
    }
    emailTextInput.editText?.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable) = Unit

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                     after: Int) = Unit

      // Passes the whole current text rather than the changed range, on every edit, including
      // setText calls made after onStart attaches this watcher.
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        presenter.onEmailChanged(s.toString())
      }

    })
  }

  override fun displayEmailInputHint(emailInputHint: String) {
    emailTextInput.hint = emailInputHint
  }

  override fun getEmailInputValue(): String {
    return emailTextInput.editText?.text.toString()
  }

  override fun setEmailInputValue(email: String) {
    emailTextInput.editText?.setText(email)
  }

  /**
   * The bundle built by the presenter is forwarded unchanged to the success destination.
   */
  override fun showRecoverSuccess(bundle: Bundle) = showFragment(R.id.to_fragment_email_success, bundle, true, false)

  override fun showErrorOnEmailInputField(errorMessage: String) {
    // Error mode is switched on before the message is set so the layout shows the message under
    // the field.
    emailTextInput.isErrorEnabled = true
    emailTextInput.error = errorMessage
  }

}
