package com.prirero.android.models.navdoc;

/** Nav doc of navtype "scanner_nav": the QR scanner screen. */
public class ScannerNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;
}
