/*
 * Navigates to the universal capture screen. It passes a NavDoc, built from the parameters plus a
 * universal_capture navtype, and also the raw parameter map under BUNDLE_PARAMS.
 */
package com.prirero.android.functions

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory

class ShowUniversalCaptureFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        val params = parameters.plus("navtype" to "universal_capture")
        val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(params, NavDoc::class.java)
        // The second bundle entry holds the original parameters, without the added navtype.
        mFrg.findNavController().navigate(R.id.to_fragment_universal_capture, bundleOf(
            "nav_doc" to navDoc,
            BUNDLE_PARAMS to parameters
        ), null)
    }

    companion object {
        const val BUNDLE_PARAMS = "UNIVERSAL_CAPTURE_PARAMS"
    }
}
