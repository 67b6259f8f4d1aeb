/*
 * Shows a translated progress label and animates a loading group in and out as the view model's
 * scanning flag changes. The view model is supplied through withViewModel and read once the view
 * is created, so it has to be set before the view reaches the started state. The binding is
 * created in onViewCreated, and onDestroy clears it along with the view model.
 */
package com.prirero.android.modules.qrscanner

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerAnimationBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import o.ScannerViewModel as ScanViewModel
import common.ServiceLocator
import o.ViewNameProvider
import androidx.transition.TransitionManager as ViewTransitions

class ScannerOverlayFragment :
    Fragment(R.layout.fragment_scanner_animation),
    ViewNameProvider {

    override fun getViewName() = "scanner/overlay"

    private var _binding: FragmentScannerAnimationBinding? = null
    private val binding get() = _binding!!

    private var viewModel: ScanViewModel? = null

    /**
     * If this is not called, viewModel stays null and the safe calls below skip collection, so the
     * loading group keeps its layout default.
     */
    fun withViewModel(viewModel: ScanViewModel) {
        this.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentScannerAnimationBinding.bind(view)
        with(binding) {
            scanningLabel.text = ServiceLocator.translator().translate("scanner_nav.progress")

            // The collection runs in the view lifecycle's scope, so it is cancelled together with
            // the view.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel?.state?.map { it.scanning }?.onEach { loading ->
                    ViewTransitions.beginDelayedTransition(cameraSurfaceFrame)
                    binding.loadingGroup.visibility = if (loading) VISIBLE else GONE
                }?.launchIn(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        viewModel = null
    }
}
