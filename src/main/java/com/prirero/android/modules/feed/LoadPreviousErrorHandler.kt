/*
 * Reports a failed load, then clears the creator's loading flag.
 */
package com.prirero.android.modules.feed

import o.reportError

class LoadPreviousErrorHandler(private val creator: TopLevelFeedBlockCreator<*, *>) {
    suspend fun handle(e: Throwable) {
        reportError(e)
        creator.isLoading = false
    }
}
