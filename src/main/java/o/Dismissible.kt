package o

/**
 * Single-method contract for anything that can be dismissed.
 */
interface Dismissible {
	fun dismiss()
}
