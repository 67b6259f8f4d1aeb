/*
 * Pairs a view and a presenter for the legal requirements screen. The presenter loads requirements
 * and reacts to view readiness, checkbox toggles and submit. The view shows notice HTML, adds
 * policies and opens an activation URL.
 */
package o

import com.prirero.android.legalrequirements.data.LegalRequirement

interface LegalRequirementsContract {

    interface View : BaseContract.View {
        fun showNoticesHtml(html: String)
        fun openActivationUrl(endPoint: String?)
        fun addPrireRoPolicies(legalRequirements: java.util.ArrayList<LegalRequirement>)
    }

    interface Presenter : BaseContract.Presenter {
        fun loadLegalRequirements()
        fun onViewReady()
        fun onSubmit()
        fun onPolicyCheckBoxToggled()
    }

    fun convert(totalStarCount: Float): Float
}
