package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

/**
 * Action of type {@link ActionType#IMPORT_DATA}.
 */
public final class ImportDataAction extends Action {

  /**
   * Holds only its sub-actions and adds no fields of its own.
   */
  @Override
  public final ActionType getActionType() {
    return ActionType.IMPORT_DATA;
  }

  /**
   * Creates action.
   *
   * @param subActions The actions following this action.
   */
  public ImportDataAction(final List<Action> subActions) {
    // The sub-actions go to the base class unchanged.
    super(subActions);
  }
}
