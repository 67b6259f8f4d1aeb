/*
 * Suspends until the controller's sheet reports that it has settled.
 */
package com.prirero.android.universalcapture.ui.container

import common.SheetController

internal suspend fun awaitSheetSettled(controller: SheetController) {
    controller.sheet.awaitSettled()
}
