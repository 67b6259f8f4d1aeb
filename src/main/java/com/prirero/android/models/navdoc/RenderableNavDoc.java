package com.prirero.android.models.navdoc;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.HashMap;
import java.util.Map;

import o.BaseRowInflater;
import o.RowPreparer;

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
        if (RowRenderType.PersonRow.getRowType().equals(rowRenderTypeString) && "nav_sponsorlist".equals(getId())) {
            return RowRenderType.SponsorRow;
        }

        return RowRenderType.fromString(rowRenderTypeString);
    }

    public BaseRowInflater getInflater() {
        //Returns the inflater that will inflate this doc
        return getRowRenderType().getInflater(this);
    }

    /**
     * Returns the calculator, which may be null when the type has no calculator or it cannot be
     * instantiated.
     */
    public <I extends RowInfo> RowPreparer<I> getRowInfoCalculator() {
        return getRowRenderType().getRowInfoCalculator(this);
    }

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
}
