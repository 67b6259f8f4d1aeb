/*
 * Builds the activation choice list. start adds one button per page of the shared activation info,
 * in list order, and takes the title and description from the first page. A button press comes
 * back through onButtonSelected to the inherited selectPage with that page's type and index.
 */
package o

import com.prirero.android.models.ActivationInfo
import common.ServiceLocator

class ActivationListPresenter private constructor(
    private val buttons: ActivationView.ActivationButtons,
    telemetry: Telemetry,
) :
    BaseActivationPresenter(buttons, telemetry),
    ActivationView.PageSelectionListener {

    constructor(buttons: ActivationView.ActivationButtons) : this(
        buttons,
        ServiceLocator.telemetry(),
    )

    override fun start() {
        // The index sent with each button is the page's position in pages, so onButtonSelected can
        // hand it straight to selectPage.
        BaseActivationPresenter.ActivationState.activationInfo().pages.forEachIndexed { activationPageIndex, activationPage ->
            buttons.addButton(
                if (!activationPage.activationButtonTitle.isNullOrBlank()) {
                    localized(activationPage.activationButtonTitle)
                } else {
                    // Types with no entry here get a fixed, unlocalized placeholder text.
                    when (activationPage.type) {
                        ActivationInfo.Type.AccountLogin.id ->
                            localized("activation.account_login_screen.activation_button_title")

                        ActivationInfo.Type.PublicLogin.id ->
                            localized("activation.public_login_screen.activation_button_title")

                        ActivationInfo.Type.Standard.id ->
                            localized("activation.email_login_screen.activation_button_title")

                        ActivationInfo.Type.ThirdPartyLogin.id ->
                            localized("activation.tpl_login_screen.activation_button_title")

                        ActivationInfo.Type.Sso.id ->
                            localized("activation.sso_login_screen.activation_button_title")

                        ActivationInfo.Type.StandardPlus.id ->
                            localized("activation.event_login_screen.activation_button_title")

                        else -> {
                            "NO SUCH ACTIVATION LABEL"
                        }
                    }
                },
                activationPage.type,
                activationPageIndex,
            )
        }

        // pages[0] is read without a check, so start needs at least one page; with an empty list
        // no buttons are added and this line throws before the title is set.
        buttons.displayTitleText(
            localized(
                BaseActivationPresenter.ActivationState.activationInfo().pages[0].activationListTitle
                    ?: "activation.activation_list_screen.activation_list_title",
            ),
        )
        // Unlike the title, the description has no fallback key.
        buttons.displayDescriptionText(
            localized(
                BaseActivationPresenter.ActivationState.activationInfo().pages[0].text,
            ),
        )
    }

    override fun onButtonSelected(activationType: String, activationPageIndex: Int) {
        selectPage(activationType, activationPageIndex)
    }
}
