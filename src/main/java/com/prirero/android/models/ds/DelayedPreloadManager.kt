package com.prirero.android.models.ds

/**
 * Tells whether the home screen's first load waits for the configured load delay
 * ([o.FeatureConfig.getLoadDelayMillis]): only the first home load after the app started does, so
 * the start's own requests go first.
 */
object DelayedPreloadManager {

    @Volatile
    private var firstLoadDone = false

    @Synchronized
    fun shouldDelayLoad(): Boolean {
        val delay = !firstLoadDone
        firstLoadDone = true
        return delay
    }
}
