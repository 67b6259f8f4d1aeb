package com.prirero.android.universalcapture.ui.container

import common.Feature

/**
 * Adapts a no-argument callback to one that takes a [Feature] and ignores it.
 */
internal fun wrapCallback(callback: () -> Unit): (Feature) -> Unit = { callback() }
