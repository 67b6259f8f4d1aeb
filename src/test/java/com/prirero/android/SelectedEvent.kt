package com.prirero.android

import app.EventRepository
import common.ServiceLocator

/**
 * As at a fresh start, no event is selected: ServiceLocator's EventRepository outlives test classes and has
 * no call to unselect, so an event another test selected is taken back (RenderValues would otherwise read
 * that event through a hidden value).
 */
fun unselectEvent() {
    EventRepository::class.java.getDeclaredField("activeEvent").apply { isAccessible = true }
        .set(ServiceLocator.eventRepository(), null)
}
