/*
 * Shows the account-login landing page of activation and connects its views to a presenter that
 * supplies the text and picks where to navigate. onCreate creates the presenter before
 * onCreateView runs. onCreateView binds the title, description, manual-login text and button, then
 * tells the presenter the view exists. onStart forwards button and text clicks to the presenter,
 * which calls back to show text or move to the email or account login page.
 */
package com.prirero.android.activation.accountlogin.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat

import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment

import o.LoginLandingContracts
import o.LoginLandingPresenter

class ActivationAccountLoginLandingFragment : ActivationPageFragment(), LoginLandingContracts.View {

  /**
   * Set in onCreate, which runs before onCreateView, so the onViewCreated call there finds it
   * initialised.
   */
  private lateinit var presenter: LoginLandingContracts.Presenter
  private lateinit var loginManuallyTextView: TextView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    presenter = LoginLandingPresenter(this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
    val view = inflater.inflate(R.layout.fragment_account_login_activation_landing, null)
    // titleTextView, descriptionTextView and button are inherited fields; requireViewById throws
    // if the layout lacks the id, so a renamed id fails here.
    titleTextView = ViewCompat.requireViewById(view, R.id.title)
    descriptionTextView = ViewCompat.requireViewById(view, R.id.description)
    loginManuallyTextView = ViewCompat.requireViewById(view, R.id.loginManually)
    button = ViewCompat.requireViewById(view, R.id.button)
    // Runs only after every view is bound, so any callback such as displayLoginManuallyText finds
    // its view ready.
    presenter.onViewCreated()
    return view
  }

  override fun onStart() {
    super.onStart()
    initListeners()
  }

  private fun initListeners() {
    button.setOnClickListener {
      presenter.onLoginClicked()
    }
    loginManuallyTextView.setOnClickListener {
      presenter.onLoginManuallyClicked()
    }
  }

  override fun displayLoginManuallyText(text: String) {
    loginManuallyTextView.text = text
  }

  /**
   * The bundle comes from the presenter and is passed on unchanged; the flags match those used for
   * the account login page.
   */
  override fun showActivationEmailFragment(bundle: Bundle) = showFragment(R.id.to_fragment_email_login, bundle, true, false)

  override fun showActivationAccountLoginFragment() = showFragment(R.id.to_fragment_account_login, null, true, false)

  override fun onDestroyView() {
    super.onDestroyView()
    // Detaches the manual-login handler as the view goes away; onStart attaches it again for the
    // next view.
    loginManuallyTextView.setOnClickListener(null)
  }

}
