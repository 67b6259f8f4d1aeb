/*
 * Launch action that carries a path alongside its sub-actions; equality, hashing and the text form
 * depend only on that path.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.v;

import java.util.List;
import java.util.Objects;

public final class LaunchAction extends Action {

  /**
   * The path to launch.
   */
  public final String path;

  @Override
  public final ActionType getActionType() {
    return ActionType.LAUNCH;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LaunchAction)) {
      return false;
    }
    LaunchAction action = (LaunchAction) o;
    // Sub-actions are not compared, so two launch actions with the same path but different
    // follow-up actions are equal; a null path equals only another null path.
    return Objects.equals(path, action.path);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(path);
  }

  @Override
  public final String toString() {
    return v.a("LaunchAction{path='").append(path).append('\'').append('}').append(' ').toString();
  }

  /**
   * Creates action.
   *
   * @param path          The path to launch.
   * @param subActions    The actions following this action.
   */
  public LaunchAction(final String path, final List<Action> subActions) {
    super(subActions);

    this.path = path;
  }
}
