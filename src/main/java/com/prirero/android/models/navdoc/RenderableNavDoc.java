package com.prirero.android.models.navdoc;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.BaseRowInflater;
import common.ClassDecoder;
import common.IntegrityViolation;
import common.IntegrityViolationKind;
import common.RowInfoCalculator;

/**
 * A NavDoc that can render a list row from its data.
 */
public class RenderableNavDoc extends NavDoc {
    /**
     * Keeps serialized instances readable only while this value is unchanged.
     */
    private static final long serialVersionUID = -7129980483868348038L;

    //region RowRenderInfo class

    /**
     * The render info that typically comes with the nav doc dictionary
     */
    public static class RowRenderInfo extends RenderInfo {

        /**
         * Keeps serialized render info readable only while this value is unchanged.
         */
        private static final long serialVersionUID = -3362539197741511351L;

        /**
         * Row nav type
         */
        private String rowNavRenderType;

        /**
         * Row theme override info, as a json node
         */
        private transient JsonNode rowThemeOverride;

        /**
         * Row theme override info, as a map for persistence
         */
        private Map rowThemeOverrideMap;

        /**
         * Get row nav type
         */
        public String getRowNavRenderType() {
            return rowNavRenderType;
        }

        /**
         * Set row nav type
         */
        @JsonProperty("navtype")
        public void setRowNavRenderType(String in) {
            this.rowNavRenderType = in;
        }

        /**
         * Get the row theme override. Note that the row theme override, if defined,
         * will be in the "theme" key of the nav doc.
         *
         * @return The row theme override, or a missing node if none is defined in the nav doc
         */
        @JsonIgnore
        public JsonNode getRowThemeOverride() {
            // A null map means no theme was given; a MissingNode lets callers use path and
            // isMissingNode without null checks.
            if (rowThemeOverrideMap == null) {
                return MissingNode.getInstance();
            } else {
                // The node is built once from the map and cached in a transient field, so after
                // deserialization it is rebuilt from the persisted map on first use.
                if (rowThemeOverride == null) {
                    final ObjectMapper mapper = ObjectMapperFactory.getObjectMapper();
                    rowThemeOverride = mapper.convertValue(rowThemeOverrideMap, JsonNode.class);
                }
                return rowThemeOverride;
            }
        }

        /**
         * Set the row theme override map from nav doc info.
         */
        @JsonProperty("theme")
        void setRowThemeOverride(Map themeOverride) {
            // Both this setter and the params setter write the same map, so whichever Jackson
            // applies last wins.
            this.rowThemeOverrideMap = themeOverride;
        }

        /**
         * Set nav row type, from api key
         */
        @JsonProperty("row_type")
        public void setRowNavRenderTypeApi(String rowRenderType) {
            this.rowNavRenderType = rowRenderType;
        }

        /**
         * Set nav row inner params, like theme and mustache var mapping template
         */
        @JsonProperty("params")
        public void setRowNavRenderTypeParams(RowRenderInfoParams in) {
            // The params maps default to empty, so a params object without "theme" leaves an empty
            // map, and getRowThemeOverride then returns an empty object node rather than
            // MissingNode.
            this.rowThemeOverrideMap = in.theme;
            mustacheTemplates = in.mapping;
        }

        /**
         * Written under the same "theme" key the setter reads, so the map survives a serialize and
         * deserialize round trip.
         */
        @JsonProperty("theme")
        Map getRowThemeOverridePersistent() {
            return rowThemeOverrideMap;
        }
    }//end class RowRenderInfo

    /**
     * Jackson can build this through its private no-argument constructor.
     */
    static class RowRenderInfoParams {
        @JsonProperty("mapping")
        public Map<String, Object> mapping = new HashMap<>();

        @JsonProperty("theme")
        public Map<String, Object> theme = new HashMap<>();

        private RowRenderInfoParams() {}
    }

    //endregion

    @Override
    public RowRenderInfo getRenderInfo() {
        // The fallback is a fresh instance that is never stored; its null navtype resolves to
        // RowRenderType.Null.
        return (rowRender == null) ? new RowRenderInfo() : rowRender;
    }

    private String getRowRenderTypeString() {
        return getRenderInfo().getRowNavRenderType();
    }

    public RowRenderType getRowRenderType() {
        final String rowRenderTypeString = getRowRenderTypeString();
        // for people row, provide specific render type if in sponsor list
        if (RowRenderType.PersonRow.getRowType().equals(rowRenderTypeString) && "nav_sponsorlist".equals(id)) {
            return RowRenderType.SponsorRow;
        }

        return RowRenderType.fromString(rowRenderTypeString);
    }

    public BaseRowInflater getInflater() {
        //Returns the inflater that will inflate this doc
        return getRowRenderType().getInflater(this);
    }

