/*
 * Caches a Context on the first getContext call. While none can be obtained it throws
 * IllegalStateException, and it tries again on each later call.
 */
package o;

import android.content.Context;

import com.pspdfkit.internal.uf;

public abstract class ContextHolder implements ContextSource {

  private Context context;

  public final Context getContext() {
    if (context == null) {
      context = uf.e();

      if (context == null) {
        throw new IllegalStateException("PSPDFKit has not been initialized yet!");
      }
    }

    return context;
  }
}
