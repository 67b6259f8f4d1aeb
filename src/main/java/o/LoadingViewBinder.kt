/*
 * Binds the loading screen's views, styles them from the theme entry for navDoc's id, and toggles
 * their visibility. The constructor builds the Binding first because every Themer call reads its
 * views. Afterwards, the show and hide methods only change visibility.
 */
package o

import android.view.ViewGroup
import common.ServiceLocator
import android.widget.ProgressBar
import android.widget.TextView
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.material.button.MaterialButton
import com.prirero.android.fragments.LoadingFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.sanofi17.R
import java.text.NumberFormat

open class LoadingViewBinder(fragment: LoadingFragment, private val navDoc: NavDoc, group: ViewGroup) {
    val fragment: LoadingFragment = fragment
    val binding: Binding

    inner class Binding(group: ViewGroup) {
        internal val container: ViewGroup = group
        /**
         * The !! lookups throw if the layout lacks these ids, so the title, subtitle, button and
         * circular bar are required.
         */
        val title: TextView = group.findViewById(R.id.loading_title)!!
        internal val subtitle: TextView = group.findViewById(R.id.progress_text)!!
        val button: MaterialButton = group.findViewById(R.id.cancel_button)!!
        internal val circleBar: ProgressBar = group.findViewById(R.id.definite_circle_bar)!!
        /**
         * The linear bar is optional. When the layout lacks it, it stays null, and showProgress
         * and hideProgress do nothing.
         */
        internal val progressBar: ProgressBar?

        init {
            circleBar.progress = 0
            progressBar = group.findViewById(R.id.loading_progressBar)
        }
    }

    init {
        ServiceLocator.translationHelper().translate("downloading_nav.downloaded")
        ServiceLocator.translationHelper().translate("downloading_nav.of")
        val numberFormat = NumberFormat.getInstance()
        numberFormat.maximumFractionDigits = 1
        numberFormat.minimumFractionDigits = 1
        binding = Binding(group)
        val getNav: JsonNode =
            ThemeHelper.getInstance().loadTheme().getNav(
                navDoc.id
            )
        Themer.applyBackground("content_view", binding.container, getNav, null)
        Themer.applyText("title", binding.title, getNav, null)
        Themer.applyText("subtitle", binding.subtitle, getNav, null)
        Themer.applyButton("button", binding.button, getNav)
        // The linear bar is styled only for an indeterminate fragment, and it uses the theme's
        // default entry instead of the nav entry.
        if (fragment.isIndeterminate) {
            binding.progressBar?.let {
                Themer.applyProgressBar(
                    "navigation_bar",
                    it,
                    ThemeHelper.getInstance().loadTheme()
                        .getDefault()
                )
            }
        }
    }

    fun showProgress() {
        // 0 is View.VISIBLE; hideProgress uses 8, View.GONE, which also frees the bar's layout
        // space.
        binding.progressBar?.visibility = 0
    }

    fun hideProgress() {
        binding.progressBar?.visibility = 8
    }

    fun showContent() {
        // These toggle the circular bar, not the container, with the same 0 and 8 visibility
        // values.
        binding.circleBar.visibility = 0
    }

    fun hideContent() {
        binding.circleBar.visibility = 8
    }
}
