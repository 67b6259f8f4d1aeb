/*
 * Drives the third-party login activation screen. onReady builds the form from the activation
 * type's fields and records them in fields. submit reads that map to check mandatory inputs and
 * collect values. It then calls the activation endpoint and follows the observed NetworkResult. On
 * success it saves the account and then opens either the single invitation or the event list.
 * submit depends on onReady having filled fields; with an empty map it skips all checks and sends
 * no values.
 */
package o

import com.prirero.android.models.ActivationInfo.Field
import com.prirero.android.models.ActivationInfo.Type
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.launch
import kotlin.Pair
import common.ServiceLocator as AppComponents
import app.EventRepository as ActivationRepository

class ThirdPartyLoginPresenter private constructor(
    private val view: ActivationView.Screen,
    private val repository: ActivationRepository,
    telemetry: Telemetry
) : BaseActivationPresenter(view, telemetry), ActivationView.Listener {

    constructor(view: ActivationView.Screen) : this(view, AppComponents.repository(), AppComponents.telemetry())

    /**
     * Resolved once at construction, and shared by onReady for building the form and by submit for
     * the endpoint.
     */
    private val activationType = activationTypeFor(Type.ThirdPartyLogin.id)

    /**
     * Keyed by view tag. Being a HashMap, submit iterates it in hash order, not the sorted order
     * used to build the views.
     */
    private val fields = HashMap<String, Field>()

    override fun onReady() {
        // The comparator looks only at each Field, and toMap keeps the sorted order, so views are
        // added in Field order.
        for ((key, field) in activationType.form.toList().sortedWith(FieldComparator()).toMap()) {
            fields[key] = field
            // Only Select becomes a spinner. Every other type string, whatever it parses to, gets
            // a text input.
            when(Field.FieldType.fromString(field.type)) {
                Field.FieldType.Select -> view.addSpinnerInputField(key, field.values, field.label)
                else -> view.addTextInputField(Field.FieldType.fromString(field.type), key, field.placeholder)
            }
        }

        bindForm()

        if (policyErrors.isNotEmpty()) {
            view.addPrireRoPolicies(policyErrors)
            view.disableButton()
        }
        else {
            view.enableButton()
        }

        view.hideProgressBar()
        view.displayTitleText(localized(activationType.title ?: "activation.tpl_login_screen.title"))
        view.displayDescriptionText(localized(activationType.text ?: "activation.tpl_login_screen.text"))
        view.displayButtonText(localized(activationType.continueLabel ?: "instantiation.continue_button_title"))
        // Notices are shown only when the HTML is present and non-empty.
        activationType.noticesHtml
            ?.takeIf { it.isNotEmpty() }
            ?.let { html -> view.showNoticesHtml(localized(html)) }
    }

    override fun submit() {
        // The loop stops at the first blank mandatory field, so only one error shows at a time.
        var isValid = true
        for ((fieldTag, field) in fields) {
            val value = view.getValueFromViewWithTag(fieldTag)
            if (!field.optional && value.isBlank()) {
                isValid = false
                view.showErrorOnTextInputFieldWithTag(fieldTag,
                    localized("activation.mandatory_field_error"))
                break
            }
        }

        if (!isValid) {
            return
        }

        resetPolicyState()
        // Every field is sent, optional blank ones included, under its view tag.
        val values = HashMap<String, String>()
        fields.forEach { (fieldTag, _) ->
            values[fieldTag] = view.getValueFromViewWithTag(fieldTag)
        }
        // With a null or empty endpoint this returns without a request and without changing the
        // view, after validation and resetPolicyState have already run.
        val endpoint = activationType.endpoint?.takeUnless { it.isEmpty() } ?: return
        ActivationModels.activationDataModel.activateViaThirdPartyLogin(endpoint, requestSignature(), values)
            .observe(view.getLifecycleOwner()) { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        val response = result.data!!
                        logEvent(Type.ThirdPartyLogin, LoginProperty.State.Ok, null)
                        view.showButton()
                        view.hideProgressBar()

                        // With an empty account name, nothing is saved and no navigation happens;
                        // only the button and progress bar are restored.
                        if (response.accountName.isNotEmpty()) {
                            // Navigation runs in the same coroutine after saveAccount, so the
                            // account is stored before the next screen opens.
                            AppComponents.scope.launch {

                                repository.saveAccount(
                                    DBAccount(
                                        id = response.accountName,
                                        type = DBAccount.Type.ThirdPartyClient,
                                        identifier = response.accountName,
                                        endpoint = endpoint, credentials = values))

                                (response as? InvitationResponse)?.let { invitationResponse ->
                                    val uri = invitationResponse.url ?: ""
                                    if (uri.isNotEmpty()) {
                                        // For "a/b?x=1&y=2" this passes "x=1&y=2". With no '?',
                                        // substringAfter returns the whole URL.
                                        setUrlQuery(uri.substringAfter("?"))
                                    }
                                }

                                // A null list, an empty list and lists of two or more all go to
                                // the event list.
                                if (response.invitations?.count() == 1) {
                                    view.installEvent(response.invitations[0].actcode)
                                }
                                else {
                                    view.showEventListFragment(response.accountName)
                                }
                            }
                        }
                    }

                    is NetworkResult.Loading -> {
                        logInfo("loading thirdParty activation...")
                        view.hideButton()
                        view.showProgressBar()
                    }

                    is NetworkResult.Error -> {
                        logError("thirdParty activation failed with: $result.exception")
                        // An error without an HTTP code logs Ko with no error code and shows no
                        // dialog. For example, 500 logs 1703 and opens the dialog with 500.
                        result.httpCode?.toInt()?.let {  code ->
                            // An unauthorized response is tracked with its own error code
                            val errorCode = if (code == 401) 1704
                            else 1703

                            logEvent(Type.ThirdPartyLogin, LoginProperty.State.Ko, errorCode)
                            view.showBackEndErrorDialog(code, null)
                        } ?: logEvent(Type.ThirdPartyLogin, LoginProperty.State.Ko, null)

                        // Runs in both error branches, undoing what Loading did.
                        view.showButton()
                        view.hideProgressBar()
                    }
                }
            }
    }

    override fun updateButtonState() {
        if (isFormValid()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    /**
     * Keys are ignored. Because sortedWith is stable, fields whose Fields compare equal keep their
     * original order.
     */
    private class FieldComparator<T> : Comparator<Pair<T, Field>> {
        override fun compare(o1: Pair<T, Field>, o2: Pair<T, Field>) = compareValues(o1.second, o2.second)
    }
}
