package o

/**
 * Implementations supply one read-only name.
 */
interface ViewNameProvider {
    val viewName: String
}
