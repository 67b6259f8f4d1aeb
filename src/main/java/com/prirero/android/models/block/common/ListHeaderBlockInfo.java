package com.prirero.android.models.block.common;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.prirero.android.models.block.AdjustableSizeBlockInfo;

import java.util.ArrayList;
import java.util.List;

import support.CallbackKeys;
import support.CallbackTask;
import support.ReflectionHelper;

public class ListHeaderBlockInfo extends AdjustableSizeBlockInfo<ListHeaderContent> {

    private static final long serialVersionUID = -8042643227002625547L;

    @Override
    protected ListHeaderBlockCreator getBlockCreatorInner() {
        // Every throwable, checked or not, leaves through rethrowUnchecked, so this override needs
        // no throws clause and the original exception type reaches the caller.
        try {
            // Runtime integrity check; the cached state is rebuilt when missing or older than 1871 ms
            checked: {
                Object[] state;
                stateReady: {
                    cached: {
                        try {
                            long lastCheck = ((Class<?>) ReflectionHelper.resolveClass((ViewConfiguration.getMaximumDrawingCacheSize()
                                    >> 24) + 99, 7 - TextUtils.lastIndexOf("", '0', 0),
                                    (char) View.MeasureSpec.getMode(0))).getField("AudioAttributesCompatParcelizer")
                                    .getLong(null);
                            // A stored time of -1 means no check has run yet, so the state is
                            // rebuilt.
                            if (lastCheck == -1L) {
                                break cached;
                            }
                            // Example: last check at 10000 ms of elapsed realtime; at 11872 ms,
                            // 10000 + 1871 < 11872, so the cached state counts as stale and is
                            // rebuilt.
                            if (lastCheck + 1871L < (Long) Class.forName("android.os.SystemClock")
                                    .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                                break cached;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Reached only while the cache is fresh: the stored state array is reused
                        // and the rebuild below is skipped.
                        int offset = (ViewConfiguration.getTouchSlop() >> 8) + 99;
                        int length = (ViewConfiguration.getTouchSlop() >> 8) + 8;
                        long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        state = (Object[]) ((Class<?>) ReflectionHelper.resolveClass(offset, length,
                                (char) ((timeout < 0L ? -1 : timeout == 0L ? 0 : 1) - 1)))
                                .getField("write").get(null);
                        break stateReady;
                    }
                    Context context = (Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // With no application context, the check is skipped and the creator is still
                    // returned.
                    if (context == null) {
                        break checked;
                    }
                    int identityHashCode = System.identityHashCode(this);
                    try {
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = identityHashCode;
                        args[0] = context;
                        state = (Object[]) Class.forName("com.datadog.android.rum.internal.monitor.DatadogRumMonitor$$ExternalSyntheticLambda1")
                                .getMethod("read", Context.class, int.class, int.class).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps the callee's exception, so its cause is rethrown to
                        // surface the original error.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Store the rebuilt state, then the current elapsed time, so calls within the
                    // next 1871 ms reuse it.
                    long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    ((Class<?>) ReflectionHelper.resolveClass((timeout < 0L ? -1
                            : timeout == 0L ? 0 : 1) + 98, TextUtils.indexOf("", '0', 0, 0) + 9,
                            (char) (ViewConfiguration.getPressedStateDuration() >> 16))).getField("write").set(null, state);
                    long elapsed;
                    try {
                        elapsed = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                                .invoke(null);
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long now = elapsed;
                    ((Class<?>) ReflectionHelper.resolveClass(TextUtils.lastIndexOf("", '0') + 100,
                            8 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            (char) ExpandableListView.getPackedPositionGroup(0L)))
                            .getField("AudioAttributesCompatParcelizer").set(null, now);
                }
                // state[1] and state[0] must each be an int array with at least one element;
                // otherwise a ClassCastException or ArrayIndexOutOfBoundsException leaves through
                // the outer catch.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                if (actual != expected) {
                    List<Object> details = new ArrayList<>();
                    Object first;
                    try {
                        Object[] args = {state};
                        int offset = 1209 - (ViewConfiguration.getLongPressTimeout() >> 16);
                        int length = 34 - (android.os.Process.myTid() >> 22);
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        first = ((Class<?>) ReflectionHelper.resolveClass(offset, length,
                                (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)
                                - 1))).getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(first);
                    Object second;
                    try {
                        Object[] args = {state};
                        second = ((Class<?>) ReflectionHelper.resolveClass((ViewConfiguration.getScrollDefaultDelay() >> 16)
                                + 1209, 34 - KeyEvent.keyCodeFromString(""), (char) TextUtils.getTrimmedLength("")))
                                .getMethod("write", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(second);
                    // The task is created only for its constructor's effect; the instance is not
                    // kept. The message carries the actual value.
                    new CallbackTask(actual, expected, CallbackKeys.MISMATCH, details);
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            return new ListHeaderBlockCreator();
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
