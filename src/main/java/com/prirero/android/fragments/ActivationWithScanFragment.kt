/*
 * Handles codes scanned on an activation screen. An activation code triggers a lookup of legal
 * requirements for the current brand and the normalized short code. If requirements come back, a
 * policy dialog is shown and its callback starts sync; if there are none, sync starts at once. An
 * invitation scan instead saves an email account and makes the event list the navigation root.
 */
package com.prirero.android.fragments

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.coroutineScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.sanofi17.R
import common.ServiceLocator as AppContainer
import o.BackEndErrorDialogs as ErrorToaster
import common.AppInfo as Session
import shared.logError
import common.normalizeShortCode
import kotlinx.coroutines.launch

class ActivationWithScanFragment : ActivateScanFragment() {

    override fun onActivationCodeScanned(activationCode: String) {
        activateByCodeOrShowLegalRequirements(activationCode, childFragmentManager)
    }

    private fun activateByCodeOrShowLegalRequirements(activationCode: String, fragmentManager: FragmentManager) {
        // An empty code skips normalization and is looked up as an empty short code; the raw code,
        // not the normalized one, is what later goes to sync.
        val shortCode = if (activationCode.isNotEmpty()) activationCode.normalizeShortCode() else ""

        val brandCode = Session.current().brand()
        AppContainer.legalRequirementsManager().getLegalRequirementsForBrandAndShortCode(brandCode, shortCode, object : LegalRequirementsManager.LoadLegalRequirementsCallback {
            override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                showPolicyDialog(activationCode, legalRequirements, fragmentManager)
            }

            override fun onDownloadFailed(error: Throwable) {
                logError(error.toString())
                // A failed lookup only logs the error and shows an error message, so no activation
                // happens and the user stays on the scan screen.
                ErrorToaster.show(childFragmentManager, 1721, "general.operation_failed")
            }

            // Nothing to accept for this event, so activate right away
            override fun onDownloadMissing() {
                // popBackStack(null, 0) pops only the top entry of the passed-in manager before
                // navigating to sync.
                fragmentManager.popBackStack(null, 0)
                activateByCode(activationCode)
            }
        }, "ActivationWithScanFragment")
    }

    private fun showPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>, fragmentManager: FragmentManager) {
        // The dialog's callback repeats the pop-then-activate steps of the no-requirements path,
        // so both routes end the same way.
        val dialog = EventPolicyDialog.newInstance {
            fragmentManager.popBackStack(null, 0)
            activateByCode(activationCode)
        }

        dialog.arguments = Bundle().apply {
            putSerializable("legal_requirements", legalRequirements)
        }
        // The dialog is shown on the parent manager, while the pop in its callback acts on the
        // manager passed in.
        dialog.show(parentFragmentManager, "event_policy_dialog")
    }

    private fun activateByCode(activationCode: String) {
        // Sync receives only the activation code and the opened-from-event-list flag set to true;
        // the other arguments are null.
        val action = SyncFragment.syncFragmentDirections(activationCode, null, null, SyncParams.openedFromEventList(true), null)
        NavHostFragment.findNavController(this)
                .navigate(action)
    }

    override fun onInvitationEmailScanned(token: String, email: String) {
        // The coroutine is bound to the view lifecycle, so the save and the navigation are
        // cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // The email serves as the account id, stored with the scanned token and the current
            // brand.
            val account = DBAccount(
                    id = email,
                    type = DBAccount.Type.Email,
                    branding = Session.current().brand(),
                    token = token
            )
            // Navigation follows the save inside the same coroutine.
            AppContainer.eventRepository().saveAccount(account)

            // Pop the whole graph so the event list becomes the new root
            NavHostFragment.findNavController(this@ActivationWithScanFragment).navigate(EventListFragment.navDirection(false),
                    NavOptions.Builder()
                            .setPopUpTo(R.id.nav_graph, true, false)
                            .build())
        }
    }
}
