/*
 * Builds Navigation component directions, argument bundles and nav options for moving to document
 * screens, the online home and the offline home. navArgs is the single place the argument keys are
 * written, and every direction that carries a document goes through it. navigateHome rewrites a
 * NavGraph at runtime so its home destination shows the given document's fragment class, and
 * registers the to_fragment_home action that HomeDirections names. The two option builders pop
 * back to the respective home without removing it.
 */
package o

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavAction
import com.datadog.android.rum.tracking.TrackingStrategy
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import com.prirero.android.NavDirectionsType
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.sanofi17.R
import java.util.Collections

class HomeNavigation(
    val strategy: TrackingStrategy,
    val label: String
) : Runnable {

    /**
     * Navigates with the action tied to the document's type, passing the document and the caller's
     * start and toolbar flags.
     */
    class NavDocDirections(
        doc: NavDoc,
        isBeforeStart: Boolean,
        withToolbar: Boolean
    ) : NavDirections {
        override val actionId = doc.navDirectionsType.actionId
        override val arguments = Companion.navArgs(doc, isBeforeStart, withToolbar)
    }

    /**
     * Uses the action registered by navigateHome, with the back button hidden and the home flag
     * set.
     */
    class HomeDirections(doc: NavDoc) : NavDirections {
        override val actionId = R.id.to_fragment_home
        override val arguments = Companion.navArgs(doc, showNavBack = false, isHome = true)
    }

    /**
     * Carries an empty bundle, since the offline home gets no document.
     */
    class OfflineHomeDirections : NavDirections {
        override val actionId = R.id.to_fragment_offline_home
        override val arguments = bundleOf()
    }

    override fun run() {
        Collections.emptyList<Any>()
    }

    companion object {
        /**
         * Fullscreen is read from the document itself, not from a parameter, so callers cannot
         * override it.
         */
        fun navArgs(
            doc: NavDoc,
            isBeforeStart:Boolean = false,
            withToolbar: Boolean = true,
            showNavBack: Boolean = true,
            isHome: Boolean = false
        ): Bundle = bundleOf(
            "nav_doc" to doc,
            "is_before_start" to isBeforeStart,
            "with_toolbar" to withToolbar,
            "fullscreen" to doc.isFullscreen,
            "show_nav_back" to showNavBack,
            "is_home" to isHome
        )

        fun navigateHome(navigatorProvider: NavigatorProvider, graph: NavGraph, doc: NavDoc) {
            // Replace any existing home destination and make it the start destination
            graph.findNode(R.id.fragment_home)?.let { graph.remove(it) }
            // The new node reuses the fragment_home id, which is why any old node with that id is
            // removed first.
            addFragmentDestination(navigatorProvider, graph, doc.navDirectionsType, R.id.fragment_home)
            // Setting the start destination makes the document's fragment the graph's root.
            graph.setStartDestination(R.id.fragment_home)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.fade_in)
                .setExitAnim(R.anim.fade_out)
                .setPopEnterAnim(R.anim.fade_in)
                .setPopExitAnim(R.anim.fade_out)
                .build()
            // These are the same arguments HomeDirections builds, stored as the action's defaults.
            val arguments = navArgs(doc, showNavBack = false, isHome = true)
            graph.putAction(
                R.id.to_fragment_home,
                NavAction(R.id.fragment_home, navOptions, arguments)
            )
        }

        /**
         * The destination's fragment class is taken from the navigation type, so one id can show
         * different fragments depending on the document.
         */
        fun addFragmentDestination(
            navigatorProvider: NavigatorProvider,
            graph: NavGraph,
            type: NavDirectionsType,
            destinationId: Int
        ) {
            val destination = FragmentNavigator.Destination(navigatorProvider)
            destination.id = destinationId
            destination.setClassName(type.className)
            graph.addDestination(destination)
        }

        /**
         * Pops back to fragment_home without removing it, so the home stays as the single base
         * entry under the new screen.
         */
        fun homeNavOptions(): NavOptions = NavOptions.Builder()
            .setPopUpTo(R.id.fragment_home, false, false)
            .setEnterAnim(R.anim.fade_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in)
            .setPopExitAnim(R.anim.fade_out)
            .build()

        /**
         * Same as homeNavOptions, but pops back to the offline home.
         */
        fun offlineHomeNavOptions(): NavOptions = NavOptions.Builder()
            .setPopUpTo(R.id.fragment_offline_home, false, false)
            .setEnterAnim(R.anim.fade_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in)
            .setPopExitAnim(R.anim.fade_out)
            .build()
    }
}
