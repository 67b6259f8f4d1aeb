package com.prirero.android.lock.event.view

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog

/**
 * Keeps the owning sheet so its listener can be read on back presses.
 */
internal class LockBottomSheetDialog(private val sheet: LockBottomSheet, context: Context, themeId: Int) :
    SheetDialog(context, themeId) {

    // Back presses are consumed and do not close the sheet
    override fun onBackPressed() {
        if (sheet.listener != null) {
            val listener = sheet.listener
        }
    }
}
