/*
 * Shows the licences screen as a full-screen dialog whose views are built in code: a toolbar above
 * a library list and a scrollable detail text. User actions go to a presenter created in
 * onCreateView. The presenter drives the screen back through the contract's display and hide
 * calls. It is told the view is ready only in onViewCreated, once every view field is set.
 */
package com.prirero.android.attributions

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.prirero.android.attributions.data.ComponentLicense

/**
 * The open-source licences screen of the landing page footer: the list of the libraries the app
 * ships and, for the one picked, its licence, copyright and notice texts.
 */
class OpenSourceDialog : DialogFragment(), OpenSourceContract.OpenSourceView {

    private lateinit var presenter: OpenSourceContract.OpenSourcePresenter
    private lateinit var toolbar: Toolbar
    private lateinit var fossList: ListView
    private lateinit var fossDetail: ScrollView
    private lateinit var fossDetailText: TextView
    /**
     * Kept so that a tapped list position leads back to its component. It is stored even when
     * initAdapter runs before the view exists.
     */
    private var componentLicenses: List<ComponentLicense> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Overriding onBackPressed without calling super skips the dialog's own dismiss, so the
        // presenter alone decides what back does.
        return object : Dialog(requireContext(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                presenter.backButtonClicked()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        toolbar = Toolbar(context).apply {
            setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel)
            setNavigationOnClickListener { presenter.closeButtonClicked() }
        }
        fossList = ListView(context).apply {
            setOnItemClickListener { _, _, position, _ ->
                presenter.fossItemClicked(componentLicenses[position].component)
            }
        }
        fossDetailText = TextView(context).apply {
            // Converts 16dp to pixels; at density 2.0 this gives 32px on each side.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        fossDetail = ScrollView(context).apply {
            addView(fossDetailText)
            // Starts hidden. The list and the detail both have weight 1, so whichever one is
            // visible fills the space under the toolbar.
            visibility = View.GONE
        }
        // Created before the layout is returned, so the presenter is set by the time onViewCreated
        // calls viewReady and the toolbar and list listeners can fire.
        presenter = OpenSourcePresenterImpl(context, this)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(fossList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(fossDetail, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.viewReady()
    }

    override fun initAdapter(componentLicenses: List<ComponentLicense>) {
        this.componentLicenses = componentLicenses
        // Before the view exists, only the list is stored and no adapter is built.
        if (view == null) return
        fossList.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            componentLicenses.map { it.component.projectName }
        )
    }

    override fun displayToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun displayFossList() {
        fossList.visibility = View.VISIBLE
    }

    override fun hideFossList() {
        fossList.visibility = View.GONE
    }

    override fun displayFossDetail(text: String) {
        fossDetailText.text = text
        fossDetail.visibility = View.VISIBLE
    }

    override fun hideFossDetail() {
        fossDetail.visibility = View.GONE
    }

    override fun dismissView() {
        dismiss()
    }
}
