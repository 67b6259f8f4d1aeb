/*
 * On a flow error, clears the fragment's blocks to an empty list and reports the exception,
 * ignoring the collector.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import shared.Logger as ErrorReporter
internal class ErrorHandlingLambda(private val fragment: BlocksNavFragment) {
    suspend operator fun invoke(collector: FlowCollector<*>, exception: Throwable) {
        fragment.blocks = listOf()
        ErrorReporter.report(exception)
    }
}
