/*
 * Mutable lock record with biometric flag, attempt count and optional code.
 */
package o

data class DBEventLock(
  var id: Int = 0,
  var appEIDPID: String = "",
  var areBiometricsEnabled: Boolean = false,
  var attempts: Int = 0,
  var code: String? = null
)
