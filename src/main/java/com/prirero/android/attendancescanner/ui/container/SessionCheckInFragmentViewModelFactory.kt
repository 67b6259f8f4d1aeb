/*
 * Supplies a view model provider factory, preferring the produced owner's and falling back to
 * viewModelsFragment's.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.fragment.app.Fragment
import o.CrashlyticsNativeComponentDeferredProxyExternalSyntheticLambda0
import o.setContentTransitionManager

class SessionCheckInFragmentViewModelFactory(
	private val ownerProducer: () -> Fragment,
	private val viewModelsFragment: Fragment
) : Function0<CrashlyticsNativeComponentDeferredProxyExternalSyntheticLambda0.findIgnoreUnknownProperties> {
	/**
	 * ownerProducer runs on every call; if its result is not a setContentTransitionManager, or
	 * that factory is null, viewModelsFragment's default factory is returned.
	 */
	override fun invoke(): CrashlyticsNativeComponentDeferredProxyExternalSyntheticLambda0.findIgnoreUnknownProperties =
		ownerProducer().let { it as? setContentTransitionManager }?.defaultViewModelProviderFactory
			?: viewModelsFragment.defaultViewModelProviderFactory

}
