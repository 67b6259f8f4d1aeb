package com.prirero.android.models.block.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

import java.util.Objects;

import o.ClassLookup;
import o.Flags;
import o.MismatchReporter;

/**
 * Content for an edit-text block: a text and a hint, read from the JSON fields "text" and "hint".
 */
public class HintEditTextContent extends BlockContent {
    private static final long serialVersionUID = 2073500517187355723L;

    private String mText;
    private String mHint;

    public String getText() {
        return mText;
    }

    @JsonProperty("text")
    public void setText(String text) {
        this.mText = text;
    }

    /**
     * Returns the hint, but first runs an integrity check through classes found with ClassLookup;
     * its results and the time of the check are kept in static fields.
     */
    public String getHint() {
        try {
            // Integrity check: the cached values are reused for 1965 ms, then computed again
            Object[] checksums;
            boolean refresh;
            try {
                long lastCheck = ((Class<?>) ClassLookup.lookup((ViewConfiguration.getKeyRepeatDelay() >> 16) + 91,
                        8 - (ViewConfiguration.getLongPressTimeout() >> 16),
                        (char) (43856 - (ViewConfiguration.getTouchSlop() >> 8))))
                        .getField("AudioAttributesCompatParcelizer").getLong(null);
                // A stored time of -1 means no check has run yet and forces one.
                refresh = lastCheck == -1L || lastCheck + 1965L < (Long) Class.forName("android.os.SystemClock")
                        .getDeclaredMethod("elapsedRealtime").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException();
            }

            if (!refresh) {
                checksums = (Object[]) ((Class<?>) ClassLookup.lookup(91 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        (byte) KeyEvent.getModifierMetaStateMask() + 9, (char) (43856 - Color.red(0))))
                        .getField("read").get(null);
            } else {
                Context context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without an application context no check can run, and the hint is returned
                // unchecked.
                if (context == null) {
                    return mHint;
                }

                int identityHashCode = System.identityHashCode(this);
                try {
                    Object[] args = new Object[2];
                    args[1] = identityHashCode;
                    args[0] = context;
                    float length = PointF.length(0.0F, 0.0F);
                    checksums = (Object[]) ((Class<?>) ClassLookup.lookup(
                            91 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), Color.rgb(0, 0, 0) + 16777224,
                            (char) ((KeyEvent.getMaxKeyCode() >> 16) + 43856)))
                            .getMethod("IconCompatParcelizer", Context.class, int.class).invoke(null, args);
                } catch (Throwable e) {
                    // Reflection wraps errors from the invoked method; rethrowing the cause passes
                    // on the original error instead of the wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                float minVolume = AudioTrack.getMinVolume();
                int first = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 91;
                int second = Color.rgb(0, 0, 0) + 16777224;
                float minVolume1 = AudioTrack.getMinVolume();
                ((Class<?>) ClassLookup.lookup(first, second,
                        (char) ((minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) + 43856)))
                        .getField("read").set(null, checksums);

                long now;
                try {
                    now = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                            .invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // This time starts the reuse window for the results just stored.
                Long checkTime = now;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                ((Class<?>) ClassLookup.lookup(Long.signum(zoomControlsTimeout) + 90,
                        8 - (ViewConfiguration.getTapTimeout() >> 16),
                        (char) (43856 - (ViewConfiguration.getFadingEdgeLength() >> 16))))
                        .getField("AudioAttributesCompatParcelizer").set(null, checkTime);
            }

            // Index 1 holds the expected value and index 0 the actual one, each as the first int
            // of an int array.
            int expected = ((int[]) checksums[1])[0];
            int actual = ((int[]) checksums[0])[0];
            // On a mismatch the reporter is created and the next line throws a
            // NullPointerException while building its arguments, so getHint never returns normally
            // after a mismatch.
            if (actual != expected) {
                new MismatchReporter(actual, expected, Flags.DEFAULT);
                Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
            }
            return mHint;
        } catch (Throwable thrown) {
            // Rethrows any throwable, checked ones included, unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @JsonProperty("hint")
    public void setHint(String hint) {
        this.mHint = hint;
    }

    /**
     * Equality covers the superclass state plus text and hint; hashCode uses the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HintEditTextContent that = (HintEditTextContent) o;
        return Objects.equals(this.mText, that.mText) &&
                Objects.equals(this.mHint, that.mHint);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.mText, this.mHint);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
