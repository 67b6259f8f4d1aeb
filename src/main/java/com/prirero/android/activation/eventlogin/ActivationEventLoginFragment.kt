/*
 * Wires a login form to ActivationPagePresenter, which is created in onCreate, told to display
 * once the views are bound, and fed each change of the two text fields. A button tap reaches
 * onLoginClicked only while the inherited isButtonEnabled flag is set. The presenter answers
 * through the LoginContract.View methods: it shows the event policy dialog, navigates to the sync
 * page, or shows a reopen dialog. Both onStart and every policy checkbox click run the presenter's
 * start step.
 */
package com.prirero.android.activation.eventlogin

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.widget.doOnTextChanged
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentActivationPageStandardPlusBinding
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import o.ActivationPagePresenter
import o.LoginContract

/**
 * Event login page ("standard_plus"): the event's code and the participant's e-mail; the event's
 * legal requirements are accepted before the event is installed.
 */
class ActivationEventLoginFragment : ActivationPageFragment(), LoginContract.View {

    private lateinit var presenter: ActivationPagePresenter
    private lateinit var binding: FragmentActivationPageStandardPlusBinding
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var noticesHtml: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ActivationPagePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentActivationPageStandardPlusBinding.inflate(inflater)
        val view = binding.root
        titleTextView = view.findViewById(R.id.title)!!
        descriptionTextView = binding.instructionsTextView
        button = view.findViewById(R.id.button)!!
        progressBar = view.findViewById(R.id.progressBar)!!
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)!!
        noticesHtml = view.findViewById(R.id.noticesHtml)!!

        // Runs after the inherited title, description, button and progress fields are bound, so
        // anything display writes lands in live views.
        presenter.display()
        // Each keystroke forwards the field's whole current text, not only the change; the
        // activation field's text goes to onPasswordChanged.
        binding.paxFieldTextInputLayout.editText?.doOnTextChanged { text, _, _, _ -> presenter.onEmailChanged(text.toString()) }
        binding.activationTextInputLayout.editText?.doOnTextChanged { text, _, _, _ -> presenter.onPasswordChanged(text.toString()) }
        return view
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
        button.setOnClickListener {
            // Taps while isButtonEnabled is false are dropped here rather than by disabling the
            // view.
            if (isButtonEnabled) presenter.onLoginClicked()
        }
    }

    override fun getEmailInputValue(): String = binding.paxFieldTextInputLayout.editText?.text.toString()

    override fun getPasswordInputValue(): String = binding.activationTextInputLayout.editText?.text.toString()

    override fun displayEmailInputHint(emailInputHint: String) {
        binding.paxFieldTextInputLayout.hint = emailInputHint
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        binding.activationTextInputLayout.hint = passwordInputHint
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        // Each call appends one more view built by the inherited createPrireRoPolicyView and
        // removes nothing, so a second call shows the requirements twice.
        prireRoPolicyContainer.addView(createPrireRoPolicyView(legalRequirements))
    }

    override fun onPolicyCheckBoxClicked() {
        // Re-runs the same presenter step that onStart runs, now that a checkbox has changed.
        presenter.onStart()
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // Compact mode separates block elements with a single line break; the movement method
        // below makes the HTML's links tappable.
        noticesHtml.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Once the event's requirements are accepted, this page's presenter goes on with the code. */
    override fun showEventPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>) {
        // Shown through childFragmentManager, so the dialog belongs to this page; it gets the
        // requirements under legal_requirements, and accepting passes the same activation code
        // back to the presenter.
        EventPolicyDialog.newInstance { presenter.onEventNameSelected(activationCode) }
            .apply { arguments = Bundle().apply { putSerializable("legal_requirements", legalRequirements) } }
            .show(childFragmentManager, "event_policy_dialog")
    }

    override fun activateWithActivationPlus(activationCode: String, activationPlus: NodeInfo.ActivationPlus) {
        // The sync page gets the code, two nulls, openedFromEventList(true) and the
        // activation-plus data.
        NavHostFragment.findNavController(this).navigate(SyncFragment.syncFragmentDirections(
                activationCode, null, null, SyncParams.openedFromEventList(true), activationPlus))
    }

    override fun showReopenEventDialog(activationCode: String, title: String, message: String) {
        // The platform's OK label is the only button text; the activation code goes to the
        // inherited showDialog with it.
        showDialog(title, message, getString(android.R.string.ok), "", activationCode)
    }
}
