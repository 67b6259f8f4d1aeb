/*
 * Wraps a scanned code string as a ScannerEvent with argument 0.
 */
package app

data class Scan(val scannedCode: String) : ScannerEvent(0)
