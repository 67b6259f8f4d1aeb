package app

/**
 * What the scanner screens report to the scanner view model; [type] tells the kinds apart
 * (0 a scanned code, 1 a page selected, 2-4 the result sheet hidden, collapsed or expanded).
 */
abstract class ScannerEvent(val type: Int)
