/*
 * Reports a flow error through the error reporter and emits nothing to the collector.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector

import shared.Logger as ErrorReporter
class FlowErrorHandler : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        ErrorReporter.report(error)
    }
}
