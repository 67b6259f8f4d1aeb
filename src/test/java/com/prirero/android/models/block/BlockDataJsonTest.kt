/*
 * Reads block JSON through the app's shared ObjectMapper, without starting an Android runtime.
 * Type names map to BlockType values. A full block maps to MultipleActionBlockData with its
 * content, its tap action and its swipe actions.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Test

/** A block's JSON, read by the app's mapper: its type picks the layout, its data the tap and swipe actions. */
class BlockDataJsonTest {

    private val mapper = ObjectMapperFactory.getObjectMapper()

    @Test
    fun typeNamePicksTheLayoutAndUnknownNamesAreUnknown() {
        assertEquals(BlockType.LIST_ROW, mapper.readValue("\"list_row\"", BlockType::class.java))
        assertEquals(BlockType.LIST_ROW.layoutId, BlockType.fromValue("list_row").layoutId)
        // An unrecognised type name gives UNKNOWN instead of a parse failure.
        assertEquals(BlockType.UNKNOWN, mapper.readValue("\"hologram\"", BlockType::class.java))
    }

    @Test
    fun blockDataGivesTapActionAndSwipeActionsByDirection() {
        val json = """{"content":{"title":"Keynote"},
            "actions":{"block_action":{"path":"feed-ui/open","params":{"id":"p1"}}},
            "swipe_actions":[{"direction":"left","icon":"trash","action":{"path":"feed-ui/delete"}},
                             {"direction":"right","icon":"star","action":{"path":"feed-ui/star"}}]}"""
        // An anonymous TypeReference keeps the BlockContent type argument, which a plain class
        // argument would lose to erasure.
        val data = mapper.readValue(json, object : TypeReference<MultipleActionBlockData<BlockContent>>() {})

        assertEquals("Keynote", data.content.titleText)
        assertEquals("feed-ui/open", data.actions.blockAction.path)
        // Swipe actions are looked up by their direction, so their order in the JSON array does
        // not matter.
        assertEquals("feed-ui/delete", data.swipeActions.first { it.direction == SwipeAction.Direction.LEFT }.action.path)
        assertEquals("feed-ui/star", data.swipeActions.first { it.direction == SwipeAction.Direction.RIGHT }.action.path)
    }
}
