/*
 * Supplies a shared Action whose run has no effect, for use wherever an Action is required.
 */
package o

object NdkCrashLogDeserializer : Action {
    override fun run() {
    }
}
