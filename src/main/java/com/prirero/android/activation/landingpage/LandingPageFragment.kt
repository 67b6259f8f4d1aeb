/*
 * Shows the landing screen of the activation flow as the passive view of an ActivationPresenter.
 * The presenter is created in onCreate. onCreateView inflates the layout and binds every view,
 * including the title, description, button and progress bar fields inherited from
 * ActivationPageFragment. It then calls presenter.start and presenter.onViewReady, and only after
 * that wires the click listeners. From there the presenter drives the screen through the
 * LandingView callbacks below: footer labels, visibility toggles, the universal or default image,
 * mail and custom-tab footers, and the open-source dialog. onDestroyView removes the listeners
 * again.
 */
package com.prirero.android.activation.landingpage

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.attributions.OpenSourceDialog
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ActivationRenderValues
import com.prirero.sanofi17.R
import androidx.core.view.ViewCompat

import common.CustomTabArguments
import o.ActivationContract
import o.ActivationPresenter
import o.Feature
import shared.TemplateRenderer
import common.setOnDebouncedClickListener
import common.AppInfo

class LandingPageFragment : ActivationPageFragment(), ActivationContract.LandingView {
    private lateinit var presenter: ActivationPresenter
    private lateinit var universalImage: ImageView
    private lateinit var universalDescriptionTextView: TextView
    private lateinit var leftFooterTextView: TextView
    private lateinit var centerFooterTextView: TextView
    private lateinit var rightFooterTextView: TextView
    private lateinit var defaultAppImage: ImageView
    private lateinit var backgroundImageView: ImageView
    private lateinit var scanIconImageView: ImageView
    private var placeFooterInCenter = false

