/*
 * Answers a measure request with a result sized by the two values AutofillType reads from j, an
 * empty map, and a RowLayoutLambda that places list.
 */
package o

object SchemaTypeWriter : `ModalBottomSheetKt$ModalBottomSheetLayout$1$2$1` {

	override fun write(
		measureScope: `ModalBottomSheetKt$ModalBottomSheetLayout$1$4$2`,
		list: List<`ModalBottomSheetKt$ModalBottomSheetLayout$1$1$1$1`>,
		j: Long
	): `ModalBottomSheetKt$ModalBottomSheetLayout$1$4` {
		return measureScope.RemoteActionCompatParcelizer(AutofillType.AudioAttributesImplApi26Parcelizer(j), AutofillType.AudioAttributesImplApi21Parcelizer(j), emptyMap(), RowLayoutLambda(list, j))
	}
}
