/*
 * Base for the behaviour behind a text input layout's end icon. The constructor captures the
 * layout, its context, its end icon button and a mode number. Subclasses must implement setUp and
 * may override the hooks, whose defaults do nothing, accept any mode and report no custom icon.
 */
package o;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate
{
    final int endIconMode;
    TextInputLayout textInputLayout;
    CheckableImageButton endIconView;
    Context context;
    
    EndIconDelegate(final TextInputLayout textInputLayout, final int endIconMode) {
        this.textInputLayout = textInputLayout;
        this.context = textInputLayout.getContext();
        // The button is read from the layout's field once, at construction, so later changes to
        // that field are not seen here.
        this.endIconView = textInputLayout.MediaBrowserCompat$SearchResultReceiver;
        this.endIconMode = endIconMode;
    }
    
    public abstract void setUp();
    
    public void onActivatedChanged(final boolean b) {
    }
    
    public boolean isEndIconModeSupported(final int n) {
        return true;
    }
    
    public boolean hasCustomEndIcon() {
        return false;
    }
}
