/*
 * Picks one action in priority order: a sheetState value other than Hidden launches
 * effectTypeIsVoIP(Hidden), else a pagerState value above zero launches
 * pagerState.effectTypeIsVoIP(), else the fragment's NavController gets setIconSize(). Portrait
 * orientation is then requested whichever branch ran.
 */
package com.prirero.android.attendancescanner.ui.container

import android.content.pm.ActivityInfo
import androidx.compose.material.ModalBottomSheetValue
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.FilterableListRecyclerAdapter
import o.d1
import o.native_getHeldAnnotation

class SessionCheckInFragmentOnBackPressed(
	private val sheetState: native_getHeldAnnotation,
	private val scope: CoroutineScope,
	private val pagerState: FilterableListRecyclerAdapter,
	private val fragment: SessionCheckInFragment
) : Function0<Unit> {

	override fun invoke() {
		// Branches are tested top to bottom, so a pager value of 0 or less reaches navigation only
		// once the sheet reads Hidden.
		when {
			(sheetState.native_onBookmarkMouseUpEvent.setIconSize as d1<*>).ProtoBufTypeBuilder() != ModalBottomSheetValue.Hidden -> {
				scope.launch {
					sheetState.effectTypeIsVoIP(ModalBottomSheetValue.Hidden)
				}
			}
			((pagerState.ProtoBufTypeBuilder as d1<*>).ProtoBufTypeBuilder() as Number).toInt() > 0 -> {
				scope.launch {
					pagerState.effectTypeIsVoIP()
				}
			}
			else -> NavHostFragment.findNavController(fragment).setIconSize()
		}

		// The safe call skips this when the fragment has no activity.
		fragment.activity?.requestedOrientation =
			ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
	}


}