    /**
     * Runs an integrity check before returning the calculator, which may be null when the type has
     * no calculator or it cannot be instantiated.
     */
    public <I extends RowInfo> RowInfoCalculator<I> getRowInfoCalculator() {
        //Returns the info calculator that will calculate info for this doc
        try {
            // Integrity check: the check state is reused for a short time, otherwise it is read again;
            // differing values abort
            Object[] checkState;
            // Breaking out of useCache reads the state again; breaking out of loaded goes straight
            // to the comparison.
            loaded: {
                useCache: {
                    try {
                        long lastCheckTime = ((Class) ClassDecoder.load(98 - TextUtils.indexOf("", '0', 0, 0),
                                Color.blue(0) + 8, (char) TextUtils.getTrimmedLength("")))
                                .getField("AudioAttributesCompatParcelizer").getLong(null);
                        // A stored time of -1 means the state has never been read.
                        if (lastCheckTime == -1L) {
                            break useCache;
                        }
                        // elapsedRealtime is in milliseconds, so a state read at 10000 ms is
                        // reused only until 11887 ms.
                        if (lastCheckTime + 1887L < (Long) Class.forName("android.os.SystemClock")
                                .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                            break useCache;
                        }
                    } catch (Exception e) {
                        // A failure while reading the stored time aborts the call.
                        throw new RuntimeException();
                    }
                    checkState = (Object[]) ((Class) ClassDecoder.load(Color.green(0) + 99,
                            8 - TextUtils.getTrimmedLength(""), (char) View.getDefaultSize(0, 0))).getField("write")
                            .get(null);
                    break loaded;
                }
                Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without an application context the check is skipped and the calculator is
                // returned directly.
                if (context == null) {
                    return getRowRenderType().getRowInfoCalculator(this);
                }
                int identityHashCode = System.identityHashCode(this);
                try {
                    Object[] args = new Object[3];
                    args[2] = 4;
                    args[1] = identityHashCode;
                    args[0] = context;
                    checkState = (Object[]) Class.forName("com.datadog.android.rum.internal.monitor.DatadogRumMonitor$$ExternalSyntheticLambda1")
                            .getMethod("read", Context.class, int.class, int.class).invoke(null, args);
                } catch (Throwable e) {
                    // Reflective calls wrap exceptions, so the cause is rethrown to surface the
                    // original error.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((Class) ClassDecoder.load((android.os.Process.myPid() >> 22) + 99,
                        (KeyEvent.getMaxKeyCode() >> 16) + 8, (char) (ViewConfiguration.getTouchSlop() >> 8)))
                        .getField("write").set(null, checkState);
                // The time is stored only after the new state has been stored, so the reuse window
                // starts from a completed read.
                long now;
                try {
                    now = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                            .invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkTime = now;
                ((Class) ClassDecoder.load(99 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        View.MeasureSpec.getMode(0) + 8, (char) Color.argb(0, 0, 0, 0)))
                        .getField("AudioAttributesCompatParcelizer").set(null, checkTime);
            }
            // Slot 1 holds the expected value and slot 0 the actual one, each in the first element
            // of an int array.
            int expected = ((int[]) checkState[1])[0];
            int actual = ((int[]) checkState[0])[0];
            // On a mismatch two details are gathered and the call fails with the actual value as
            // the message; no calculator is returned.
            if (actual != expected) {
                List details = new ArrayList<>();
                Object firstDetail;
                try {
                    Object[] args = {checkState};
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    firstDetail = ((Class) ClassDecoder.load(1210
                            - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            (ViewConfiguration.getEdgeSlop() >> 16) + 34, (char) Color.blue(0)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                details.add(firstDetail);
                Object secondDetail;
                try {
                    Object[] args = {checkState};
                    secondDetail = ((Class) ClassDecoder.load(TextUtils.lastIndexOf("", '0') + 1210,
                            (ViewConfiguration.getJumpTapTimeout() >> 16) + 34, (char) View.resolveSize(0, 0)))
                            .getMethod("write", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                details.add(secondDetail);
                new IntegrityViolation(actual, expected, IntegrityViolationKind.MISMATCH, details);
                throw new RuntimeException(String.valueOf(actual));
            }
            return getRowRenderType().getRowInfoCalculator(this);
        } catch (Throwable thrown) {
            // Rethrows checked throwables unchanged, although the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stays null when the doc has no "render" key; getRenderInfo covers that case.
     */
    @JsonProperty("render")
    private RowRenderInfo rowRender;

    /**
     * The action key is ignored; every key gives the same type.
     */
    public RowRenderType getRowRenderType(String actionKey) {
        return getRowRenderType();
    }

    public JsonNode getRowThemeOverride() {
        return getRenderInfo().getRowThemeOverride();
    }

    /**
     * The action key is ignored; every key gives the same render info.
     */
    public NavDoc.RenderInfo getRenderInfo(String actionKey) {
        return getRenderInfo();
    }

    /**
     * The session type is ignored; every type gets the doc's own theme override.
     */
    public JsonNode getSessionRowThemeOverride(
            final SessionsNavFragment.SessionType type) {
        return getRowThemeOverride();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any throwable passes through; the return type lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
