package com.prirero.android.universalcapture.ui.container

/**
 * Forwards a scanned QR code to the view model.
 */
internal class QRCodeScannedHandler(
    private val fragment: UniversalCaptureFragment,
) : Function1<String, Unit> {

    override fun invoke(qr: String) {
        // The code is passed on unchanged, with no check for empty or blank strings.
        fragment.viewModel.BuiltInFictitiousFunctionClassFactory(qr)
    }
}
