package com.prirero.android.appscripts.custom.navigationaction.opendocument

/** The open-document action types ("fp_type:<type>" or "fp_type:nav:<nav id>") with a custom answer. */
enum class CustomActionType(val key: String) {
    HomeFeed("fp_type:nav:nav_home_feed"),
    Session("fp_type:session"),
    Meeting("fp_type:meeting"),
    Scan("fp_type:nav:nav_qr_scanner"),
    ScanBCX("fp_type:nav:nav_bcx_scan");

    companion object {
        @JvmStatic
        fun from(key: String): CustomActionType? = values().firstOrNull { it.key == key }
    }
}
