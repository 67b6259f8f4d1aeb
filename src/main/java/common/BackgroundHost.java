/*
 * Contract for something that takes a background drawable and insets.
 */
package common;

import android.graphics.drawable.Drawable;

public interface BackgroundHost {
    boolean hasInsets();
    void applyBackground(Drawable background);
    void setInsets(int left, int top, int right, int bottom);
}
