/*
 * Opens a legal document URL from the "url" parameter. It wraps the URL in a LegalRequirement with
 * an empty label and passes it to a PrireRoPolicyCreator bound to the hosting activity.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement

class ShowLegalRequirementsFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        // A missing "url" becomes the string "null" through toString, not an error.
        val url = parameters[urlParameter].toString()
        // Throws if the fragment is detached or its activity is not a PrireRoActivity.
        val activity = mFrg.activity!! as PrireRoActivity
        openPolicyLink(activity, url)
    }

    fun openPolicyLink(prireRoActivity: PrireRoActivity, legalDocumentUrl: String) {
        val linkToOpen = createLegalRequirement(legalDocumentUrl)
        val linkCreator = getPrireRoPolicyCreator(prireRoActivity)
        linkCreator.openPolicyLink(linkToOpen)
    }

    fun createLegalRequirement(legalDocumentUrl: String) = LegalRequirement().apply {
        linkLabel = ""
        link = legalDocumentUrl
    }

    fun getPrireRoPolicyCreator(prireRoActivity: PrireRoActivity): PrireRoPolicyCreator {
        // The creator requires a checkbox listener; this one ignores changes, since only opening
        // the link is needed here.
        val prireRoPolicyCheckBoxListener = object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {
            override fun onCheckedChanged(isChecked: Boolean) {
            }
        }
        return PrireRoPolicyCreator(prireRoActivity, prireRoPolicyCheckBoxListener)
    }

    companion object {
        const val urlParameter = "url"
    }
}
