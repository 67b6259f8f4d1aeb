/*
 * Checks the analytics event classes in plain JVM tests: what a home event and a filter event put
 * into their properties, and how timed and pending events compare and hash. The connection state
 * is a process-wide flag. One test flips it, and the After method sets it back to connected for
 * the tests that follow.
 */
package com.prirero.android.parth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.prirero.android.utils.analytics.events.FilterEvent;
import com.prirero.android.utils.analytics.events.HomeEvent;
import com.prirero.android.utils.analytics.events.PendingEvent;
import com.prirero.android.utils.analytics.events.TimedEvent;
import com.prirero.android.utils.analytics.events.UsageEvent;
import com.prirero.android.utils.analytics.properties.NavProperty;

import org.junit.After;
import org.junit.Test;

import common.ConnectionState;
import common.FilterProperties;
import o.DurationProperty;

public class AnalyticsEventsTest {

    @After
    public void reconnect() {
        // Restores the connected state even when a test fails midway, since the flag outlives the
        // test.
        ConnectionState.setConnected(true);
    }

    @Test
    public void homeEventRecordsTheConnectionModeWhenBuilt() {
        ConnectionState.setConnected(false);
        // The event is built while offline and the flag is switched back before the checks, which
        // shows the mode is captured at construction, not when the property is read.
        HomeEvent offline = new HomeEvent();
        ConnectionState.setConnected(true);
        HomeEvent online = new HomeEvent();

        NavProperty offlineProperty = (NavProperty) offline.getProperty();
        assertEquals("nav_evt", offline.getEventName());
        assertEquals("nav_home", offlineProperty.id);
        assertEquals("offline", offlineProperty.getConnectionStatus());
        assertEquals("online", ((NavProperty) online.getProperty()).getConnectionStatus());
    }

    @Test
    public void filterEventCarriesOldAgendaAndChangedFlags() {
        FilterProperties property = (FilterProperties) new FilterEvent(true, false).getProperty();
        assertTrue(property.isOldAgenda);
        assertFalse(property.filtersAppliedOrChanged);
    }

    @Test
    public void timedEventsShareASlotByNameAndPendingEventsShareOneHash() {
        // A usage event equals a plain timed event of the same name, and a timed event hashes like
        // its name: a timed event named "a" has the same hash as the string "a".
        assertEquals(new TimedEvent("usage_evt"), new UsageEvent());
        assertEquals(new TimedEvent("a").hashCode(), "a".hashCode());
        assertNotEquals(new TimedEvent("a"), new TimedEvent("b"));
        // Pending events with different names share one hash, so a hash-based set or map can tell
        // them apart only through equals.
        assertEquals(new PendingEvent("x").hashCode(), new HomeEvent().hashCode());
        // AnalyticsManager writes the measured duration into every timed event's properties
        assertTrue(new UsageEvent().getProperty() instanceof DurationProperty);
        assertTrue(new TimedEvent("a").getProperty() instanceof DurationProperty);
    }
}
