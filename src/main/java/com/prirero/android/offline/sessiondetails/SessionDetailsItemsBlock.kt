/*
 * Registers the names as lazy list items. The item count is names.size, every content type is
 * null, and SessionDetailsItemContent renders each index inside a wrapper keyed by -632812321.
 */
package com.prirero.android.offline.sessiondetails

import o.`BorderKt$drawRectBorder$1`
import o.`PinnableParentKt$ModifierLocalPinnableParent$1`

/**
 * Adds one list item per name, each drawn by [SessionDetailsItemContent].
 */
internal class SessionDetailsItemsBlock(private val names: List<String>, private val lineOffset: Long) :
  (`BorderKt$drawRectBorder$1`) -> Unit {

    override fun invoke(scope: `BorderKt$drawRectBorder$1`) {
        // Because the count equals names.size, SessionDetailsItemContent only receives indices
        // from 0 to size − 1.
        val size = names.size
        // SessionDetailsItemKeySelector returns null for every name.
        val contentType: (Int) -> Any? = SessionDetailsItemKeyLambda(SessionDetailsItemKeySelector, names)
        val content = SessionDetailsItemContent(names, lineOffset)
        val composableContent = `PinnableParentKt$ModifierLocalPinnableParent$1`(-632812321, true)
        // Content must be stored before the wrapper is handed to the scope.
        composableContent.write(content)
        scope.RemoteActionCompatParcelizer(size, null, contentType, composableContent)
    }
}
