/*
 * Gives PopupWindow a gravity-aware drop-down, anchor overlap and window layout type across
 * Android versions. Each method uses the public API when the SDK level allows it, and otherwise
 * falls back to an offset workaround or reflection. Reflective lookups run once and are cached in
 * static fields. Lookup or call failures are swallowed, leaving the popup unchanged.
 */
package o;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PopupWindowHelper {
    private static Field overlapAnchorField;
    /**
     * Set after the first lookup even if it failed, so a missing field is not searched for again.
     */
    private static boolean overlapChecked;
    /**
     * Same once-only rule for the method lookup.
     */
    private static boolean layoutTypeChecked;
    private static Method windowLayoutTypeMethod;

    /**
     * The last argument is a gravity. Below API 19, right alignment is emulated: popup width 300,
     * anchor width 100 and x offset 0 give x = -200, so the right edges line up.
     */
    public static void showAsDropDown(PopupWindow popupWindow, View view, int i, int i2, int i3) {
        if (Build.VERSION.SDK_INT >= 19) {
            Api19Impl.showAsDropDown(popupWindow, view, i, i2, i3);
        } else {
            // No gravity overload here: shift the x offset when the gravity resolves to the right edge
            popupWindow.showAsDropDown(view, (GravityUtils.getAbsoluteGravity(i3, ViewHelper.getLayoutDirection(view)) & 7) == 5 ? i - (popupWindow.getWidth() - view.getWidth()) : i, i2);
        }
    }

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean z) {
        if (Build.VERSION.SDK_INT >= 23) {
            Api23Impl.setOverlapAnchor(popupWindow, z);
            return;
        }
        // Below API 21 the call does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            // Before API 23 the flag is only reachable through the private field
            if (!overlapChecked) {
                try {
                    overlapAnchorField = PopupWindow.class.getDeclaredField("mOverlapAnchor");
                    overlapAnchorField.setAccessible(true);
                } catch (NoSuchFieldException unused) {
                }
                overlapChecked = true;
            }
            if (overlapAnchorField != null) {
                try {
                    // A failed write is ignored, so the popup keeps its current overlap setting.
                    overlapAnchorField.set(popupWindow, Boolean.valueOf(z));
                } catch (IllegalAccessException unused2) {
                }
            }
        }
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int i) {
        if (Build.VERSION.SDK_INT >= 23) {
            Api23Impl.setWindowLayoutType(popupWindow, i);
            return;
        }
        // Before API 23 the setter is hidden and has to be looked up once by reflection
        if (!layoutTypeChecked) {
            try {
                // Integer.TYPE selects the overload that takes a primitive int.
                windowLayoutTypeMethod = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", Integer.TYPE);
                windowLayoutTypeMethod.setAccessible(true);
            } catch (Exception unused) {
            }
            layoutTypeChecked = true;
        }
        Method method = windowLayoutTypeMethod;
        if (method != null) {
            try {
                // Invocation failures are ignored, leaving the layout type unchanged.
                method.invoke(popupWindow, Integer.valueOf(i));
            } catch (Exception unused2) {
            }
        }
    }

    /**
     * Keeps the call to the four-argument overload in a class that is only called after the API 19
     * check.
     */
    static class Api19Impl {
        static void showAsDropDown(PopupWindow popupWindow, View view, int i, int i2, int i3) {
            popupWindow.showAsDropDown(view, i, i2, i3);
        }
    }

    /**
     * Holds the direct API 23 setters, which are only called after the version check.
     */
    static class Api23Impl {
        static void setOverlapAnchor(PopupWindow popupWindow, boolean z) {
            popupWindow.setOverlapAnchor(z);
        }

        static void setWindowLayoutType(PopupWindow popupWindow, int i) {
            popupWindow.setWindowLayoutType(i);
        }
    }
}
