/*
 * Reaches two View methods by reflection. computeFitSystemWindows is looked up once on API 18 and
 * above, and makeOptionalFitsSystemWindows is looked up on each call on API 16 and above. Lookup
 * and invocation failures are swallowed, so either helper can silently do nothing.
 */
package o;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewUtils {
    /**
     * Null when the lookup failed or the API level is below 18; computeFitSystemWindows then
     * returns without touching the insets.
     */
    private static Method computeFitSystemWindowsMethod;

    static {
        if (Build.VERSION.SDK_INT >= 18) {
            try {
                computeFitSystemWindowsMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                if (!computeFitSystemWindowsMethod.isAccessible()) {
                    computeFitSystemWindowsMethod.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
            }
        }
    }

    public static boolean isRtl(View view) {
        // 1 is View.LAYOUT_DIRECTION_RTL.
        return ViewHelper.getLayoutDirection(view) == 1;
    }

    public static void computeFitSystemWindows(View view, Rect inoutInsets, Rect outLocalInsets) {
        if (computeFitSystemWindowsMethod != null) {
            try {
                // Any exception from the call is discarded, and the caller gets no signal that the
                // insets were not computed.
                computeFitSystemWindowsMethod.invoke(view, inoutInsets, outLocalInsets);
            } catch (Exception e) {
            }
        }
    }

    public static void makeOptionalFitsSystemWindows(View view) {
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                // Looked up on the view's runtime class on every call rather than cached.
                Method method = view.getClass().getMethod("makeOptionalFitsSystemWindows", new Class[0]);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                method.invoke(view, new Object[0]);
            } catch (IllegalAccessException e) {
            } catch (NoSuchMethodException e2) {
            } catch (InvocationTargetException e3) {
            }
        }
    }
}
