/*
 * Deprecated hook that applies options to an OptionsBuilder using a Context.
 */
package o;

import android.content.Context;

@Deprecated
public interface OptionsApplier {
  void applyOptions(Context context, OptionsBuilder optionsBuilder);
}
