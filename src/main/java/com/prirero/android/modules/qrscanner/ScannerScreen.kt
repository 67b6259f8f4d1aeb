package com.prirero.android.modules.qrscanner

/**
 * The pages of the scanner nav; [title] is the translation key of the page's tab.
 */
enum class ScannerScreen(val title: String) {
    Scan("scanner_nav.scan"),
    QR("scanner_nav.qr")
}
