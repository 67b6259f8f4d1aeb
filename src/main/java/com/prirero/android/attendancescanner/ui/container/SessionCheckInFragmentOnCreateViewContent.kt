/*
 * Unless the skip check returns early, packs all twelve constructor values into a
 * SessionCheckInFragmentOnCreateViewContentBody, wraps it through dd.native_onBookmarkMouseUpEvent
 * with the composer, and passes that to ObjectStreamException.findIgnoreUnknownProperties; this
 * class only forwards the values and reads none of them itself.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import helper.TechnicalRequirementsViewHelper
import kotlinx.coroutines.CoroutineScope
import o.FilterableListRecyclerAdapter
import o.ObjectStreamException
import o.aa
import o.d1
import o.dd
import o.native_getHeldAnnotation

class SessionCheckInFragmentOnCreateViewContent(
	private val colors: SessionAttendanceColors,
	private val sheetState: native_getHeldAnnotation,
	private val screenState: d1<SessionCheckInUiState>,
	private val trHelper: TechnicalRequirementsViewHelper,
	private val scope: CoroutineScope,
	private val onRegisterPax: (String, CheckInButtonType) -> Unit,
	private val isInDarkMode: Boolean,
	private val pagerState: FilterableListRecyclerAdapter,
	private val onPaxClicked: (String) -> Unit,
	private val onQRCodeScanned: (String) -> Unit,
	private val onSearchTextChanged: (String) -> Unit,
	private val fragment: SessionCheckInFragment
) : Function2<aa, Int, Unit> {

	override fun invoke(composer: aa, changed: Int) {
		// Skip when nothing changed
		if ((changed and 0xb) == 2 && composer.isLayoutRequested()) {
			// Example: changed = 2 or 6 both give 2 after masking with 0xb, so this runs when
			// isLayoutRequested() is true; changed = 3 gives 3 and never skips.
			composer.SubSequence()
			return
		}
		// Values reach the body positionally, so their order here must match its constructor.
		ObjectStreamException.findIgnoreUnknownProperties(
			null,
			null,
			null,
			dd.native_onBookmarkMouseUpEvent(
				composer,
				1459241484,
				SessionCheckInFragmentOnCreateViewContentBody(
					colors,
					sheetState,
					screenState,
					trHelper,
					scope,
					onRegisterPax,
					isInDarkMode,
					pagerState,
					onPaxClicked,
					onQRCodeScanned,
					onSearchTextChanged,
					fragment
				)
			),
			composer,
			3072,
			7
		)
	}


}
