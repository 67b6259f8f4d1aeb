package o

import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import shared.logError

/**
 * The answer to the event legal requirements lookup of a short code typed on the e-mail activation
 * page (SystemInfoProvider): requirements go to the event policy dialog, none activate the code at once.
 */
class LegalRequirementsCallback(
    private val presenter: SystemInfoProvider,
    private val activationCode: String
) : LegalRequirementsManager.LoadLegalRequirementsCallback {

    override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
        presenter.view.showEventPolicyDialog(activationCode, legalRequirements)
    }

    override fun onDownloadFailed(error: Throwable) {
        error.toString().logError()
        presenter.view.showBackEndErrorDialog(1721, null)
    }

    override fun onDownloadMissing() {
        presenter.onPolicyAccepted(activationCode)
    }
}
