/*
 * An action of type URI holding a URI string, with optional sub-actions handed to the BaseAction
 * constructor. Equality and hashing use only uri.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.v;

import java.util.List;

public final class UriAction extends BaseAction {
  public final String uri;
  
  public UriAction(String uri) {
    this.uri = uri;
  }
  
  @Override
  public final ActionType getType() {
    return ActionType.URI;
  }
  
  @Override
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (!(object instanceof UriAction))
      return false; 
    UriAction uriAction = (UriAction)object;
    String str = this.uri;
    String otherUri = uriAction.uri;
    // Null-aware: two null URIs are equal, null against non-null is unequal, and sub-actions never
    // count.
    if (str != null)
      return str.equals(otherUri); 
    if (otherUri != null)
      return false; 
    return true;
  }
  
  @Override
  public final int hashCode() {
    String str = this.uri;
    if (str != null) {
      int i = str.hashCode();
      return i;
    } 
    // A null uri hashes to 0, which keeps hashing consistent with equals treating two nulls as
    // equal.
    return 0;
  }
  
  @Override
  public final String toString() {
    StringBuilder stringBuilder = v.a("UriAction{uri='");
    stringBuilder.append(this.uri);
    stringBuilder.append('\'');
    stringBuilder.append('}');
    return stringBuilder.toString();
  }
  
  public UriAction(String uri, List<BaseAction> subActions) {
    super(subActions);
    this.uri = uri;
  }
}
