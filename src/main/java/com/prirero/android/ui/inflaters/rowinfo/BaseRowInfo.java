/*
 * Holds the display fields shared by list rows: texts, image references and scale mode, background
 * image and swipe actions. Jackson maps the JSON key swipe_actions to swipeActions, and the other
 * fields use their own names.
 */
package com.prirero.android.ui.inflaters.rowinfo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.SwipeAction;
import com.prirero.android.utils.image.ScaleMode;

import java.util.List;

public class BaseRowInfo extends RowInfo {

	private static final long serialVersionUID = -104890284496448811L;

	public String title;
    public String subtitle;
    public String badge;
    public String img;
    public String placeHolder;
    public ScaleMode imageScaleMode;
    public String backgroundImage;
    @JsonProperty(value = "swipe_actions")
    public List<SwipeAction> swipeActions;

    public BaseRowInfo() {
        // NOOP
    }

    @Override
    public String toString() {
        // Prints every field except swipeActions, plus the inherited rawData, for logging.
        return "BaseRowInfo{" +
            "title='" + title + '\'' +
            ", subtitle='" + subtitle + '\'' +
            ", badge='" + badge + '\'' +
            ", img='" + img + '\'' +
            ", placeHolder='" + placeHolder + '\'' +
            ", imageScaleMode=" + imageScaleMode +
            ", backgroundImage='" + backgroundImage + '\'' +
            ", rawData=" + rawData +
            '}';
    }
}
