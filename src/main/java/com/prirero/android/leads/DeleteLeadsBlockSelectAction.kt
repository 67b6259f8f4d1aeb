/*
 * Wraps onSelectClicked in a new no-argument lambda that forwards each call unchanged.
 */
package com.prirero.android.leads

internal fun DeleteLeadsBlockSelectAction(
    onSelectClicked: () -> Unit
): () -> Unit = { onSelectClicked() }
