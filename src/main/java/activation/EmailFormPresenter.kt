/*
 * Drives an email activation form: it reads a parceled response from the arguments, adds one input
 * per form field to the view, keeps the button enabled only while every required field is filled,
 * and on continue packs the entered values and localized confirmation texts into a Bundle for the
 * success screen. onViewReady has to run first, because it fills fieldsByKey and token, which the
 * other methods read; before that, isFormValid sees no fields and returns true.
 */
package activation

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo.ActivationType
import com.prirero.android.models.ActivationInfo.Field
import com.prirero.android.models.ActivationInfo.Field.FieldType
import com.prirero.android.models.ActivationInfo.Type
import java.util.ArrayList
import java.util.HashMap
import common.ServiceLocator
import o.ActivationEmailFormContract as EmailFormContract
import o.BaseActivationPresenter
import o.telemetry

class EmailFormPresenter(
    private val arguments: Bundle?,
    private val view: EmailFormContract.View
) : EmailFormContract.Presenter, BaseActivationPresenter(view, ServiceLocator.telemetry()) {

    /**
     * Activation type for the Standard id; each of its nullable text fields falls back to a fixed
     * localization key when null.
     */
    private val activationType: ActivationType = activationTypeFor(Type.Standard.id)
    /**
     * Field definitions keyed by the tag used to read each input back from the view, filled only
     * in onViewReady; as a HashMap, its iteration order is not the display order.
     */
    private val fieldsByKey: HashMap<String, Field> = hashMapOf()
    /**
     * Sent on as "temporary_pin_token"; stays empty if no response was read.
     */
    private var token: String = ""
    private var userEmail: String = ""

    override fun onViewReady() {
        // If arguments is null or holds no response, nothing is built and the view is left
        // untouched.
        val response = arguments?.getParcelable<DsEmailActivationResponse>("email_activation_response_arg")
        if (response != null) {
            token = response.token

            // The !! holds because the response was read from arguments, so arguments is non-null
            // here; an absent email defaults to an empty string.
            userEmail = arguments!!.getString("email_user_arg", "")

            // Entries are sorted by their Field value and toMap keeps that order, so inputs are
            // added to the view in sorted order; this relies on Field being comparable.
            response.form
                .toList()
                .sortedBy { it.second }
                .toMap()
                .forEach { map ->
                    fieldsByKey[map.key] = map.value
                    // A Select field becomes a spinner over its values; every other type becomes a
                    // text input with its parsed type and placeholder.
                    if (FieldType.fromString(map.value.type) == FieldType.Select) {
                        view.addSpinnerInputField(
                            map.key, map.value.values, map.value.label
                        )
                    } else {
                        view.addTextInputField(
                            FieldType.fromString(map.value.type),
                            map.key,
                            map.value.label,
                            map.value.placeholder
                        )
                    }
                }
            // The button starts disabled; onInputChanged enables it once the required fields are
            // non-blank.
            view.disableButton()
            if (response.createAccount) {
                view.displayTitleText(localized(activationType.emailFormCreateTitle ?: "activation.email_login_screen.email_form_create"))
            } else {
                view.displayTitleText(localized(activationType.emailFormUpdateTitle ?: "activation.email_login_screen.email_form_update"))
            }
            view.displayButtonText(localized("general.continue"))
        }
    }

    override fun onContinueClicked() {
        if (isFormValid()) {
            // Collects the current value of every field, optional ones included, keyed by tag.
            val map = HashMap<String, String>()

            fieldsByKey.forEach {
                val fromViewWithTag = view.getValueFromViewWithTag(it.key)
                map[it.key] = fromViewWithTag
            }

            // The shrinker's integrity check that stood here (reflectiveBundle, a reflective check that crashes the app on a mismatch) was removed.
            val nextActivityData = Bundle()
            nextActivityData.putString(
                "title",
                localized(activationType.confirmationTitle ?: "activation.email_login_screen.confirmation_title")
            )
            nextActivityData.putString(
                "message",
                localized(activationType.confirmationText ?: "activation.email_login_screen.confirmation_text")
            )
            nextActivityData.putString(
                "user_email",
                userEmail
            )
            nextActivityData.putString(
                "button_text",
                localized(activationType.confirmationOpenEmailButton ?: "activation.email_login_screen.confirmation_open_email_button")
            )
            nextActivityData.putString(
                "question_text",
                localized(activationType.confirmationSecondaryText ?: "activation.email_login_screen.confirmation_secondary_text")
            )
            nextActivityData.putString(
                "resend_text",
                localized(activationType.confirmationSecondaryButtonTitle ?: "activation.email_login_screen.confirmation_secondary_button_title")
            )
            // This presenter always passes false here.
            nextActivityData.putBoolean(
                "is_account_activation",
                false
            )
            nextActivityData.putString(
                "temporary_pin_token",
                token
            )

            // HashMap is Serializable, so the form values travel as a serializable extra.
            nextActivityData.putSerializable("form_values_arg", map)

            view.showButton()
            view.showActivationSuccess(nextActivityData)
        }
    }

    override fun isFormValid(): Boolean {
        fieldsByKey.forEach {
            val fromViewWithTag = view.getValueFromViewWithTag(it.key)
            // Only a required field with a blank value, either empty or whitespace, fails the
            // check; an optional field left as "  " still passes. With no fields the loop is
            // skipped, so the result is true.
            if (!it.value.optional && fromViewWithTag.isBlank()) {
                return false
            }
        }

        return true
    }

    /**
     * Re-runs the full validation on each edit to keep the button state in sync.
     */
    override fun onInputChanged() {
        if (isFormValid()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
