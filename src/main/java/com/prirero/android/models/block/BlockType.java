package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kind of a block, as its JSON "type" names it, with the layout its creator inflates (the
 * layouts of the Block*Binding classes).
 */
public enum BlockType {
    TEXT("text", 2131624004),
    IMAGE("image", 2131623987),
    BANNER_IMAGE("banner_image", 2131623987),
    LIST_ROW("list_row", 2131623992),
    LIST_HEADER("list_header", 2131623991),
    LIST("list", 2131623989),
    SEPARATOR("separator", 2131623998),
    EMPTY_STATE("empty_state", 2131623979),
    CARD("card", 2131623976),
    EDIT_TEXT("edit_text", 2131623985),
    SLIDER("slider", 2131624000),
    SELECT("select", 2131623995),
    TOGGLE("toggle", 2131624006),
    ATTACHMENT("attachment", 2131623973),
    MEETING("meeting", 2131623994),
    FEED_INLINE("feed_inline", 2131623982),
    FEED_TOPIC("feed_topic", 2131623983),
    FEED_COMMENT("feed_comment", 2131623980),
    CONFIG("config", 0),
    UNKNOWN("unknown", 0);

    private final String value;
    private final int layoutId;

    BlockType(String value, int layoutId) {
        this.value = value;
        this.layoutId = layoutId;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /** The type named {@code value}; a name the app does not know is {@link #UNKNOWN}. */
    @JsonCreator
    public static BlockType fromValue(String value) {
        for (BlockType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
