/*
 * Shows the splash layout, reports "splash" as its view name, and resets the window background to
 * white when its view is destroyed.
 */
package com.prirero.android.fragments

import androidx.fragment.app.Fragment
import com.prirero.android.R
import o.ViewNameProvider

class SplashFragment : Fragment(R.layout.fragment_splash), ViewNameProvider {
    override fun getViewName() = "splash"

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.setBackgroundDrawableResource(android.R.color.white)
    }
}
