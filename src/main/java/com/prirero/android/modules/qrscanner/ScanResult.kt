package com.prirero.android.modules.qrscanner

import com.prirero.android.models.block.BlockInfo
import java.io.Serializable

/**
 * What a scanned code resolved to: the card shown as the result sheet's header, the nav opened
 * below it (null: header only, the sheet stays fixed), and whether the user may dismiss the sheet.
 */
data class ScanResult(
    val headerCardBlock: BlockInfo<*, *>,
    val nav: HashMap<String, Any>? = null,
    val isDismissable: Boolean = true,
) : Serializable
