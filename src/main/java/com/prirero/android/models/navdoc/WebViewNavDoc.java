/*
 * Jackson fills the web page nav doc from JSON: the address, request headers, page params, flags,
 * ids, and five script strings, one for each step of the screen's life. Both map getters return a
 * new empty HashMap on each call when their key is absent, so callers can iterate without a null
 * check. The url, ids and scripts stay null when missing.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * Nav doc of navtypes "webview_nav", "mail_nav" and "scan_nav": a web page, with the scripts run at
 * each step of the screen's life and the request's headers.
 */
public class WebViewNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("url")
    private String url;

    /**
     * Values keep the types the JSON gives (string, number, nested map) rather than being turned
     * into strings.
     */
    @JsonProperty("headers")
    private Map<String, Object> requestHeaders;

    @JsonProperty("params")
    private Map<String, Object> pageParams;

    @JsonProperty("no_cache")
    private boolean noCache;

    /**
     * False when the key is absent.
     */
    @JsonProperty("webview_redirect_allowed")
    private boolean webviewRedirectAllowed;

    @JsonProperty("video_breakout_id")
    private String videoBreakoutId;

    @JsonProperty("live_stream_id")
    private String liveStreamId;

    @JsonProperty("onload_js")
    private String onLoadJs;

    @JsonProperty("willappear_js")
    private String willAppearJs;

    @JsonProperty("didappear_js")
    private String didAppearJs;

    @JsonProperty("willdisappear_js")
    private String willDisappearJs;

    @JsonProperty("diddisappear_js")
    private String didDisappearJs;

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getRequestHeaders() {
        // A new map on each call when the key is absent, so entries added to it are lost.
        return requestHeaders != null ? requestHeaders : new HashMap<>();
    }

    public Map<String, Object> getPageParams() {
        // Same rule as the headers: the default is new on each call and not stored.
        return pageParams != null ? pageParams : new HashMap<>();
    }

    public boolean isNoCache() {
        return noCache;
    }

    public boolean getWebviewRedirectAllowed() {
        return webviewRedirectAllowed;
    }

    public String getVideoBreakoutId() {
        return videoBreakoutId;
    }

    public String getLiveStreamId() {
        return liveStreamId;
    }

    public String getOnLoadJs() {
        return onLoadJs;
    }

    public String getWillAppearJs() {
        return willAppearJs;
    }

    public String getDidAppearJs() {
        return didAppearJs;
    }

    public String getWillDisappearJs() {
        return willDisappearJs;
    }

    public String getDidDisappearJs() {
        return didDisappearJs;
    }
}
