/*
 * Action that sets the holder's metadataCallback state to false.
 */
package o

internal class MetadataFalseAction(private val holder: QnAStateHolder) : (() -> Unit) {
    override fun invoke() {
        holder.metadataCallback.value = false
    }
}
