/*
 * Maps a List to Boolean.TRUE when it holds Boolean.TRUE; a non-list input throws
 * ClassCastException.
 */
package o;

import java.util.List;

public final class ContainsTrueCheck implements ValueFunction {
   @Override
   public final Object apply(Object value) {
      boolean containsTrue = ((List)value).contains(Boolean.TRUE);
      return Boolean.valueOf(containsTrue);
   }
}
