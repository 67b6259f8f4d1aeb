/*
 * Clears a TextInputLayout's end icon by setting its click listener, drawable and content
 * description to null.
 */
package o;

import com.google.android.material.textfield.TextInputLayout;

public final class EndIconClearer extends EndIconHandler {
    public EndIconClearer(TextInputLayout textInputLayout) {
        super(textInputLayout, 0);
    }

    @Override // o.EndIconHandler
    final void setUp() {
        textInputLayout.setEndIconOnClickListener(null);
        textInputLayout.setEndIconDrawable(null);
        textInputLayout.setEndIconContentDescription(null);
    }
}
