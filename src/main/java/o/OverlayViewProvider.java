/*
 * Base class for supplying overlay views. Construction throws InvalidPSPDFKitLicenseException when
 * uf.j().a() returns false.
 */
package o;

import android.view.View;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.internal.uf;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayViewProvider implements OverlayContract {
    public final List<Object> items;

    protected OverlayViewProvider() {
        items = new ArrayList<>();
        // The check runs in the base constructor, so when it throws, no subclass instance is
        // created.
        if (!uf.j().a()) {
            throw new InvalidPSPDFKitLicenseException("Using the OverlayViewProvider requires the annotations component.");
        }
    }

    public abstract List<View> getOverlayViews();
}
