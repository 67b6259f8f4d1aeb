/*
 * Builds a list of activation choices as buttons: after its views are bound it starts
 * ActivationListPresenter, which is given this fragment as its ActivationView.ActivationButtons
 * target and can add one button per option through addButton. Each button is a styled
 * MaterialButton stacked into the activationListButton LinearLayout, and a tap passes that
 * button's activation type and page index back to the presenter.
 */
package com.prirero.android.activation.activationlistpage

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import o.ActivationListPresenter
import o.ActivationView

class ActivationListPageFragment : ActivationPageFragment(), ActivationView.ActivationButtons {

    private lateinit var activationListButton: LinearLayout
    /**
     * Created in onCreate, so it exists before onCreateView calls start on it.
     */
    private lateinit var presenter: ActivationListPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ActivationListPresenter(
            buttons = this
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_activation_list_page, null)

        activationListButton = rootView.findViewById(R.id.activationListButton)!!

        // titleTextView and descriptionTextView are inherited fields; binding them here lets the
        // base fragment fill them.
        titleTextView = rootView.findViewById<TextView>(R.id.titleTextView)!!
        descriptionTextView = rootView.findViewById<TextView>(R.id.descriptionTextView)!!
        // Started only after every view is bound, so any addButton call it makes finds
        // activationListButton already set.
        presenter.start()
        return rootView
    }

    override fun addButton(label: String, activationType: String, activationPageIndex: Int) {
        val button = MaterialButton(requireContext())
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The 30 dp bottom gap is converted to pixels with the system density, e.g. density 2.0
        // gives 60 px.
        params.setMargins(0, 0, 0, (30 * (Resources.getSystem().displayMetrics.density)).toInt())
        button.layoutParams = params
        button.setTextColor(Color.WHITE)
        button.textSize = 16f
        button.isAllCaps = false
        button.text = label ?: "NULL TITLE!"
        button.isSingleLine = true
        // These padding values are raw pixels, not dp.
        button.setPadding(16, 0, 16, 0)
        button.backgroundTintList = tintColorStateList

        // Each button captures its own type and index in its click listener.
        addButtonListener(button, activationType, activationPageIndex)
        activationListButton.addView(button)
    }

    private fun addButtonListener(button: Button, activationType: String, activationPageIndex: Int) {
        button.setOnClickListener {
            presenter.onButtonSelected(activationType, activationPageIndex)
        }
    }
}
