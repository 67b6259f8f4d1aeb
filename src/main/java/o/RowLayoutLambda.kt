/*
 * Places items left to right in rows, wrapping when the next item would pass the limit that
 * AutofillType.AudioAttributesImplApi26Parcelizer reads from constraints.
 */
package o

class RowLayoutLambda(
	private val measurables: List<`ModalBottomSheetKt$ModalBottomSheetLayout$1$1$1$1`>,
	private val constraints: Long
) : (`ModalBottomSheetKt$Scrim$2`.write) -> Unit {

	override fun invoke(write: `ModalBottomSheetKt$Scrim$2`.write) {
		// Every item is measured with the same constraints before any is placed.
		val placeables = measurables.map { it.AudioAttributesCompatParcelizer(constraints) }
		var x = 0
		var y = 0
		var rowHeight = 0
		for (placeable in placeables) {
			// Wrap to the next row when the item does not fit
			if (placeable.AudioAttributesCompatParcelizer_4 + x > AutofillType.AudioAttributesImplApi26Parcelizer(constraints)) {
				// Example: with limit 100 and extents 60 then 50, the second item moves to x 0,
				// one row height down. The first item never wraps.
				y += rowHeight
				x = 0
				rowHeight = 0
			}
			`ModalBottomSheetKt$Scrim$2`.write.write(write, placeable, x, y, null)
			x += placeable.AudioAttributesCompatParcelizer_4
			if (rowHeight < placeable.read_4) {
				rowHeight = placeable.read_4
			}
		}
	}
}
