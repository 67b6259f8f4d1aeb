package common

/*
 * ServiceLocator members of the activation slice whose types are focus classes; they move into
 * the object when the focus cycle joins the build. (The event repository members are in
 * ServiceLocatorShared.kt.)
 */

private val eventActivationRegistryInstance: o.EventRegistry by lazy { o.EventRegistry(ServiceLocator.eventStore()) }

/** The listeners waiting for an event to become active (told when the sync screen opens its home). */
fun ServiceLocator.getEventActivationRegistry(): o.EventRegistry = eventActivationRegistryInstance