    companion object {
        private const val HTTPS_PREFIX = "https://"
        private const val HTTP_PREFIX = "http://"

        @JvmStatic
        fun navDirection(): NavDirections = object : NavDirections {
            // A zero-capacity Bundle, so the destination receives an empty argument set.
            override val arguments: Bundle = Bundle(0)

            override val actionId: Int
                get() = R.id.to_fragment_landing
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before onCreateView runs, because that method calls start and
        // onViewReady on it.
        presenter = ActivationPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing null as the parent means the container's layout params are not applied to the
        // inflated root.
        val view = inflater.inflate(2131624114, null)
        // requireViewById throws if the id is missing from the inflated layout, so a layout
        // mismatch fails here instead of later.
        backgroundImageView = ViewCompat.requireViewById(view, R.id.backgroundImage)
        universalImage = ViewCompat.requireViewById(view, R.id.universalImage)
        defaultAppImage = ViewCompat.requireViewById(view, R.id.defaultAppImage)
        scanIconImageView = ViewCompat.requireViewById(view, R.id.scanIconImage)
        // These four fields are declared in ActivationPageFragment; they are assigned here, before
        // the presenter starts.
        titleTextView = ViewCompat.requireViewById(view, R.id.titleTextView)
        descriptionTextView = ViewCompat.requireViewById(view, R.id.descriptionTextView)
        button = ViewCompat.requireViewById(view, R.id.button)
        universalDescriptionTextView = ViewCompat.requireViewById(view, R.id.universalDescriptionTextView)
        progressBar = ViewCompat.requireViewById(view, R.id.progressBar)
        leftFooterTextView = ViewCompat.requireViewById(view, R.id.left_footer)
        centerFooterTextView = ViewCompat.requireViewById(view, R.id.center_footer)
        rightFooterTextView = ViewCompat.requireViewById(view, R.id.right_footer)
        // Every view is bound before these calls, so any callback the presenter makes during them
        // finds its lateinit fields set.
        presenter.start()
        presenter.onViewReady()
        initListeners()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listeners here means the destroyed views no longer hold lambdas that
        // capture this fragment and its presenter.
        button.setOnClickListener(null)
        leftFooterTextView.setOnClickListener(null)
        centerFooterTextView.setOnClickListener(null)
        rightFooterTextView.setOnClickListener(null)
        universalDescriptionTextView.setOnClickListener(null)
        scanIconImageView.setOnClickListener(null)
    }

    private fun initListeners() {
        // This click is not debounced, and it only closes when the inherited isButtonEnabled flag
        // is true.
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onClose()
            }
        }
        // The footer clicks are debounced and ignored while the label is empty or whitespace. For
        // example, after setLeftFooterLabel(null) the text is empty, so a tap does nothing.
        leftFooterTextView.setOnDebouncedClickListener {
            if (leftFooterTextView.text.isNotBlank()) {
                presenter.onLeftFooterClicked()
            }
        }
        centerFooterTextView.setOnDebouncedClickListener {
            if (centerFooterTextView.text.isNotBlank()) {
                presenter.onOpenSourceClicked()
            }
        }
        rightFooterTextView.setOnDebouncedClickListener {
            if (rightFooterTextView.text.isNotBlank()) {
                presenter.onRightFooterClicked()
            }
        }
        // There is no blank check here, but a GONE view gets no clicks, so hideUniversalAppLabel
        // also disables this path.
        universalDescriptionTextView.setOnDebouncedClickListener {
            presenter.onPageSelected()
        }
        scanIconImageView.setOnClickListener {
            presenter.onScanClicked()
        }
    }

    /**
     * A null label clears the text, which makes the click handler above skip the presenter.
     */
    override fun setLeftFooterLabel(text: String?) {
        leftFooterTextView.text = text
    }

    override fun setCenterFooterLabel(text: String?) {
        centerFooterTextView.text = text
    }

    override fun setRightFooterLabel(text: String?) {
        rightFooterTextView.text = text
    }

    fun placeFooterInCenter() {
        placeFooterInCenter = true
    }

    override fun showUniversalAppLabel() {
        universalDescriptionTextView.visibility = View.VISIBLE
    }

    override fun hideUniversalAppLabel() {
        universalDescriptionTextView.visibility = View.GONE
    }

    override fun showFossLibraryLabel() {
        centerFooterTextView.visibility = View.VISIBLE
    }

    override fun hideFossLibraryLabel() {
        centerFooterTextView.visibility = View.GONE
    }

    override fun setUniversalAppLabel(label: String) {
        universalDescriptionTextView.text = label
    }

    override fun createMailIntent(footer: ActivationInfo.Footer) {
        // Builds a send intent with an email MIME type, so the chooser offers mail apps.
        val intent = Intent("android.intent.action.SEND")
        intent.type = "message/rfc822"
        intent.putExtra("android.intent.extra.EMAIL", arrayOf(footer.email))
        // The subject is the translated footer subject followed by the app's version label in
        // parentheses, e.g. "Help (1.2)".
        intent.putExtra("android.intent.extra.SUBJECT",
                Feature.translate(footer.subject) + " (" + AppInfo.current().versionLabel() + ")")
        intent.putExtra("android.intent.extra.TEXT", Feature.translate(footer.body))
        // A chooser with a null title lets the user pick the mail app.
        startActivityForResult(Intent.createChooser(intent, null), 27083)
    }

    override fun createCustomTabsIntent(footer: ActivationInfo.Footer) {
        // The footer URL is a template and is rendered with ActivationRenderValues before the
        // scheme check.
        val renderedUrl: String = TemplateRenderer.render(footer.url, ActivationRenderValues())
        val url = checkUrlIsStartingWithHttp(renderedUrl)
        findNavController().navigate(R.id.to_custom_tab, CustomTabArguments.forUrl(url), null, null)
    }

    private fun checkUrlIsStartingWithHttp(url: String): String {
        return if (!url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX)) HTTP_PREFIX + url else url
    }

    override fun showUniversalAppImage() {
        // resources and requireContext need an attached fragment, so the whole update is skipped
        // when the fragment is not added.
        if (isAdded) {
            universalImage.visibility = View.VISIBLE
            backgroundImageView.visibility = View.VISIBLE
            // The universal mode (background plus universal image) and the default image are
            // mutually exclusive; showDefaultAppImage applies the reverse visibility.
            defaultAppImage.visibility = View.GONE
            backgroundImageView.setImageDrawable(resources.getDrawable(2131231101, null))
            universalImage.setImageDrawable(resources.getDrawable(2131231406, null))
            val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)
            universalImage.startAnimation(animation)
        }
    }

    override fun themeUniversalAppImageBackgroundColor() {
        // SRC_IN paints the inherited buttonBackgroundColor over the background image's
        // non-transparent pixels only, keeping its shape.
        backgroundImageView.setColorFilter(buttonBackgroundColor, PorterDuff.Mode.SRC_IN)
    }

    override fun showDefaultAppImage() {
        if (isAdded) {
            universalImage.visibility = View.GONE
            backgroundImageView.visibility = View.GONE
            defaultAppImage.visibility = View.VISIBLE
            defaultAppImage.setImageDrawable(resources.getDrawable(2131231016, null))
            val helper: ThemeHelper = themeHelper
            // Styles the default image with the "splash" entry of the loaded theme's default set.
            Themer.applyImageView("splash", defaultAppImage, helper.loadTheme().default)
            val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)
            defaultAppImage.startAnimation(animation)
        }
    }

    override fun showScanIcon() {
        scanIconImageView.visibility = View.VISIBLE
    }

    override fun hideScanIcon() {
        scanIconImageView.visibility = View.GONE
    }

    override fun showOpenSourceDialog() {
        // The dialog is attached to childFragmentManager under the "open_source_dialog" tag.
        OpenSourceDialog().show(childFragmentManager, "open_source_dialog")
    }
}
