/*
 * Shows the single sign-on activation step: policy checkboxes built from legal requirements, an
 * optional HTML notice block with clickable links, and a submit button. ActivationSsoPresenter is
 * created in onCreate with this fragment as its view and is told onViewReady after all views are
 * bound. It then drives the screen through the view callbacks and finally calls openActivationUrl,
 * which makes sure the URL carries a scheme parameter and opens it in a custom tab via the
 * navigation controller.
 */
package com.prirero.android.activation.singlesignon

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import o.LegalRequirementsContract as ActivationSsoContract
import o.ActivationSsoPresenter
import o.AppConfigProvider
import shared.Logger
import common.CustomTabArguments

class ActivationSsoFragment : ActivationPageFragment(), ActivationSsoContract.View {

    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var noticesHtml: TextView
    private lateinit var presenter: ActivationSsoContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ActivationSsoPresenter(
            view = this
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_sso_activation, null)

        // Each lookup uses !!, so a missing id fails here with a NullPointerException.
        prireRoPolicyContainer = rootView.findViewById(R.id.prireRoPolicyContainer)!!
        titleTextView = rootView.findViewById<TextView>(R.id.title)!!
        descriptionTextView = rootView.findViewById<TextView>(R.id.description)!!
        button = rootView.findViewById<MaterialButton>(R.id.button)!!
        noticesHtml = rootView.findViewById(R.id.noticesHtml)!!

        presenter.onViewReady()
        return rootView
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // isButtonEnabled is inherited, so the submit only reaches the presenter while the
            // base fragment holds it enabled.
            if (isButtonEnabled) {
                presenter.onSubmit()
            }
        }
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val view = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(view)
    }

    /**
     * Forwards a checkbox toggle so the presenter can react to the policy state.
     */
    override fun onPolicyCheckBoxClicked() {
        presenter.onPolicyCheckBoxToggled()
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // FROM_HTML_MODE_COMPACT is only available from API 24; older devices use the
        // single-argument form.
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION") // for old API versions
            Html.fromHtml(html)
        }
        // Without LinkMovementMethod the links in the rendered HTML would show but not respond to
        // taps.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * A null endpoint is only logged; nothing navigates.
     */
    override fun openActivationUrl(endPoint: String?) {
        if (endPoint == null) {
            Logger.error("SSO endpoint is NULL!")
            return
        }

        // Append the app's callback scheme unless the endpoint already carries one
        val url = if (endPoint.contains("scheme=")) {
            endPoint
        } else {
            val uri = Uri.parse(endPoint)
            uri.buildUpon().appendQueryParameter(
                "scheme",
                AppConfigProvider.DEFAULT.scheme
            ).toString()
        }

        // The URL is handed to the custom tab destination through CustomTabArguments rather than
        // opened directly.
        findNavController().navigate(R.id.to_custom_tab, CustomTabArguments.forUrl(url))
    }
}
