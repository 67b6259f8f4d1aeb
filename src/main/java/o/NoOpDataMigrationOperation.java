/*
 * Uses only the left and right window insets as padding on the wrapped container, sets top and
 * bottom padding to zero, and returns the insets with the system window insets consumed.
 */
package o;

import android.view.View;

public final class NoOpDataMigrationOperation implements InsetsListener {

    private FeatureFileOrchestrator container;

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets) {
        container.setPadding(insets.getLeft(), 0, insets.getRight(), 0);
        return insets.consumeSystemWindowInsets();
    }

    public NoOpDataMigrationOperation(FeatureFileOrchestrator view) {
        container = view;
    }
}
