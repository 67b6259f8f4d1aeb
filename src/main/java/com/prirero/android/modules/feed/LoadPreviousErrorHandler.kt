package com.prirero.android.modules.feed

import common.reportError

class LoadPreviousErrorHandler(private val creator: TopLevelFeedBlockCreator) {
    suspend fun handle(e: Throwable) {
        reportError(e)
        creator.loading = false
    }
}
