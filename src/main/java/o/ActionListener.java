package o;

/**
 * A listener reports through its return value whether it handled the action.
 */
public interface ActionListener {
  /**
   * Called to execute an action.
   *
   * @param action The action to execute.
   * @return True if the listener handled the action.
   */
  boolean onExecuteAction(Action action);
}
