package o

import androidx.compose.ui.graphics.Color

/**
 * Border colours of the check-in QR scanner: idle, a code checked in, a code refused.
 */
object ScanColor {
    val Default = Color.White
    val Success = Color(0xFF2E7D32)
    val Failure = Color(0xFFC62828)
}
