/*
 * Records every state it is given and mirrors terminal states into a settable result. A Success
 * state completes the result with that state, a Failure state completes it with the failure's
 * error, and any other state is only recorded. The constructor records INITIAL at once, so the
 * recorder is never empty.
 */
package o;

public final class ContextMenuStateHolder implements StatefulOperation {
   private final StateRecorder<StatefulOperation.State> stateRecorder = new StateRecorder();
   private final SettableResult<StatefulOperation.State.Success> stateMachine;

   public ContextMenuStateHolder() {
      this.stateMachine = SettableResult.create();
      this.setState(StatefulOperation.INITIAL);
   }

   public final void setState(StatefulOperation.State newState) {
      this.stateRecorder.record(newState);
      if(newState instanceof StatefulOperation.State.Success) {
         this.stateMachine.set((StatefulOperation.State.Success)newState);
      } else if(newState instanceof StatefulOperation.State.Failure) {
         StatefulOperation.State.Failure failure = (StatefulOperation.State.Failure)newState;
         this.stateMachine.setError(failure.error);
      }

   }
}
