package com.prirero.android.models;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.Map;

/**
 * A theme: the JSON of theme.json / container_theme.json in the assets, or an event's "theme".
 * Its "default" block styles every screen; a block named after a nav ("eventslist_nav", a nav
 * doc's navtype, ...) holds what that nav changes of the default. {@link #isBundled()} tells a
 * theme shipped in the assets (its images are assets too) from one that came with an event.
 */
public class EventTheme {

    private final JsonNode root;
    private final boolean bundled;

    public EventTheme(JsonNode root, Boolean bundled) {
        this.root = root == null ? MissingNode.getInstance() : root;
        this.bundled = bundled != null && bundled;
    }

    public JsonNode getRoot() {
        return root;
    }

    public boolean isBundled() {
        return bundled;
    }

    /** The default block; a MissingNode when there is none, so path lookups chain safely. */
    public JsonNode getDefault() {
        return root.path("default");
    }

    /** The look of the activation screens (landing page, login forms). */
    public JsonNode getActivationScreens() {
        return root.path("activation_screens");
    }

    /** The default block with the named nav's own block laid over it. */
    public JsonNode getNav(String navName) {
        return merge(getDefault(), root.path(navName));
    }

    /** A deep copy of base with every field of override laid over it, objects merged key by key. */
    private static JsonNode merge(JsonNode base, JsonNode override) {
        if (override.isMissingNode()) return base;
        if (!override.isObject() || !base.isObject()) return override;
        ObjectNode result = ((ObjectNode) base).deepCopy();
        Iterator<Map.Entry<String, JsonNode>> fields = override.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            result.set(field.getKey(), merge(result.path(field.getKey()), field.getValue()));
        }
        return result;
    }
}
