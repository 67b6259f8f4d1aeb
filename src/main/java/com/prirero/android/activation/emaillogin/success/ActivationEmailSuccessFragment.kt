/*
 * Acts as the view side of an e-mail PIN presenter. The presenter is built in onCreate from the
 * app id and the fragment's arguments, and fills the page once the views are bound. User actions
 * go straight to the presenter: opening mail, resending, and Done on the PIN field. The presenter
 * answers through the EmailPinView callbacks, and the only state the fragment owns is the resend
 * countdown timer.
 */
package com.prirero.android.activation.emaillogin.success

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.sanofi17.R
import common.AppInfo
import o.EmailPinContract
import o.EmailPinPresenter
import androidx.core.view.ViewCompat

/**
 * The e-mail success page (R.id.to_fragment_email_success): tells the user a mail was sent, opens
 * the mail app, resends, and takes the PIN when the mail carries one. Missing from the first
 * commit; written from what o.EmailPinPresenter and its callers' arguments expect of the view.
 */
class ActivationEmailSuccessFragment : ActivationPageFragment(), EmailPinContract.EmailPinView {

    /**
     * Created in onCreate, before onCreateView, so it exists by the time the views are bound and
     * readArguments runs.
     */
    private lateinit var presenter: EmailPinContract.ActivationPresenter
    private lateinit var questionTextView: TextView
    private lateinit var resendTextView: TextView
    private lateinit var pinLayout: View
    private lateinit var pinEditText: EditText
    private lateinit var invalidCodeTextView: TextView
    private var countDown: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = EmailPinPresenter(AppInfo.getAppId(), arguments, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_activation_email_success, null)
        titleTextView = ViewCompat.requireViewById(view, R.id.titleTextView)
        descriptionTextView = ViewCompat.requireViewById(view, R.id.descriptionTextView)
        questionTextView = ViewCompat.requireViewById(view, R.id.questionTextView)
        button = ViewCompat.requireViewById(view, R.id.button)
        resendTextView = ViewCompat.requireViewById(view, R.id.resendTextView)
        progressBar = ViewCompat.requireViewById(view, R.id.progressBar)
        pinLayout = ViewCompat.requireViewById(view, R.id.pinLayout)
        pinEditText = ViewCompat.requireViewById(view, R.id.pinEditText)
        invalidCodeTextView = ViewCompat.requireViewById(view, R.id.invalidCodeTextView)
        // Runs only after every lookup above, since the presenter can reach the view methods
        // below, which read these lateinit fields.
        presenter.readArguments()
        presenter.showContent()
        return view
    }

    override fun onStart() {
        super.onStart()
        button.setOnClickListener { presenter.openEmailApp() }
        resendTextView.setOnClickListener { presenter.resendPin() }
        // Returns true, consuming the key, only for Done, which also hands the typed PIN to the
        // presenter; other editor actions fall through to default handling.
        pinEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) presenter.validatePin(pinEditText.text)
            actionId == EditorInfo.IME_ACTION_DONE
        }
    }

    override fun showPinLayout() {
        pinLayout.visibility = View.VISIBLE
    }

    override fun displayQuestionText(question: String) {
        questionTextView.text = question
    }

    override fun displayOpenEmailText(text: String) = displayButtonText(text)

    override fun displayResendText(text: String?) {
        resendTextView.text = text
        resendTextView.isEnabled = true
    }

    override fun showResendText() {
        resendTextView.visibility = View.VISIBLE
    }

    override fun hideResendText() {
        resendTextView.visibility = View.GONE
    }

    override fun startResendCountDown(resendText: String?, seconds: Int) {
        // Any running timer is cancelled first so two timers never write the label at once; the
        // label stays disabled until displayResendText enables it again.
        countDown?.cancel()
        resendTextView.isEnabled = false
        countDown = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left by integer division: with 4,500 ms left and a resendText of
                // Resend, the label reads "Resend (4)".
                resendTextView.text = "$resendText (${millisUntilFinished / 1000})"
            }

            // When time runs out, the presenter is asked to show the resend link again.
            override fun onFinish() = presenter.displayResend()
        }.start()
    }

    override fun openEmailApp() {
        // Opens the mail app's main screen rather than composing a mail; with no mail app, the
        // exception's message (or an empty text) is shown as a toast.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToastMessage(e.message ?: "")
        }
    }

    override fun showInvalidCodeLayout() {
        invalidCodeTextView.visibility = View.VISIBLE
    }

    override fun displayInvalidCodeText(text: String) {
        invalidCodeTextView.text = text
    }

    override fun clearPinFields(delayMillis: Long) {
        // The clear is posted to the field and runs after delayMillis, so the typed PIN stays
        // visible for that long.
        pinEditText.postDelayed({ pinEditText.text.clear() }, delayMillis)
    }

    override fun onDestroyView() {
        // Cancelled here so neither a tick nor onFinish reaches the views or the presenter once
        // the view is gone.
        countDown?.cancel()
        super.onDestroyView()
    }
}
