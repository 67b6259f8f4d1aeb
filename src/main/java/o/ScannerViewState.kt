/*
 * Immutable state of the QR scanner screen, with isOnline kept private.
 */
package o

import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScannerScreen

data class ScannerViewState private constructor(
    val scanning: Boolean,
    val title: String?,
    val qrCode: String?,
    val qrAvatarUrl: String?,
    val screens: List<ScannerScreen>,
    val bottomSheetVisibility: BottomSheetVisibility,
    private val isOnline: Boolean
) {
    /**
     * This public constructor always builds a state with scanning set to false, because the
     * primary constructor that accepts scanning is private.
     */
    constructor(
        title: String?,
        qrCode: String?,
        qrAvatarUrl: String?,
        screens: List<ScannerScreen>,
        bottomSheetVisibility: BottomSheetVisibility,
        isOnline: Boolean
    ) : this(false, title, qrCode, qrAvatarUrl, screens, bottomSheetVisibility, isOnline)
}
