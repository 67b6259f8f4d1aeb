/*
 * Go-to-page action identified only by its page index, which alone drives equality, hashing and
 * toString. The second constructor also passes a list of actions to the base class.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.v;

import java.util.List;

public final class GoToPageAction extends BaseAction {
  public final int pageIndex;

  public GoToPageAction(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  @Override
  public final ActionType getType() {
    return ActionType.GOTO;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof GoToPageAction)) {
      return false;
    }

    return this.pageIndex == ((GoToPageAction) obj).pageIndex;
  }

  @Override
  public final int hashCode() {
    // Equal actions share pageIndex, so the index itself is a consistent hash.
    return this.pageIndex;
  }

  @Override
  public final String toString() {
    StringBuilder builder = v.a("GoToAction{pageIndex=");
    builder.append(this.pageIndex);
    builder.append('}');
    return builder.toString();
  }

  public GoToPageAction(int pageIndex, List<BaseAction> list) {
    super(list);
    this.pageIndex = pageIndex;
  }
}
