/*
 * A UiEvent that carries no data; as an object it has one shared instance.
 */
package o

object CollapseEvent : UiEvent()
