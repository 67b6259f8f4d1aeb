package o

import com.prirero.android.R
import com.prirero.android.activation.data.DsAccountLoginPasswordCheckResponse
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.result.NetworkResult
import common.AppInfo
import common.ServiceLocator
import java.util.ArrayList

/**
 * Base of the presenters of a page where a password is chosen: the brand's policies to accept and
 * the server's rating of the password's strength.
 */
abstract class AbstractCreatePasswordPresenter(
    private val passwordView: BaseContract.View,
    telemetry: Telemetry
) : BaseActivationPresenter(passwordView, telemetry) {

    companion object {
        /** The brand's legal requirements, as last loaded by [loadPrireRoPolicies]. */
        val policyRepository = PolicyRepository()
    }

    class PolicyRepository {
        private var policies = ArrayList<LegalRequirement>()

        fun policies(): ArrayList<LegalRequirement> = policies

        fun store(legalRequirements: ArrayList<LegalRequirement>) {
            policies = legalRequirements
        }
    }

    private var policiesLoadFailed = false

    /** Loads the brand's legal requirements into [policyRepository]. */
    protected fun loadPrireRoPolicies() {
        policiesLoadFailed = false
        ServiceLocator.legalRequirementsManager().getLegalRequirementsForBrand(
            AppInfo.instance.brand(),
            object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) =
                    policyRepository.store(legalRequirements)

                override fun onDownloadFailed(error: Throwable) {
                    policiesLoadFailed = true
                }

                override fun onDownloadMissing() {}
            },
            javaClass.simpleName
        )
    }

    protected fun hasAllUncheckedPoliciesBeenChecked(): Boolean =
        !policiesLoadFailed && policyRepository.policies().all { it.isAccepted }

    /** Asks the server to rate [password]; its score goes to [onPasswordChanged]. */
    protected fun updateEmail(password: String) {
        ActivationModels.passwordDataModel.checkPasswordStrength(password)
            .observe(passwordView.getLifecycleOwner()) { result ->
                if (result is NetworkResult.Success<*>) {
                    onPasswordChanged((result.data as DsAccountLoginPasswordCheckResponse).score)
                }
            }
    }

    /** The server rated the password [password] (its score, null when it gave none). */
    abstract fun onPasswordChanged(password: Int?)

    /** Shows the strength of the password rated [score]. */
    protected fun passwordInputHint(score: Int?) {
        (passwordView as ActivationContract.PasswordView).displayPasswordDescription(
            localized("activation.account_login_screen.password_strength_${score ?: 0}"),
            R.color.message_default_password_capital
        )
    }
}
