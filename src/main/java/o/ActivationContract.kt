/*
 * Declares, without implementing anything, the contracts between the activation and login screens
 * and their presenters. The presenter-side interfaces (Presenter, Callbacks, ActivationPresenter)
 * take user events such as clicks, text changes and selections. The view-side interfaces (View,
 * LandingView, ActivationScreen, ActivationView, PasswordView) list what a presenter may ask a
 * screen to render: input fields, dialogs, fragments, labels and button state. LandingView extends
 * ActivationScreen, and View and Presenter extend their BaseContract counterparts, so implementers
 * must supply the inherited members too. No shared state or call order is set here.
 */
package o

import android.media.MediaFormat
import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty
import androidx.lifecycle.LifecycleOwner

interface ActivationContract {

    /**
     * Any implementer of the outer interface must return an android.media.MediaFormat here,
     * alongside fetchCodes, select and cornerPolicy declared at its end.
     */
    fun mediaFormat(): MediaFormat

    /**
     * Each footer handler takes no argument, so the implementation must itself know which footer
     * sits in the left, center or right slot.
     */
    interface Presenter : BaseContract.Presenter {

        fun onScanIconClicked()

        fun onFossLibraryLabelClicked()

        fun onLeftFooterClicked()

        fun onCenterFooterClicked()

        fun onRightFooterClicked()
    }

    /**
     * Implementations must also provide every BaseContract.View member.
     */
    interface View : BaseContract.View {

        fun showActivationError()
        fun showActivationSuccess(bundle: Bundle)
        fun showNoticesHtml(html: String)
        /**
         * Takes an ArrayList rather than a List, so callers holding a read-only list must copy it
         * first; showEventPolicyDialog has the same requirement.
         */
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun addTextInputField(
            fieldType: ActivationInfo.Field.FieldType,
            id: String,
            label: String,
            placeholder: String
        )
        fun addSpinnerInputField(
            id: String,
            values: List<ActivationInfo.Value>,
            label: String
        )

        /**
         * Looks a value up by a String id, the same type of id that addTextInputField and
         * addSpinnerInputField receive.
         */
        fun getValueFromViewWithTag(id: String): String
    }

    /**
     * The landing page: the Presenter's results change its image, label, icon and footers.
     */
    interface LandingView : ActivationScreen {

        fun showDefaultAppImage()

        fun showUniversalAppImage()

        fun hideUniversalAppLabel()

        fun showUniversalAppLabel()

        fun setUniversalAppLabel(label: String)

        fun showOpenSourceDialog()

        fun showScanIcon()

        fun hideScanIcon()

        fun showFossLibraryLabel()

        fun hideFossLibraryLabel()

        fun createMailIntent(footer: ActivationInfo.Footer)

        fun createCustomTabsIntent(footer: ActivationInfo.Footer)

        fun themeUniversalAppImageBackgroundColor()

        /**
         * The three footer label setters accept null text, so implementations must handle a
         * missing label.
         */
        fun setLeftFooterLabel(text: String?)

        fun setCenterFooterLabel(text: String?)

        fun setRightFooterLabel(text: String?)
    }

    /**
     * The landing page's clicks as the activation presenter receives them.
     */
    interface Callbacks {
        fun onClose()
        fun onPageSelected()
        fun onScanClicked()
        fun onOpenSourceClicked()
        fun onLeftFooterClicked()
        fun onRightFooterClicked()
    }

    interface ActivationView {
        fun showError(message: String)
        fun clearState()
        /**
         * code is nullable here and in reportResult, so implementations must handle a login or
         * result that has no code.
         */
        fun login(
            type: ActivationInfo.Type,
            loginState: LoginProperty.State,
            code: Int?
        )
        fun reportResult(
            type: ActivationInfo.Type,
            loginState: LoginProperty.State,
            code: Int?
        )
        fun refresh()
        fun submit()
    }

    interface ActivationScreen {
        fun setButtonColor(buttonColor: Int)
        fun showButton()
        fun hideButton()
        fun enableButton()
        fun disableButton()
        fun getLifecycleOwner(): LifecycleOwner
        /**
         * additionalArg is untyped and nullable, so the implementation has to interpret whatever
         * is passed.
         */
        fun showDialog(
            title: String,
            message: String,
            positiveButtonLabel: String,
            negativeButtonLabel: String,
            additionalArg: Any?
        )

        fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?)
        fun showNoInternetDialog()
        fun showProgressBar()
        fun hideProgressBar()
        fun displayTitleText(title: String)
        fun displayDescriptionText(description: String)
        fun displayButtonText(text: String)
        /**
         * addToBackStack and clearBackStack are independent flags, so all four combinations can be
         * passed; how they interact is left to the implementation.
         */
        fun showFragment(
            id: Int,
            bundle: Bundle?,
            addToBackStack: Boolean,
            clearBackStack: Boolean
        )

        fun showEventListFragment(email: String)

        fun showEventPolicyDialog(
            activationCode: String,
            legalRequirements: ArrayList<LegalRequirement>
        )

        fun showToastMessage(message: String)
        fun setButtonFontColor(buttonFontColor: Int)
        fun showActivationEventLoginFragment()
        fun showActivationEmailLoginFragment()
        fun showActivationAccountLoginLandingFragment()
        fun showActivationThirdPartyLoginFragment()
        fun showActivationUniversalLoginFragment()
        fun showActivationPublicLoginFragment()
        fun showActivationListPageFragment()
        fun showActivationSsoFragment()
        fun showActivationWithScanFragment()
    }

    /** The event login page (code / credentials): what its view tells the presenter. */
    interface ActivationPresenter : BaseContract.Presenter {
        fun display()
        fun onStart()
        fun onLoginClicked()
        fun onEventNameSelected(eventName: String)
        fun onActivationFailed()
        fun onEmailChanged(email: String)
        fun onPasswordChanged(password: String)
    }

    interface PasswordView {
        fun getPasswordInputValue(): String
        fun getPasswordConfirmationInputValue(): String
        fun displayPasswordInputHint(passwordInputHint: String)
        fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String)
        fun displayPasswordDescription(description: String, colorCode: Int)
        fun displayPasswordConfirmMatch(message: String)
        fun displayPasswordConfirmNotMatch(message: String)
    }

    fun fetchCodes(): List<Int>
    /**
     * Both select and cornerPolicy return Any, so callers must cast the result before using it.
     */
    fun select(code: Int): Any

    fun cornerPolicy(index: Int): Any
}
