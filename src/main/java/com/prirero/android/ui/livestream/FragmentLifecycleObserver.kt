/*
 * Calls a completion callback whenever the fragment resumes while a shared ready flag is set and
 * the view model holds a ready state that is not yet handled. Every other lifecycle event is
 * ignored.
 */
package com.prirero.android.ui.livestream

import o.LifecycleOwner
import common.LiveStreamState
import common.ReadyFlag
import o.SpanStyleDefaultsVisitor
import common.TaskCounter

class FragmentLifecycleObserver internal constructor(
    private val fragment: LiveStreamComposeFragment,
    private val holder: TaskCounter,
    private val onDone: () -> Unit
) : SpanStyleDefaultsVisitor {
    override fun onResume(owner: LifecycleOwner) {
        val result = fragment.getViewModel().uiState.value
        val readyResult = result as? LiveStreamState.ReadyState
        // Each resume checks all three conditions again, so onDone can run on more than one
        // resume.
        if (((holder.holder as ReadyFlag).isReady() as Boolean) && readyResult != null && !readyResult.handled) onDone()
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}
}
