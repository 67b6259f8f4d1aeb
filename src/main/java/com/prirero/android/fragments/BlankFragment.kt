package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.NavDoc

/**
 * The screen of a nav doc whose navtype the app doesn't know (NavDirectionsType.UNKNOWN): an
 * empty page, so navigating to it does nothing worse than show nothing.
 */
class BlankFragment : NavFrg<NavDoc>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext())
    }
}
