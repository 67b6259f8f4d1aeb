/*
 * Wraps the view's sendPendingClaps as a callable suspend object.
 */
package o

class SendPendingLambda(private val view: ClapsView) {

    suspend operator fun invoke() {
        view.sendPendingClaps()
    }

}
