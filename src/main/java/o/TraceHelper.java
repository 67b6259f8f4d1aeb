/*
 * Wraps the android.os.Trace section markers and calls them only on API 18 and above, so older
 * devices skip tracing. A static initializer stores reflective handles in static fields. It
 * swallows any lookup failure, which leaves that handle and every later one null. beginSection and
 * endSection delegate to a nested class, so Trace's section methods are reached only behind the
 * version check.
 */
package o;

import android.os.Build;
import android.os.Trace;

import java.lang.reflect.Method;

@Deprecated
public final class TraceHelper {
    private static long traceTagApp;
    private static Method isTagEnabledMethod;
    private static Method asyncTraceBeginMethod;
    private static Method asyncTraceEndMethod;
    private static Method traceCounterMethod;

    // Hidden Trace APIs, looked up reflectively on API 18-28.
    static {
        if (Build.VERSION.SDK_INT >= 18 && Build.VERSION.SDK_INT < 29) {
            try {
                // getLong(null) reads a static field, so no Trace instance is needed.
                TraceHelper.traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                // Long.TYPE matches a primitive long parameter; Long.class would not match.
                TraceHelper.isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", new Class[]{Long.TYPE});
                TraceHelper.asyncTraceBeginMethod = Trace.class.getMethod("asyncTraceBegin",
                        new Class[]{Long.TYPE, String.class, Integer.TYPE});
                TraceHelper.asyncTraceEndMethod = Trace.class.getMethod("asyncTraceEnd", new Class[]{Long.TYPE,
                                                                                                             String.class,
                                                                                                             Integer.TYPE});
                TraceHelper.traceCounterMethod = Trace.class.getMethod("traceCounter", new Class[]{Long.TYPE,
                                                                                                             String.class,
                                                                                                             Integer.TYPE});
            } catch (Exception e) {
            }
        }

    }

    /**
     * Sections nest, and each beginSection must be paired with an endSection on the same thread.
     */
    public static void beginSection(String sectionName) {
        if (Build.VERSION.SDK_INT >= 18) {
            TraceHelper.Api18Impl.beginSection(sectionName);
        }
    }

    public static void endSection() {
        if (Build.VERSION.SDK_INT >= 18) {
            TraceHelper.Api18Impl.endSection();
        }
    }

    /**
     * Holding the direct Trace calls here keeps them out of code paths that run below API 18.
     */
    static class Api18Impl {
        static void beginSection(String sectionName) {
            Trace.beginSection(sectionName);
        }

        static void endSection() {
            Trace.endSection();
        }
    }
}
