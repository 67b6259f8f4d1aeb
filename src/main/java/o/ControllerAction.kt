package o

/** [Action] that notifies the listener of a [Controller]. */
class ControllerAction(private val controller: Controller) : Action {

    /**
     * Reads controller.listener on every call rather than capturing it at construction.
     */
    override fun perform() {
        controller.listener.onAction()
    }
}
