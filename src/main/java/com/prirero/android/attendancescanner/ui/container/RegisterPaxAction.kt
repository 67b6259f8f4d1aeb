/*
 * RegisterPaxAction is a no-argument callback that passes the bottom sheet's attendee pid and
 * button type to onRegisterPax. It then calls native_getHeldAnnotation.effectTypeIsVoIP with
 * Hidden in a coroutine on scope.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.material.ModalBottomSheetValue
import com.prirero.android.attendancescanner.ui.BottomSheetState
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.native_getHeldAnnotation

class RegisterPaxAction(
        private val onRegisterPax: (String, CheckInButtonType) -> Unit,
        private val state: BottomSheetState,
        private val scope: CoroutineScope,
        private val sheetState: native_getHeldAnnotation
) : () -> Unit {
    override fun invoke() {
        // This runs before the launch, so it reads state as it stands when the action fires.
        onRegisterPax(state.pax.pid, state.buttonType)
        // Hide the bottom sheet once the attendee has been registered
        scope.launch { native_getHeldAnnotation.effectTypeIsVoIP(sheetState, ModalBottomSheetValue.Hidden) }
    }
}
