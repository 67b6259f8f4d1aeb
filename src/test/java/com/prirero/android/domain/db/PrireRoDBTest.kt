/*
 * Round-trips rows through an in-memory Room database that is built for each test instance and
 * closed after each test. One test stores an event through eventDao and reads it back through dao
 * by its ids, as the active event and in the full list. The other stores a cached response and
 * looks it up by endpoint, hash and event key.
 */
package com.prirero.android.domain.db

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Events and cached responses written through the DAO are read back from the Room database. */
@RunWith(RobolectricTestRunner::class)
class PrireRoDBTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PrireRoDB::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    @Test
    fun eventWrittenIsReadBack() = runBlocking {
        val event = PrireRoEvent().apply {
            eid = "e1"
            pid = "p1"
            appEIDPID = "app_e1_p1"
            languages = listOf("en", "de")
            isActiveEvent = true
        }
        db.eventDao().insertEvent(event)

        val stored = db.dao().getEvent("e1", "p1")!!
        assertEquals("app_e1_p1", stored.appEIDPID)
        // The languages must come back in the order they were stored.
        assertEquals(listOf("en", "de"), stored.languages)
        assertEquals("app_e1_p1", db.dao().getActiveEvent()!!.appEIDPID)
        assertEquals(1, db.dao().getAllEvents().size)
    }

    @Test
    fun cachedResponseIsFoundByEndpointHashAndEvent() = runBlocking {
        db.dao().insertResponse(DBCachedResponse("/agenda", "app_e1_p1", 7, "{\"items\":[]}"))

        assertEquals("{\"items\":[]}", db.dao().getResponse("/agenda", 7, "app_e1_p1")!!.responseJson)
        // Hash 8 differs from the stored 7, so no row matches and the lookup returns null.
        assertNull(db.dao().getResponse("/agenda", 8, "app_e1_p1"))
    }
}
