/*
 * Navigates to the native session scanner screen, passing the function's parameters as a NavDoc
 * under the nav_doc bundle key.
 */
package com.prirero.android.functions

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory

class ShowSessionAttendanceFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        // Map.plus returns a new map and replaces any existing navtype or _id entry; a missing
        // sessionId makes _id null.
        val params = parameters
            .plus(("navtype" to "native_session_scanner"))
            .plus(("_id" to parameters["sessionId"]))
        val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(params, NavDoc::class.java)
        mFrg.findNavController().navigate(R.id.to_fragment_native_session_scanner, bundleOf(
            "nav_doc" to navDoc
        ), null)
    }
}
