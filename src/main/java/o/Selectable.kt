/*
 * Reports whether the implementing item is currently selected.
 */
package o

interface Selectable {
    fun isSelected(): Boolean
}
