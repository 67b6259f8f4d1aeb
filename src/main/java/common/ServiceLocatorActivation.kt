package common

/*
 * ServiceLocator members of the activation slice whose types are focus classes; they move into
 * the object when the focus cycle joins the build. (The event repository members are in
 * ServiceLocatorShared.kt.)
 */
