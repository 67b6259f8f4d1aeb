/*
 * Models a navigation document read from JSON by Jackson, where the "navtype" property picks which
 * subclass is built and the fields hold the screen's toolbar, events, data source, theme, render
 * templates, title and tab index. Many getters hide absent values behind defaults such as an empty
 * id, empty lists and maps, a shared empty script holder and a MissingNode theme. The data source,
 * remote data source, analytics, i18n and platform getters still return null when unset. Some
 * collections are created on first read and then stored, so caller changes persist on the
 * document. Title and template lookups feed MustacheRenderer, the data source feeds SourceLoader,
 * and equality rests only on id, data source and render info.
 */
package com.prirero.android.models.navdoc;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.prirero.android.NavDirectionsType;
import com.prirero.android.api.PrireRoDocument;
import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.ToolbarItem;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.ds.SourceLoader;
import com.prirero.android.modules.meeting.data.MeetingNavDoc;
import com.prirero.android.notes.model.NoteNavDoc;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import shared.Logger;
import shared.MustacheRenderer;

@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        visible = true,
        property = "navtype",
        use = JsonTypeInfo.Id.NAME,
        defaultImpl = NavDoc.class
)
@JsonSubTypes({
    // Jackson reads "navtype" to choose the class; visible=true also fills the navtype field, and
    // a missing or unlisted value falls back to a plain NavDoc. Several names share one class
    // (conversation_nav and newmessage_nav both give MessageNavDoc), so code that must tell them
    // apart has to read getNavtype.
    @JsonSubTypes.Type(name = "note_nav", value = NoteNavDoc.class),
    @JsonSubTypes.Type(name = "conversation_nav", value = MessageNavDoc.class),
    @JsonSubTypes.Type(name = "newmessage_nav", value = MessageNavDoc.class),
    @JsonSubTypes.Type(name = "newmeeting_nav", value = MeetingNavDoc.class),
    @JsonSubTypes.Type(name = "camera_nav", value = CameraNavDoc.class),
    @JsonSubTypes.Type(name = "blocks_nav", value = NavDoc.class),
    @JsonSubTypes.Type(name = "blocks_list_nav", value = BlocksListNavDoc.class),
    @JsonSubTypes.Type(name = "list_nav", value = DecoratedNavDoc.class),
    @JsonSubTypes.Type(name = "webview_nav", value = WebViewNavDoc.class),
    @JsonSubTypes.Type(name = "mail_nav", value = WebViewNavDoc.class),
    @JsonSubTypes.Type(name = "scan_nav", value = WebViewNavDoc.class),
    @JsonSubTypes.Type(name = "scanner_nav", value = ScannerNavDoc.class),
    @JsonSubTypes.Type(name = "document_nav", value = DocumentNavDoc.class),
    @JsonSubTypes.Type(name = "media_nav", value = MediaNavDoc.class),
    @JsonSubTypes.Type(name = "sessionslist_nav", value = SessionsNavDoc.class),
    @JsonSubTypes.Type(name = "agenda_nav", value = AgendaNavDoc.class),
    @JsonSubTypes.Type(name = "navigation_bar_nav", value = BottomNavDoc.class),
    @JsonSubTypes.Type(name = "enum_nav", value = EnumNavDoc.class),
})
public class NavDoc extends PrireRoDocument implements Serializable {

    private static final long serialVersionUID = 4796600871401286794L;

    // Built from NavDoc.class, so subclasses using it also log under "NavDoc".
    protected static final String TAG = NavDoc.class.getSimpleName();

    @JsonProperty("platform")
    private Map<String, Object> platform;

    // Primitive, so a document without use_grid_layout reads as false.
    @JsonProperty("use_grid_layout")
    private boolean useGridLayout;

    @JsonProperty("features")
    private HashMap<String, Object> features;

    @Override
    public String getId() {
        // A missing id becomes an empty string, which lets hashCode, equals, isNavPresenters and
        // getBreadcrumbName use it without null checks.
        final String superId = super.getId();
        return (superId != null) ? superId : "";
    }

    @JsonProperty("toolbar")
    private List<ToolbarItem> toolbar;

