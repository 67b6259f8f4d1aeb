/*
 * Task that, when run, makes the host's active-mode controller leave active mode.
 */
package o;

public final class ExitActiveModeTask implements Task {
    private ActiveModeHost host;

    public ExitActiveModeTask(ActiveModeHost host) {
        this.host = host;
    }

    @Override // app.Task
    public final void run() {
        ActiveModeController activeModeController = this.host.activeModeController;
        // The controller is read at run time rather than at construction, and a null one makes the
        // run do nothing.
        if (activeModeController != null) {
            activeModeController.exitActiveMode();
        }
    }
}
