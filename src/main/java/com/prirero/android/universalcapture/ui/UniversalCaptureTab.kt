/*
 * Defines the three capture modes, each pairing a string key with a drawable icon resource.
 */
package com.prirero.android.universalcapture.ui

import com.prirero.android.R

/**
 * Declaration order sets each entry's ordinal and the order in which values() returns them.
 */
enum class UniversalCaptureTab(val key: String, val iconRes: Int) {
    QrScanner("leads.universal_capture.qr_scan", R.drawable.ic_universal_capture_qr),
    OCRScanner("leads.universal_capture.ocr_scan", R.drawable.ic_universal_capture_ocr),
    ManualEntry("leads.universal_capture.manual_entry", R.drawable.ic_universal_capture_manual);
}