    // Filled by the type discriminator because it is marked visible; stays null for a document
    // without navtype that fell back to NavDoc.
    @JsonProperty("navtype")
    private String navtype;

    @JsonProperty("analytic_params")
    private Map<String, Object> analyticParams;

    /**
     * Holds "on" blocks on NavDoc, accessible via getNavEventSpecs after deserialization
     */
    private ArrayList<NavEvent> navEventSpecs;

    @JsonProperty("_ds_ctx")
    private Map<String, Object> dsContext;

    /**
     * Deprecated alternative to "_ds_ctx", used by getDsContext when no "_ds_ctx" is set.
     */
    @Deprecated
    @JsonProperty("_parent_ctx")
    private Map<String, Object> parentContext;

    @JsonProperty("fp_type")
    private String fpType;

    @JsonProperty("nav_bar_actions")
    private ArrayList<NavigationBarAction> navigationBarActions;

    @JsonProperty("ds")
    private DataSource datasource;

    @JsonProperty("remote_ds")
    private Map<String, Object> remoteDs;

    @JsonProperty("remote_ds_filters")
    private Map<String, Object> remoteDsFilters;

    /**
     * The "theme" data is stored as navThemeOverrideMap. Call getNavThemeOverride to get
     * a JsonNode from it.
     */
    private transient JsonNode navThemeOverride;
    // Raw map from "theme"; it is the serialized form, while the derived JsonNode above is
    // transient and rebuilt on demand.
    private Map navThemeOverrideMap;

    @JsonProperty("i18n")
    private Map<String, Object> i18n;

    // Null when the document has no "render" block, in which case getRenderInfo substitutes an
    // empty RenderInfo.
    @JsonProperty("render")
    private RenderInfo baseRender;

    @JsonProperty("title")
    private String title;

    // Nullable wrapper so an absent value can be told apart; isFullscreen resolves it.
    @JsonProperty("fullscreen")
    private Boolean fullscreen;

    // Primitive, so an absent "topbarhidden" reads as false.
    @JsonProperty("topbarhidden")
    private boolean topBarHidden;

    public void setPlatform(Map<String, Object> platform) {
        this.platform = platform;
    }

    public List<ToolbarItem> getToolbar() {
        // Without a toolbar this returns an immutable shared empty list, so callers must not add
        // to it; otherwise the stored list itself is returned.
        if (null == toolbar) {
            return Collections.emptyList();
        } else {
            return toolbar;
        }
    }

    /**
     * Renders the mustache template for the given key with this doc.
     */
    public CharSequence render(String key) {
        // Looks up the template under key in the render mapping and renders it with this document
        // as the mustache context.
        return MustacheRenderer.render(getMustacheTemplate(key), this);
    }

    @JsonProperty("on")
    public ArrayList<NavEvent> getNavEventSpecs() {
        // Created lazily and stored, so callers that add events to the returned list change this
        // document.
        if (null == navEventSpecs) {
            navEventSpecs = new ArrayList<>();
        }
        return navEventSpecs;
    }
    @JsonProperty("on")
    public void setNavEventSpecs(ArrayList<Object> specs) {
        // ignore each invalid spec and just log errors upon parsing

        for (Object spec : specs) {
            try {
                // Each spec is converted on its own, so a malformed entry throws
                // IllegalArgumentException, is logged with the doc id and skipped while the rest
                // still load. Example: three specs with the second invalid leave two NavEvents, in
                // their original order.
                NavEvent esd = ObjectMapperFactory.getObjectMapper().convertValue(spec, NavEvent.class);
                // The list is created only once a spec parses, and new specs are appended to any
                // already present rather than replacing them.
                if (null == navEventSpecs) {
                    navEventSpecs = new ArrayList<>();
                }
                navEventSpecs.add(esd);
            } catch (IllegalArgumentException x) {
                Logger.error(TAG, "Unable to parse NavEvent for " + this.getId(), x);
            }
        }
    }

    public LifecycleAppScripts getLifecycleAppScripts() {
        // Falls back to the shared EMPTY instance, whose three scripts are all null, so callers
        // still null-check each script.
        return (lifecycleAppScripts != null) ? lifecycleAppScripts : LifecycleAppScripts.EMPTY;
    }

