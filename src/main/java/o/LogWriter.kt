/*
 * Declares a logging sink that can be named, switched on or off, and flushed.
 */
package o

interface LogWriter {
    fun log(severity: LogAttributes, ttl: String)
    fun print(lock: String)
    fun flush()
    fun setName(context: String)
    fun setEnabled(canIgnore: Boolean)
}
