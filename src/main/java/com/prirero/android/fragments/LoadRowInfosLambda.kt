/*
 * Rebuilds a ListNavFragment's rows from its nav document and the given list, replacing the old
 * rows and view items, notifying the fragment, then showing the nav view's empty state or content.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.toList
import o.DocumentListSource
import shared.ErrorLogger
import o.ListSource
import o.NavListView

class LoadRowInfosLambda(private val fragment: ListNavFragment, private val list: List<Map<String, Any?>>) {

    suspend fun load() {
        val ds = fragment.navDoc
        val source = DocumentListSource(ds, list)

        val flow = ListSource.asFlow(source)
            .catch { ErrorLogger.log(it) }
        val resultItems: List<Map<String, Any?>> = flow.toList()

        val navView = fragment.navView as NavListView
        fragment.baseRowInfos?.clear()
        fragment.navView.items().clear()
        // getAndSet(false) passes true only on the first load.
        fragment.addListSourceItems(resultItems, fragment.firstLoad.getAndSet(false))
        fragment.onDsLoadFinished()
        // hands the nav view to its static dispatcher
        val args = arrayOfNulls<Any>(1)
        args[0] = fragment.navView as NavListView
        NavListView.dispatch(args, 168258647, -168258644, System.identityHashCode(args[0]))
        // A null baseRowInfos also counts as empty.
        if(fragment.baseRowInfos.orEmpty().isEmpty()) {
            navView.showEmptyState()
        } else {
            navView.showContent()
        }
    }
}
