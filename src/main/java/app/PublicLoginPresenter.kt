/*
 * Builds the public-login activation form from the PublicLogin activation type, enables its button
 * only while the form is complete and valid, and sends the entered values to the type's endpoint.
 * populate fills fieldsByKey and adds one view per form field. The change and removal callbacks
 * and submit then read the current values back from the view by the same keys. The API's LiveData
 * is mapped to carry the submitted params, so onStateChange can show a redirect, a confirmation
 * screen or an error.
 */
package app

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import o.BaseActivationPresenter
import o.Telemetry
import shared.logException
import shared.logMessage

internal class PublicLoginPresenter private constructor(
        @JvmField val view: ActivationContract.View,
        telemetry: Telemetry
) : BaseActivationPresenter(view, telemetry),
        ActivationContract.Presenter {

    constructor(view: ActivationContract.View) : this(view, defaultTelemetry())

    /**
     * Looked up once, at construction; populate and submit both read this type's form, texts,
     * notices and endpoint.
     */
    private val activationType: ActivationInfo.ActivationType =
            findActivationType(ActivationInfo.Type.PublicLogin.id)

    /**
     * Filled only in populate; each key is also the view tag used to read that field's current
     * value.
     */
    private val fieldsByKey: MutableMap<String, ActivationInfo.Field> = HashMap()

    override fun populate() {
        // Pairs are sorted by Field, and toMap keeps that order, so the input views are added in
        // Field order.
        activationType.form
                .toList()
                .sortedWith(FieldComparator<Any?>())
                .toMap()
                .forEach { (key, field) ->
                    fieldsByKey[key] = field

                    // Select fields become spinners with their allowed values; every other type
                    // becomes a text input of the parsed type.
                    when (ActivationInfo.Field.FieldType.fromString(field.type)) {
                        ActivationInfo.Field.FieldType.Select -> view.addSpinnerInputField(key, field.values, field.label)
                        else -> view.addTextInputField(
                                type = ActivationInfo.Field.FieldType.fromString(field.type),
                                key = key,
                                label = field.label,
                                placeholder = field.placeholder)
                    }
                }
        // The button state is checked again once the optional fields and any policies have been
        // added.
        addOptionalFields {
            if (prireRoPolicies.policies().isNotEmpty()) {
                view.addPrireRoPolicies(prireRoPolicies.policies())
            }
            updateButtonState()
        }
        view.disableButton(); // make the button disable initially until the user fills out all the required form data
        // If the type has no title or text, a fixed translation key is translated instead.
        view.displayTitleText((activationType.title ?: "activation.public_login_screen.title").translate())
        view.displayDescriptionText((activationType.text ?: "activation.public_login_screen.text").translate())
        view.displayButtonText("general.continue".translate())
        // Notices are shown only when they are present and not empty.
        activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let { notices ->
            view.showNoticesHtml(resources.formatNotices(notices, settings.current().i18n))
        }
    }

    override fun submit() {
        // If any required field is blank, submit does nothing.
        if (allRequiredFieldsFilled()) {
            clearState()

            // Each form key maps to its current view value, e.g. keys email and name give
            // {email=typed address, name=typed name}.
            val params: HashMap<String, String> = fieldsByKey.mapValuesTo(HashMap()) { view.getValueFromViewWithTag(it.key) }
            val endpoint = activationType.endpoint
            // With no endpoint, no request is sent, even though the state was already cleared.
            if (endpoint != null) {
                // Each result is paired with the sent params, so the observer can read the email
                // and pass the params on.
                ApiProvider.api()
                        .activateViaPublicLogin(endpoint, localeTag(), params)
                        .map { params to it }
                        .observe(view.lifecycleOwner, onStateChange)
            }
        }
    }

    override fun onFieldChanged() {
        updateButtonState()
    }

    private fun updateButtonState() {
        if (allRequiredFieldsFilled() && isFormValid()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onFieldRemoved() {
        updateButtonState()
    }

    private fun allRequiredFieldsFilled(): Boolean {
        return fieldsByKey.all { field ->
            val value = view.getValueFromViewWithTag(field.key)
            // Optional fields always pass; a required field passes only if its value is not blank,
            // so "  " fails.
            field.value.optional or value.isNotBlank()
        }
    }

    /**
     * Created lazily on first use, so every submit observes with this same instance.
     */
    private val onStateChange: Observer<Pair<Map<String, String>, NetworkResult<*>>> by lazy {
        Observer<Pair<Map<String, String>, NetworkResult<*>>> { (params, result) ->
            when (result) {
                is NetworkResult.Loading -> logMessage("activating via public login...")

                is NetworkResult.Success -> {
                    // The success payload is cast directly, so any other data type throws here.
                    val data = result.data as DsPublicLoginExtraResponse
                    track(ActivationInfo.Type.PublicLogin, LoginProperty.State.Ok, null)
                    // query part of the returned url, if the server sent one
                    val redirectUrl = if (data.url.isNotEmpty()) {
                        data.url.substringAfterLast("?")
                    } else {
                        ""
                    }

                    if (redirectUrl.isNotEmpty()) {
                        handleRedirectUrl(redirectUrl)
                    } else {
                        // Uses an empty string if the form has no email field.
                        val userEmail = params["email"] ?: ""
                        val bundle = Bundle().apply {
                            putString("title", resources.localize("activation.public_login_screen.confirmation_title") ?: "")
                            putString("message", resources.localize("activation.public_login_screen.confirmation_text") ?: "")
                            putString("user_email", userEmail)
                            putString("button_text", resources.localize("activation.public_login_screen.confirmation_open_email_button") ?: "")
                            putString("question_text", resources.localize("activation.public_login_screen.confirmation_secondary_text") ?: "")
                            putString("resend_text", resources.localize("activation.public_login_screen.confirmation_secondary_button_title") ?: "")
                            putBoolean("is_public_activation", true)
                            // The cast holds because submit builds params as a HashMap.
                            putSerializable("public_login_params", params as HashMap<String, String>)
                        }
                        view.showActivationSuccess(bundle)
                    }
                }

                is NetworkResult.Error -> {
                    // The error is logged and tracked as a failed login before the error view is
                    // shown.
                    logException(result.exception)
                    track(ActivationInfo.Type.PublicLogin, LoginProperty.State.Ko, null)
                    view.showActivationError()
                }
            }
        }
    }
}