    // Read from "events" and exposed only through getLifecycleAppScripts.
    @JsonProperty("events")
    private LifecycleAppScripts lifecycleAppScripts;
    public static class LifecycleAppScripts implements Serializable {

        private static final long serialVersionUID = -6307979783165044917L;

        /**
         * Shared by every document that lacks an "events" block.
         */
        public static final LifecycleAppScripts EMPTY = new LifecycleAppScripts();

        public AppScriptInfo getOnLoad() {
            return onLoad;
        }

        public AppScriptInfo getOnAppear() {
            return onAppear;
        }

        public AppScriptInfo getOnDisappear() {
            return onDisappear;
        }

        @JsonProperty("on_load")
        private AppScriptInfo onLoad;

        @JsonProperty("on_appear")
        private AppScriptInfo onAppear;

        @JsonProperty("on_disappear")
        private AppScriptInfo onDisappear;


    }

    public DataSource getDataSource() {
        return datasource;
    }

    public Map<String, Object> getRemoteDs() {
        return remoteDs;
    }

    public Map<String, Object> getRemoteDsFilters() {
        return remoteDsFilters;
    }

    public String getDataSourceMapping(String vtname) {
        // Requires a "ds" block: with no data source this dereferences null and throws
        // NullPointerException, so check getDataSource first.
        return datasource.getMapping(vtname);
    }

    /**
     * @return  Passes down any dsContext that was defined on this instance,
     *          else any _parentContext to take its place
     *          else an empty Map
     */
    public Map<String, Object> getDsContext() {
        // With both _ds_ctx and _parent_ctx present only _ds_ctx is returned; the two maps are
        // never merged.
        if (dsContext != null) return dsContext;
        if (parentContext != null) return parentContext;
        // Immutable, so callers must not write into the result when neither context was set.
        return Collections.emptyMap();
    }

    /**
     * @return retrieves the mustache template for the specified key.
     */
    public String getMustacheTemplate(String vtname) {
        // Template values may be of any JSON type, so they go through CouchTyper rather than a
        // cast; a key absent from the mapping passes null to it.
        return CouchTyper.Companion.toStringOrEmpty(getMustacheTemplates().get(vtname));
    }

    public Map<String, Object> getMustacheTemplates() {
        // Never null: without a "render" block this reads from a fresh RenderInfo whose mapping is
        // an unmodifiable empty map.
        return getRenderInfo().getMustacheTemplates();
    }

