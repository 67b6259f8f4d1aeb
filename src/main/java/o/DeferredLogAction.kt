/*
 * When run, records the stored message through the owner's log writer.
 */
package o

class DeferredLogAction(
    private val owner: QnaViewModel,
    private val message: String
){
    suspend fun run() {
        QnaViewModel.logWriter(owner).record(message)
    }
}
