/*
 * Calls ownerProducer on each invocation and returns that owner's viewModelStore, caching nothing
 * here.
 */
package com.prirero.android.attendancescanner.ui.container

import o.getLifecycleAppScripts
import o.getLikesCount

class SessionCheckInFragmentViewModelStore(
	private val ownerProducer: () -> getLikesCount
) : Function0<getLifecycleAppScripts> {

	override fun invoke(): getLifecycleAppScripts = ownerProducer().viewModelStore

}
