/*
 * Declares the state of a handle as a set of HandlePosition values, each read through a getter and
 * written through a setter, plus a visibility flag. Two members instead hold functions that
 * compute a HandlePosition from TextSemantics. The interface carries no behaviour of its own.
 */
package o

interface Handle {
    fun getDragCenter(): HandlePosition

    fun getDragEnd(): HandlePosition

    fun getDragStart(): HandlePosition

    fun getEnd(): HandlePosition

    fun getOffset(): HandlePosition

    fun getOnDrag(): (TextSemantics) -> HandlePosition

    fun getOnSelect(): (TextSemantics) -> HandlePosition

    fun getPreview(): HandlePosition

    fun getSelected(): HandlePosition

    fun getStart(): HandlePosition

    fun isVisible(): Boolean

    fun setCenter(handlePosition: HandlePosition)

    fun setDragEnd(handlePosition: HandlePosition)

    fun setDragStart(handlePosition: HandlePosition)

    fun setEnd(handlePosition: HandlePosition)

    fun setOffset(handlePosition: HandlePosition)

    fun setOnDrag(onDrag: (TextSemantics) -> HandlePosition)

    fun setOnDragSelector(selector: (TextSemantics) -> HandlePosition)

    fun setPreview(handlePosition: HandlePosition)

    fun setSelected(handlePosition: HandlePosition)

    fun setStart(handlePosition: HandlePosition)

    fun setVisible(visible: Boolean)
}
