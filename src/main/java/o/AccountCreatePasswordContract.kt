/*
 * Pairs the view that shows the policies, notices, errors and success of account creation with the
 * presenter that receives its input events.
 */
package o

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

/** MVP contract of the account creation page (ActivationAccountCreateFragment, o.AccountCreatePassword). */
interface AccountCreatePasswordContract {

    /**
     * The password-strength display comes in through ActivationContract.PasswordView.
     */
    interface View : BaseContract.View, ActivationContract.PasswordView {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(html: String)
        fun showActivationSuccess(bundle: Bundle)
        fun showErrorDialog(title: String, message: String, labelPositiveButton: String)
    }

    /**
     * Each password or confirmation edit, the create button and a policy box click reach the
     * presenter here.
     */
    interface Presenter : BaseContract.Presenter {
        fun onViewReady()
        fun onPasswordChanged(password: String)
        fun onPasswordConfirmChanged(value: String)
        fun onCreateAccountClicked()
        fun onPolicyCheckBoxClicked()
    }
}
