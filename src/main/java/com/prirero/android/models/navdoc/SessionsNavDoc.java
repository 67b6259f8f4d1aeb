/*
 * Jackson binds this sessions nav doc's "render" object as SessionsRenderInfo, which adds a page
 * title template to the row render info. getRenderInfo overrides the parent's getter to return
 * that subtype. When "render" is absent, it returns a new empty SessionsRenderInfo on each call,
 * so callers get a non-null value whose template is null.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NoDataPlaceholder;

/** Nav doc of navtype "sessionslist_nav": sessions paged by day. */
public class SessionsNavDoc extends SearchableAndFilterableNavDoc {

    private static final long serialVersionUID = 1L;

    /** Row render info plus the template of each day page's title. */
    public static class SessionsRenderInfo extends RowRenderInfo {

        private static final long serialVersionUID = 1L;

        @JsonProperty("page_title")
        private String pageTitleTemplate;

        public String getPageTitleTemplate() {
            return pageTitleTemplate;
        }
    }

    @JsonProperty("render")
    private SessionsRenderInfo sessionsRender;

    @JsonProperty("nothing_found")
    private NoDataPlaceholder nothingFoundPlaceholder;

    @Override
    public SessionsRenderInfo getRenderInfo() {
        // The default is not stored, so two calls on a doc without "render" return different
        // objects.
        return (sessionsRender == null) ? new SessionsRenderInfo() : sessionsRender;
    }

    public NoDataPlaceholder getNothingFoundPlaceholder() {
        return nothingFoundPlaceholder;
    }
}
