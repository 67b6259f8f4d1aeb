package o

import app.ScannerEvent

/** The user moved the scanner pager to [position]. */
data class PageSelectedEvent(val position: Int) : ScannerEvent(1)

/** The scan result sheet was hidden (swiped away or closed). */
object SheetHiddenEvent : ScannerEvent(2)

/** The scan result sheet settled collapsed (header only). */
object SheetCollapsedEvent : ScannerEvent(3)

/** The scan result sheet was expanded to show the result's nav. */
object SheetExpandedEvent : ScannerEvent(4)
