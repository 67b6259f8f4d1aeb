/*
 * Callback object that, each time it is invoked, reads the fragment's current viewModel and passes
 * it to ViewModelReleaser.release.
 */
package com.prirero.android.spotmanmenu

import common.ViewModelReleaser

class ReleaseViewModelAction(private val fragment: SpotManMenuComposeFragment) : () -> Unit {
    override fun invoke() {
        ViewModelReleaser.release(fragment.viewModel)
    }
}