    public String getTitle() {
        // Null or empty titles return "" without invoking the renderer.
        if (TextUtils.isEmpty(title)) return "";

        // The title is itself a mustache template, rendered with the i18n map wrapped in
        // RenderValues as its context.
        return MustacheRenderer.render(title, new RenderValues(i18n));
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFullscreen() {
        // fullscreen is a nullable Boolean; false is passed as the fallback for a missing value.
        return CouchTyper.Companion.getBoolean(fullscreen, false);
    }

    public boolean isTopBarHidden() {
        return topBarHidden;
    }

    public ArrayList<NavigationBarAction> getNavigationBarActions() {
        if (null == navigationBarActions) {
            // Created lazily and stored, so additions by callers stay on this document.
            navigationBarActions = new ArrayList<NavigationBarAction>();
        }
        return navigationBarActions;
    }

    public HashMap<String, Object> getFeatures() {
        if (features == null) {
            // Created lazily and stored, so entries put by callers stay on this document.
            features = new HashMap<>();
        }
        return features;
    }

    public boolean useGridLayout() {
        return useGridLayout;
    }

    public String getBreadcrumbName() {
        String title = getTitle();
        String navId = getId();

        // Example: title "Home" and id "nav_home" give "Home (nav_home)"; with no title it gives "
        // (nav_home)".
        return title + " (" + navId + ")";
    }

    public NavDirectionsType getNavDirectionsType() {
        // Records the runtime subclass name as a Crashlytics custom key before the lookup, so a
        // crash in NavDirectionsType.from is reported with the calling document type.
        FirebaseCrashlytics.getInstance().setCustomKey("CallingClass", getClass().getSimpleName());
        // navtype may be null here for documents that fell back to NavDoc.
        return NavDirectionsType.from(getId(), navtype);
    }

    public String getNavtype() {
        return navtype;
    }

    public Map<String, Object> getI18n() { return i18n; }

    @JsonIgnore
    public JsonNode getNavThemeOverride() {
        // With no theme set this returns Jackson's MissingNode, so callers can chain path lookups
        // without null checks.
        if (navThemeOverrideMap == null) return MissingNode.getInstance();
        // Converted once and cached; being transient, the cache is empty after Java
        // deserialization and is rebuilt here from the map.
        if (navThemeOverride==null)
            navThemeOverride=ObjectMapperFactory.getObjectMapper().convertValue(navThemeOverrideMap, JsonNode.class);
        return navThemeOverride;
    }

    @JsonProperty("theme")
    public void setNavThemeOverrideMap(Map navThemeOverrideMap){
        // Does not clear the cached node, so a map set after getNavThemeOverride has already run
        // is not seen by later calls to it.
        this.navThemeOverrideMap=navThemeOverrideMap;
    }

    // Field auto-detection is off, so mustacheTemplates enters only through the "mapping" setter,
    // while paginationTemplates still maps through its explicit @JsonProperty.
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    public static class RenderInfo implements Serializable {

        private static final long serialVersionUID = -5080584483079433489L;
        Map<String, Object> mustacheTemplates;

        public PaginationTemplates getPaginationTemplates() {
            // Without a "pagination" block each call returns a distinct all-null holder; these
            // still compare equal to one another.
            return paginationTemplates != null ? paginationTemplates : new PaginationTemplates();
        }

        @JsonProperty("pagination")
        private PaginationTemplates paginationTemplates;

        public Map<String, Object> getMustacheTemplates() {
            // An absent mapping reads as an unmodifiable empty map, never null.
            return mustacheTemplates != null ? mustacheTemplates : Collections.unmodifiableMap(Collections.emptyMap());
        }

        @JsonProperty("mapping")
        public void setMustacheTemplates(Map<String, Object> mustacheTemplates) {
            this.mustacheTemplates = mustacheTemplates;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof RenderInfo)) return false;
            RenderInfo other = (RenderInfo) obj;
            // Uses the same two fields as hashCode, keeping both consistent for NavDoc.equals and
            // NavDoc.hashCode.
            return Objects.equals(mustacheTemplates, other.mustacheTemplates)
                    && Objects.equals(paginationTemplates, other.paginationTemplates);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mustacheTemplates, paginationTemplates);
        }

        /**
         * Holder for the "pagination" keys; each field stays null when its key is absent.
         */
        public static class PaginationTemplates implements Serializable {

            private static final long serialVersionUID = -6243139660675517042L;

            @JsonProperty(value = "key")
            private String key;

            @JsonProperty(value = "title")
            private String title;

            /**
             * The property defines start page identifier.
             */
            @JsonProperty(value = "startpage_key")
            private String startPageKey;

            @JsonProperty(value = "start_time")
            private String startTime;

            @JsonProperty(value = "end_time")
            private String endTime;

            @JsonProperty(value = "day_start")
            private String dayStart;

            @JsonProperty(value = "day_end")
            private String dayEnd;

            @JsonProperty(value = "timeframe_start")
            private String timeframeStart;

            @JsonProperty(value = "timeframe_end")
            private String timeframeEnd;

            @JsonProperty(value = "selected_start_time")
            private String selectedStartTime;

            public String getKey() {
                return key;
            }

            public String getTitle() {
                return title;
            }

            public String getStartPageKey() {
                return startPageKey;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getDayStart() {
                return dayStart;
            }

            public String getDayEnd() {
                return dayEnd;
            }

            public String getTimeframeStart() {
                return timeframeStart;
            }

            public String getTimeframeEnd() {
                return timeframeEnd;
            }

            public String getSelectedStartTime() {
                return selectedStartTime;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) return true;
                if (!(obj instanceof PaginationTemplates)) return false;
                PaginationTemplates o = (PaginationTemplates) obj;
                // Compares all ten fields by value, null-tolerant through Objects.equals, matching
                // hashCode.
                return Objects.equals(key, o.key) && Objects.equals(title, o.title)
                        && Objects.equals(startPageKey, o.startPageKey)
                        && Objects.equals(startTime, o.startTime) && Objects.equals(endTime, o.endTime)
                        && Objects.equals(dayStart, o.dayStart) && Objects.equals(dayEnd, o.dayEnd)
                        && Objects.equals(timeframeStart, o.timeframeStart)
                        && Objects.equals(timeframeEnd, o.timeframeEnd)
                        && Objects.equals(selectedStartTime, o.selectedStartTime);
            }

            @Override
            public int hashCode() {
                return Objects.hash(key, title, startPageKey, startTime, endTime, dayStart, dayEnd,
                        timeframeStart, timeframeEnd, selectedStartTime);
            }
        }
    }

    public RenderInfo getRenderInfo() {
        // Returns a fresh RenderInfo on each call when "render" is absent, so anything set on that
        // instance is discarded.
        return (baseRender != null) ? baseRender : new RenderInfo();
    }

    public SourceLoader getSourceLoader() {
        // Returns null when the document has no "ds" block, so callers must check before loading.
        if (getDataSource() != null) {
            return SourceLoader.forDataSource(getDataSource(), getId());
        }

        return null;
    }

    public Map<String, Object> getAnalyticParams() {
        return analyticParams;
    }

    @Override
    public String toString() {
        // navThemeOverride prints null until getNavThemeOverride has run once, and
        // mustacheTemplates is read through getRenderInfo so it never prints null.
        return "NavDoc{" +
                "toolbar=" + toolbar +
                ", navtype='" + navtype + '\'' +
                ", navEventSpecs=" + navEventSpecs +
                ", dsContext=" + dsContext +
                ", datasource=" + datasource +
                ", i18n=" + i18n +
                ", navThemeOverride=" + navThemeOverride +
                ", navThemeOverrideMap=" + navThemeOverrideMap +
                ", parentContext=" + parentContext +
                ", baseRender=" + baseRender +
                ", title='" + title + '\'' +
                ", fullscreen=" + fullscreen +
                ", topBarHidden=" + topBarHidden +
                ", analyticParams=" + analyticParams +
                ", navigationBarActions=" + navigationBarActions +
                ", bottomNavIndex=" + bottomNavIndex +
                ", features=" + features +
                ", useGridLayout=" + useGridLayout +
                ", lifecycleAppScripts=" + lifecycleAppScripts +
                ", id='" + getId() + '\'' +
                ", revision='" + getRev() + '\'' +
                ", mustacheTemplates" + getRenderInfo().getMustacheTemplates() +
                '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Hashes only id, data source and render info, the same fields equals compares.
        return Objects.hash(getId(), datasource, baseRender);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof lets any subclasses compare equal when id, data source and render info match;
        // title, navtype and other fields are ignored.
        if (!(obj instanceof NavDoc)) return false;

        NavDoc other = (NavDoc) obj;

        return Objects.equals(this.getId(), other.getId()) && Objects.equals(this.datasource, other.datasource) && Objects.equals(this.baseRender, other.baseRender);
    }


    // -1 means no tab was set; either setter overwrites it.
    private int bottomNavIndex = -1;

    /**
     * Index of the bottom navigation tab, -1 if none was set.
     */
    public int getBottomNavIndex() {
        return bottomNavIndex;
    }

    // A Java call with an int argument picks this overload, while Jackson uses the annotated
    // Object overload below.
    public void setBottomNavIndex(int bottomNavIndex) {
        this.bottomNavIndex = bottomNavIndex;
    }

    /**
     * Sets the tab index from the "_tab_id" property, -1 if it can't be read as a number.
     */
    @JsonProperty("_tab_id")
    void setBottomNavIndex(Object bottomNavIndex) {
        // Accepts any JSON type for "_tab_id" and leaves the conversion to CouchTyper.
        this.bottomNavIndex = CouchTyper.Companion.getInt(bottomNavIndex, -1);
    }

    public String getFpType() {
        return fpType;
    }

    public boolean isNavPresenters() {
        // getId never returns null, so this comparison cannot throw.
        return getId().equals("nav_presenters");
    }

    public Map<String, Object> getPlatform() {
        return platform;
    }

}
