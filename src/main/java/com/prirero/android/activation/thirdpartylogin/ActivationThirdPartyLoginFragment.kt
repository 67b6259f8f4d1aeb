/*
 * Drives the third-party login activation page as the screen half of a presenter pair. The
 * fragment creates its presenter in onCreate and wires the views in onCreateView, then calls
 * onReady. The presenter calls back into the Screen overrides to build the policy and form views,
 * read field values by tag, show errors and dialogs, and finally hand over an activation code. The
 * fragment then navigates to the sync screen.
 */
package com.prirero.android.activation.thirdpartylogin

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo

import o.ActivationView as ThirdPartyLoginContract
import o.ThirdPartyLoginPresenter
import o.BackEndErrorDialogs.show as showErrorDialog

class ActivationThirdPartyLoginFragment : ActivationPageFragment(), ThirdPartyLoginContract.Screen {

    /**
     * Assigned in onCreate, which runs before onCreateView calls onReady and before any click
     * listener exists.
     */
    private lateinit var presenter: ThirdPartyLoginContract.Listener
    private lateinit var formContainer: LinearLayout
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var noticesHtml: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ThirdPartyLoginPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_third_party_login_activation, null)

        formContainer = view.findViewById(R.id.formContainer)!!
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)!!

        // These fields belong to the base page and are filled before onReady, so anything the
        // presenter triggers from it finds them set.
        button = view.findViewById(R.id.continueButton)!!
        titleTextView = view.findViewById(R.id.title)!!
        descriptionTextView = view.findViewById(R.id.description)!!
        progressBar = view.findViewById(R.id.progressBar)!!
        noticesHtml = view.findViewById(R.id.noticesHtml)!!

        // Called only after every view field above is assigned, because the presenter's callbacks
        // write into these containers.
        presenter.onReady()

        return view
    }

    override fun onStart() {
        super.onStart()

        // Reinstalled on every start, which replaces the previous listener rather than stacking
        // another one.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks made while the base reports the button disabled are dropped, so submit runs
            // only after the presenter has enabled it.
            if (isButtonEnabled) {
                presenter.submit()
            }
        }
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // API 24 and later parse in compact mode; older releases use the deprecated one-argument
        // form.
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
        // Without this, links in the parsed HTML would render but not respond to taps.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        prireRoPolicyContainer.addView(createPrireRoPolicyView(legalRequirements))
    }

    /**
     * Each checkbox toggle asks the presenter to re-evaluate whether the continue button may be
     * enabled.
     */
    override fun onPolicyCheckBoxClicked() {
        presenter.updateButtonState()
    }

    override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, placeholder: String) {
        // The base tags the EditText; the layout takes the tag too, so the lookups below find it first.
        formContainer.addView(createTextInputField(fieldType, id, placeholder).apply { tag = id })
    }

    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        formContainer.addView(createSpinnerInputField(id, values, label))
    }

    /**
     * The tag decides the kind of lookup: a TextInputLayout returns its text, and a Spinner maps
     * its selected position through the adapter stored under the same id. An unknown tag or a
     * missing adapter yields "".
     */
    override fun getValueFromViewWithTag(id: String): String {
        return when (val view = formContainer.findViewWithTag<View?>(id)) {
            is TextInputLayout -> view.editText?.text.toString()
            is Spinner -> activationSpinnerDataAdapters[id]?.getValue(view.selectedItemPosition)
            else -> null
        } ?: ""
    }

    override fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String) {
        // A tag that matches no layout gives null here, so both assignments do nothing.
        val layout = formContainer.findViewWithTag<TextInputLayout>(id)
        layout?.isErrorEnabled = true
        layout?.error = errorMessage
    }

    fun clearErrorOnTextInputFieldWithId(id: String) {
        val layout = formContainer.findViewWithTag<TextInputLayout>(id)
        layout?.isErrorEnabled = false
        layout?.error = ""
    }

    override fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?) {
        // Only 401 gets its own dialog, and every other code shares one generic dialog. The
        // i18nKey argument is not used.
        if (errorCode == 401) {
            showErrorDialog(childFragmentManager, 1704, "account.tpl.unauthorized")
            return
        }

        showErrorDialog(childFragmentManager, 1601, "instantiation.activation_assistance")
    }

    override fun installEvent(activationCode: String) {
        val params = SyncParams.isAnInvitation(true).openedFromEventList(true)

        // Popping up to nav_graph inclusively empties the back stack, so pressing back from sync
        // cannot return to activation.
        NavHostFragment.findNavController(this@ActivationThirdPartyLoginFragment).navigate(
                SyncFragment.syncFragmentDirections(activationCode, null, null, params, null),
                NavOptions.Builder()
                        .setPopUpTo(R.id.nav_graph, true)
                        .build()
        )
    }
}
