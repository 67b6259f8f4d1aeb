/*
 * Callback contract for consent updates, delivered as a bundle, a bare signal, or with an
 * orchestrator.
 */
package app;

import android.os.Bundle;

public interface ConsentListener extends BaseListener {
   void onConsentBundle(Bundle consentBundle);

   void onConsentChanged();

   void onConsentChanged(ConsentAwareFileOrchestrator consentAwareFileOrchestrator);

   void onConsentChanged(Bundle consentBundle);
}
