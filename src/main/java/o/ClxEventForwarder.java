/*
 * Forwards each logged event to the AnalyticsLogger passed in, adding the fixed string "clx" as
 * the first argument and passing the name and bundle on unchanged.
 */
package o;

import android.os.Bundle;

public final class ClxEventForwarder implements EventLogger {

   final AnalyticsLogger layout;

   public ClxEventForwarder(AnalyticsLogger analyticsHandler) {
      this.layout = analyticsHandler;
   }

   @Override
   public final void logEvent(String eventName, Bundle boom) {
      this.layout.logEvent("clx", eventName, boom);
   }
}
