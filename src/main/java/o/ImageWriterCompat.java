/*
 * Creates an ImageWriter for a surface through reflection. The static initializer looks up the
 * three-argument newInstance method once, and newInstance invokes it only on API 26 and later. On
 * older versions, or when the invocation fails, a RuntimeException is thrown.
 */
package o;

import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ImageWriterCompat
{
    private static Method newInstanceMethod;
    
    static {
        // When the lookup throws NoSuchMethodException, the field keeps its default of null.
        try {
            ImageWriterCompat.newInstanceMethod = ImageWriter.class.getMethod("newInstance", Surface.class, Integer.TYPE, Integer.TYPE);
        }
        catch (NoSuchMethodException ex) {
            // Method not available on this platform version.
        }
    }
    
    static ImageWriter newInstance(final Surface obj, final int i, final int j) {
        ReflectiveOperationException cause = null;
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                return (ImageWriter)ImageWriterCompat.newInstanceMethod.invoke(null, obj, i, j);
            }
            catch (IllegalAccessException | InvocationTargetException ex) {
                cause = ex;
            }
        }
        // Reached with a null cause below API 26, or with the reflection failure as its cause
        // after a failed invoke.
        throw new RuntimeException("Unable to invoke newInstance(Surface, int, int) via reflection.", cause);
    }
}
