/*
 * Supplies a view's name as a string when asked.
 */
package o

interface ViewNameProvider {
    fun getViewName(): String
}
