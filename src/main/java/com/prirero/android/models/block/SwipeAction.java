/*
 * Holds one swipe action read from JSON: the direction it answers, the app script it runs, and the
 * background colour, icon and icon tint of the uncovered strip. Unknown JSON properties are
 * ignored.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;

/**
 * What swiping a row runs, and how the uncovered strip looks meanwhile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SwipeAction implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read from the JSON strings "left", "right" and "any".
     */
    public enum Direction {
        @JsonProperty("left") LEFT,
        @JsonProperty("right") RIGHT,
        @JsonProperty("any") ANY
    }

    /**
     * ANY when the JSON has no "direction".
     */
    @JsonProperty("direction")
    private Direction direction = Direction.ANY;

    @JsonProperty("action")
    private AppScriptInfo action;

    @JsonProperty("background_color")
    private String backgroundColor;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("icon_tint")
    private String iconTint;

    public Direction getDirection() {
        return direction;
    }

    public AppScriptInfo getAction() {
        return action;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconTint() {
        return iconTint;
    }
}
