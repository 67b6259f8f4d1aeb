/*
 * Emits, once, the block list cached under cacheKey. Rows pass through BlocksNavCachedJsonFlow,
 * which drops rows lacking JSON, then BlocksNavReadFlow, which parses that JSON; only the first
 * parsed list is kept.
 */
package com.prirero.android.fragments

import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import o.PrimitiveArrayDeserializersBooleanDeser

internal class BlocksNavLoadErrorHandler(
    private val deser: PrimitiveArrayDeserializersBooleanDeser,
    private val cacheKey: String
) {

    suspend fun handle(collector: FlowCollector<List<BlockInfo<*, *>>?>, error: Throwable) {
        // The event is set late; use an empty id while it is still unset.
        val event = try {
            deser.native_onBookmarkMouseUpEvent
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        val eventId = if (event != null) event.appEIDPID else ""
        val blockListType = BlocksNavBlockListType()

        val cachedFlow = deser.BuiltInFictitiousFunctionClassFactory.dao()
            .getResponseFlow(cacheKey, 0, eventId)
            .distinctUntilChanged()
        val blocksFlow = BlocksNavReadFlow(BlocksNavCachedJsonFlow(cachedFlow), blockListType)
            .flowOn(deser.onScreenBlur)
        // Null when the flow ends with no parsed list, and that null is emitted as is.
        val blocks = blocksFlow.firstOrNull()

        collector.emit(blocks)
    }
}
