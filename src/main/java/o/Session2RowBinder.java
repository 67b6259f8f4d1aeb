/*
 * Binds session rows in a list. createViewHolder looks up each child view once, bind fills in text
 * and shows or hides views from a Session2RowInfo, and applyColors fills in row-specific values in
 * the JSON style before handing each view to Themer. Both bind and applyColors cast the row info
 * to Session2RowInfo, so any other row type fails with a ClassCastException. Any child view may be
 * missing from the layout, so each use is guarded by a null check. Because holders are reused,
 * each branch that hides a view has a matching branch that shows it again.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.android.helpers.Themer;
import shared.Logger;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;

public final class Session2RowBinder extends BaseRowInflater<Session2RowBinder.ViewHolder, BaseRowInfo> {

    /**
     * Tag passed to Logger when the secondary datetime style can't be applied to the end view.
     */
    private static final String logTag = "Session2RowBinder";

    /**
     * Holds the row's child views, found once in createViewHolder. Any of them is null when the
     * layout lacks its id, so bind and applyColors check each one before using it.
     */
    public static final class ViewHolder extends BaseRowInflater.ViewHolder {
        public TextView badge;
        public ImageView checkmark;
        public TextView end;
        public ImageView expander;
        public TextView number;
        public View sideBar;
        public LinearLayout hoursLayout;
        public TextView tag;
        public TextView start;
        public View separator;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void bind(ViewHolder RecyclerViewholder, BaseRowInfo rowInfo) {
        ViewHolder holder = (ViewHolder) RecyclerViewholder;
        Session2RowInfo session2RowInfo = (Session2RowInfo) rowInfo;
        super.bind(holder, session2RowInfo);
        //get data for UI elements
        String start = session2RowInfo.start;
        String end = session2RowInfo.end;
        String hourMessage = session2RowInfo.fullLineTitle;
        String tagText = session2RowInfo.tag;
        String checkmark = session2RowInfo.registered;

        //adjust number of lines for subtitle
        if (holder.title != null && holder.subtitle != null && holder.title.getLineCount() == 1) {
            holder.subtitle.setMaxLines(2);
        } else if (holder.subtitle != null) {
            holder.subtitle.setMaxLines(1);
        }

        //show/hide the start date
        if (holder.start != null) {
            // Text is shown whenever there is a start date, so a view hidden earlier, for
            // example on a recycled row, is shown again.
            if (!TextUtils.isEmpty(start)) {
                holder.start.setText(start);
                holder.start.setVisibility(View.VISIBLE);
            } else {
                holder.start.setVisibility(View.GONE);
            }
        }
        //show/hide the end date
        if (holder.end != null) {
            if (!TextUtils.isEmpty(end)) {
                holder.end.setText(end);
                holder.end.setVisibility(View.VISIBLE);
            } else {
                holder.end.setVisibility(View.GONE);
            }
        }
        //show/hide the tag
        if (holder.tag != null) {
            if (!TextUtils.isEmpty(tagText)) {
                holder.tag.setText(tagText);
                holder.tag.setVisibility(View.VISIBLE);
            } else {
                holder.tag.setVisibility(View.GONE);
            }
        }
        //with an hour message, rearrange the row
        if (!TextUtils.isEmpty(hourMessage)) {
            //hide hourLayout
            if (holder.hoursLayout != null) {
                holder.hoursLayout.setVisibility(View.GONE);
            }

            //set tag under title
            if (holder.tag != null) {
                // The tag is placed below the title and the subtitle to its right, so both sit
                // under the title where the hours would be. addRule changes the existing params in
                // place, and setting them back makes the view lay out again with the new rules.
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.tag.getLayoutParams();
                rl.addRule(RelativeLayout.BELOW, com.datadog.android.R.id.title);
                holder.tag.setLayoutParams(rl);

                //set subtitle next to tag
                if (holder.subtitle != null) {
                    rl = (RelativeLayout.LayoutParams) holder.subtitle.getLayoutParams();

                    rl.addRule(RelativeLayout.RIGHT_OF, com.prirero.sanofi17.R.id.tag);
                    holder.subtitle.setLayoutParams(rl);
                }

            }
        } else if (holder.hoursLayout != null) {
            // A recycled row may have hidden the hours for an hour message; they are shown again.
            holder.hoursLayout.setVisibility(View.VISIBLE);
        }
        //show checkmark if we have data or hide it
        if (!TextUtils.isEmpty(checkmark)) {
            if (holder.checkmark != null) {
                holder.checkmark.setVisibility(View.VISIBLE);
            }
        } else if (holder.checkmark != null) {
            holder.checkmark.setVisibility(View.GONE);
        }
        // The expander is shown on every row, whatever the row's data.
        if (holder.expander != null) {
            holder.expander.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void applyColors(ViewHolder RecyclerViewholder, BaseRowInfo rowInfo) {
        ViewHolder holder = (ViewHolder) RecyclerViewholder;
        Session2RowInfo session2RowInfo = (Session2RowInfo) rowInfo;
        super.applyColors(holder, session2RowInfo);
        // The style tree returned here is edited in place below, so the Themer calls further down
        // read the row's own values instead of the named entries.
        JsonNode style = getStyles();

        //Edge-case theming for predefined colors like image_view.background_color -> tag_color

        String color = style.path("image_view").path("background_color").asText();
        // Example: background_color "{tag_color}" with tagColor "#FF0000" becomes "#FF0000". With
        // an empty tagColor it is removed, because the value still contains "{". A plain value
        // such as "#000000" is left as it is. A missing entry gives "" from asText, so neither
        // branch runs.
        if (!TextUtils.isEmpty(session2RowInfo.tagColor) && color.contains("tag_color")) {
            //set color as the color of the tag
            ((ObjectNode) style.get("image_view")).put("background_color", session2RowInfo.tagColor);
        } else if (color.contains("{")) {
            ((ObjectNode) style.get("image_view")).remove("background_color");
        }

        color = style.path("tag").path("font_color").asText();
        // The same rule applies to the tag's font color: a value naming tag_font_color takes the
        // row's tagFontColor when that is non-empty, and any other value still containing "{" is
        // dropped.
        if (!TextUtils.isEmpty(session2RowInfo.tagFontColor) && color.contains("tag_font_color")) {
            //set color as the font color of the tag
            ((ObjectNode) style.get("tag")).put("font_color", session2RowInfo.tagFontColor);
        } else if (color.contains("{")) {
            ((ObjectNode) style.get("tag")).remove("font_color");
        }

        color = style.path("datetime").path("_secondary").path("hidden").asText();
        // Here any non-null endDateHidden replaces the entry, with no emptiness check. The removal
        // branch first checks that both the datetime and _secondary nodes exist.
        if (session2RowInfo.endDateHidden != null && color.contains("end_date_hidden")) {
            //set whether the secondary datetime is hidden
            ((ObjectNode) style.get("datetime").get("_secondary")).put("hidden", session2RowInfo.endDateHidden);
        } else if (color.contains("{") && style.get("datetime") != null && style.get("datetime").get("_secondary") != null) {
            ((ObjectNode) style.get("datetime").get("_secondary")).remove("hidden");
        }

        //general theming
        if (holder.start != null) {
            Themer.INSTANCE.applyTextStyle("datetime", holder.start, style);
        }
        try {
            if (holder.end != null) {
                // If the style has no datetime entry, get returns null and this call throws. The
                // catch logs it and leaves the end view unstyled, without stopping the styling of
                // the other views.
                JsonNode secondary = style.get("datetime").path(Themer.SpecificThemeSelector.Secondary.getSuffix());
                Themer.INSTANCE.applyTextStyle("datetime", holder.end, secondary);
            }
        } catch (Exception e) {
            Logger.log(logTag, "unable to apply secondary on datetime");
        }
        if (holder.tag != null) {
            Themer.INSTANCE.applyTextStyle("tag", holder.tag, style);
        }
        if (holder.sideBar != null) {
            // The side bar takes its background from the image_view entry, which may hold the
            // row's tagColor after the edit above.
            Themer.INSTANCE.applyBackground("image_view", holder.sideBar, style, null);
        }
        if (holder.checkmark != null) {
            // The checkmark is styled from getStyles() rather than the local style variable.
            Themer.INSTANCE.applyCheckmark(holder.checkmark, getStyles());
        }
        if (holder.number != null) {
            // The number view is given the same "tag" text style as the tag.
            Themer.INSTANCE.applyTextStyle("tag", holder.number, style);
        }
        if (holder.expander != null) {
            Themer.INSTANCE.applyExpander("title", holder.expander, style);
        }
        if (holder.separator != null) {
            Themer.INSTANCE.applyBottomBorder(holder.separator, style);
        }
    }

    @Override
    public ViewHolder createViewHolder(View baseView) {
        Session2RowBinder.ViewHolder holder = new ViewHolder(baseView);
        // findViewById returns null for an id the layout doesn't contain, which is why every field
        // is checked before use.
        holder.title = baseView.findViewById(com.datadog.android.R.id.title);
        holder.subtitle = baseView.findViewById(com.prirero.sanofi17.R.id.subtitle);
        holder.imageView = baseView.findViewById(com.prirero.sanofi17.R.id.image);
        holder.badge = baseView.findViewById(com.prirero.sanofi17.R.id.badge);
        holder.start = baseView.findViewById(com.prirero.sanofi17.R.id.start);
        holder.end = baseView.findViewById(com.prirero.sanofi17.R.id.end);
        holder.tag = baseView.findViewById(com.prirero.sanofi17.R.id.tag);
        holder.hoursLayout = baseView.findViewById(com.prirero.sanofi17.R.id.layout_hours);
        holder.checkmark = baseView.findViewById(com.prirero.sanofi17.R.id.checkmark);
        holder.expander = baseView.findViewById(com.prirero.sanofi17.R.id.expander);
        holder.number = baseView.findViewById(com.prirero.sanofi17.R.id.number);
        holder.separator = baseView.findViewById(com.prirero.sanofi17.R.id.separator);
        holder.sideBar = baseView.findViewById(com.prirero.sanofi17.R.id.side_bar);
        return holder;
    }
}
