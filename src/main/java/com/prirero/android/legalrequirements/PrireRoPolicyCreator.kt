package com.prirero.android.legalrequirements

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.policy.PolicyDialog
import com.prirero.android.legalrequirements.policy.PolicyPresenterImpl

/**
 * Builds the legal requirement check boxes of the activation screens and the event policy dialog:
 * one row per requirement, its check box with the requirement's text and, when it has a document,
 * the document's label as a link that opens the document in a PolicyDialog. Checking a box marks
 * the requirement accepted and tells the listener.
 */
class PrireRoPolicyCreator(
    private val activity: FragmentActivity,
    private val listener: PrireRoPolicyCheckBoxListener
) {

    interface PrireRoPolicyCheckBoxListener {
        fun onPolicyCheckBoxClicked() {}
        fun onCheckedChanged(isChecked: Boolean) {}
    }

    fun createPrireRoPolicyView(legalRequirements: ArrayList<LegalRequirement>): View {
        val policyLayout = LinearLayout(activity)
        policyLayout.orientation = LinearLayout.VERTICAL
        policyLayout.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        for (legalRequirement in legalRequirements) {
            policyLayout.addView(createPolicyRow(legalRequirement))
        }
        return policyLayout
    }

    private fun createPolicyRow(legalRequirement: LegalRequirement): View {
        val row = LinearLayout(activity)
        row.orientation = LinearLayout.VERTICAL

        val checkBox = CheckBox(activity)
        checkBox.text = legalRequirement.text
        checkBox.isChecked = legalRequirement.isAccepted
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            legalRequirement.isAccepted = isChecked
            listener.onCheckedChanged(isChecked)
            listener.onPolicyCheckBoxClicked()
        }
        row.addView(checkBox)

        if (!legalRequirement.link.isNullOrEmpty()) {
            val linkView = TextView(activity)
            linkView.text = legalRequirement.linkLabel.ifEmpty { legalRequirement.link }
            linkView.setTextColor(Color.parseColor(PolicyDialog.PRIRERO_POLICY_LINK_COLOR))
            linkView.paintFlags = linkView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            linkView.setOnClickListener { openPolicyLink(legalRequirement) }
            row.addView(linkView)
        }
        return row
    }

    /** Opens the requirement's document; a requirement without a link opens nothing. */
    fun openPolicyLink(legalRequirement: LegalRequirement) {
        val link = legalRequirement.link
        if (link.isNullOrEmpty()) return
        val policyDialog = PolicyDialog()
        policyDialog.arguments = bundleOf(
            PolicyPresenterImpl.TITLE_POLICY_ARG to legalRequirement.linkLabel,
            PolicyPresenterImpl.BASE_URL_POLICY_ARG to link
        )
        policyDialog.show(activity.supportFragmentManager, POLICY_DIALOG_TAG)
    }

    companion object {
        const val POLICY_DIALOG_TAG = "policy_dialog"
    }
}
