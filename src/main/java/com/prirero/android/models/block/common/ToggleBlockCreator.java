/*
 * Shows a toggle block as either a checkbox or a switch, picked from the content's type string,
 * with a title and optional subtitle beside the control. setupBlockView shows one control and
 * hides the other, rebuilds the RelativeLayout rules of the two text views, and binds the checked
 * state and change listener. themeBlockView then colors and sizes the control from the block
 * directives. The content object is the shared state: the listener writes the user's choice into
 * it and each rebind reads it back. The view holder reports its input from whichever control is
 * visible.
 */
package com.prirero.android.models.block.common;

import common.ServiceLocator;



import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;
import com.prirero.sanofi17.R;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;
import shared.TemplateRenderer;
import shared.Logger;
public class ToggleBlockCreator extends NewBlockCreator<ToggleContent, ToggleBlockCreator.ToggleViewHolder> {


    /**
     * Thumb and track colors for the checked and unchecked states; when present they are read with
     * Color.parseColor, so a value it cannot read throws IllegalArgumentException.
     */
    private static final String THEME_TRACK_ON = "color_track_on";
    private static final String THEME_TRACK_OFF = "color_track_off";
    private static final String THEME_TOGGLE_ON = "color_toggle_on";
    private static final String THEME_TOGGLE_OFF = "color_toggle_off";
    private static final String THEME_TEXT_SIZE = "text_size";

    private static final String THEME_LABEL_COLOR = "color_label";

    enum Type {
        CHECKBOX("checkbox"),
        SWITCH("switch");

        private String value;

        private Type(String value) {
            this.value = value;
        }

        /**
         * Matching uses equals, so it is exact and case-sensitive; a type string matching neither
         * value gives null.
         */
        public static Type fromValue(String v) {
            for (Type c : Type.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            return null;
        }

    }

    ToggleBlockCreator() {
        super();
    }

    @Override
    public ToggleBlockCreator setupBlockView() {
        super.setupBlockView();

        // The type is looked up again on every bind, so a content change between bindings can swap
        // the control shown.
        Type toggleAs = Type.fromValue(getBlockContent().getType());

        CompoundButton compoundButton;
        switch (toggleAs) {
            case CHECKBOX:
                viewHolder.mSwitch.setVisibility(View.GONE);
                viewHolder.mCheckbox.setVisibility(View.VISIBLE);
                compoundButton = viewHolder.mCheckbox;
                break;
            case SWITCH:
                viewHolder.mSwitch.setVisibility(View.VISIBLE);
                viewHolder.mCheckbox.setVisibility(View.GONE);
                compoundButton = viewHolder.mSwitch;
                break;
            default:
                throw new RuntimeException("Toggle Block unsupported type (" + getBlockContent().getType() + ")");
        }

        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) viewHolder.titleView.getLayoutParams();
        RelativeLayout.LayoutParams subtitleLayoutParams = (RelativeLayout.LayoutParams) viewHolder.subtitle.getLayoutParams();
        // Every rule the branches below may add is removed first, so a recycled holder whose
        // earlier content had a title or subtitle keeps no stale positions.
        titleLayoutParams.removeRule(RelativeLayout.START_OF);
        titleLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        subtitleLayoutParams.removeRule(RelativeLayout.START_OF);
        subtitleLayoutParams.removeRule(RelativeLayout.BELOW);
        subtitleLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);

        if (!TextUtils.isEmpty(getBlockContent().getTitleText())) {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(getBlockContent().getTitleText());

            // With a title, the title ends before the control and the subtitle sits below it; with
            // no title, the subtitle alone is centered vertically.
            titleLayoutParams.addRule(RelativeLayout.START_OF, compoundButton.getId());
            subtitleLayoutParams.addRule(RelativeLayout.BELOW, viewHolder.titleView.getId());
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
            subtitleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        if (!TextUtils.isEmpty(getBlockContent().getSubtitle())) {
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setText(getBlockContent().getSubtitle());
            // With a subtitle, the title is pinned to the top so the two stack; without one, the
            // title is centered. Example: a title and no subtitle leaves the title with START_OF
            // the control plus CENTER_VERTICAL.
            subtitleLayoutParams.addRule(RelativeLayout.START_OF, compoundButton.getId());
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            viewHolder.subtitle.setVisibility(View.GONE);
            titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        viewHolder.titleView.setLayoutParams(titleLayoutParams);
        viewHolder.subtitle.setLayoutParams(subtitleLayoutParams);

        // A disabled toggle always shows unchecked, whatever isSelected reports. The previous
        // binding's listener is taken off first, so drawing the state runs no script.
        compoundButton.setOnCheckedChangeListener(null);
        compoundButton.setChecked(getBlockContent().isSelected() && getBlockContent().isEnabled());
        compoundButton.setEnabled(getBlockContent().isEnabled());

        if (getBlockContent().isEnabled()) {
            // The toggle script is read once per binding and captured by the listener.
            final AppScriptInfo toggle = getActions().getToggle();

            // A change is kept in the content, so a redraw shows what the user chose.
            // The script runs on every change, checking or unchecking, and is not given
            // isChecked. Script failures are reported rather than thrown, so the listener
            // never crashes the view.
            compoundButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                getBlockContent().setSelected(isChecked);
                if (toggle != null) {
                    try {
                        ServiceLocator.appScriptsExecutor().executeAppScript(toggle);
                    } catch (Exception e) {
                        Logger.report(e);
                    }
                }
            });
        } else {
            // For a disabled block only the block view's click listener is cleared; the control
            // already has no change listener and is not enabled.
            viewHolder.getBlockView().setOnClickListener(null);
        }

        return this;
    }

    @Override
    public ToggleBlockCreator themeBlockView() {
        JsonNode themes = getBlockDirectives();

        // Generic view directives go first; the label color and text size below are set only on
        // the switch.
        Themer.INSTANCE.applyView(viewHolder.getBlockView(), themes, null);

        if (themes.has(THEME_LABEL_COLOR)) {
            // The color string is first rendered as a template with the block's render values,
            // then parsed with black as the fallback.
            viewHolder.mSwitch.setTextColor(ThemeHelper.getInstance()
                    .parseColor(TemplateRenderer.render(themes.path(THEME_LABEL_COLOR).asText(), getRenderValues()), Color.BLACK));
        }

        if (themes.has(THEME_TEXT_SIZE)) {
            // The one-argument TextView.setTextSize takes scaled pixels, so the integer is read as
            // sp.
            viewHolder.mSwitch.setTextSize(themes.path(THEME_TEXT_SIZE).asInt());
        }

        Type toggleAs = Type.fromValue(getBlockContent().getType());
        // The checkbox gets only a button tint, while the switch gets separate thumb and track
        // tints; both then get the title text directives.
        switch (toggleAs) {
            case CHECKBOX:
                viewHolder.mCheckbox.setSupportButtonTintList(getTint(themes, toggleAs));
                Themer.INSTANCE.applyText("title", viewHolder.mCheckbox, themes, null);
                break;
            case SWITCH:
                viewHolder.mSwitch.setThumbTintList(getTint(themes, toggleAs));
                viewHolder.mSwitch.setTrackTintList(getTrackTint(themes));
                Themer.INSTANCE.applyText("title", viewHolder.mSwitch, themes, null);
                break;
        }

        Themer.INSTANCE.applyText("subtitle", viewHolder.subtitle, themes, null);

        return this;
    }

    /**
     * Builds a two-entry tint. The negated state_checked entry matches when the view is unchecked
     * and comes first, so unchecked views take off and checked views take on. The off default
     * depends on type: black at alpha 138 of 255 (about 54%) for a checkbox, #FAFAFA for a switch.
     * The on default is the theme accent.
     */
    private ColorStateList getTint(JsonNode themes, Type type) {
        int default_off = 0;

        switch (type) {
            case CHECKBOX:
                default_off = ColorUtils.setAlphaComponent(Color.BLACK, 138);
                break;
            case SWITCH:
                default_off = Color.parseColor("#FAFAFA");
                break;
        }

        int on = themes.has(THEME_TOGGLE_ON) ? Color.parseColor(themes.path(THEME_TOGGLE_ON).asText()) : Themer.accentColor();
        int off = themes.has(THEME_TOGGLE_OFF) ? Color.parseColor(themes.path(THEME_TOGGLE_OFF).asText()) : default_off;

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };

        int[] colors = new int[]{
                off,
                on
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Track defaults are translucent. Checked is the accent at alpha 128 (about half), unchecked
     * is black at alpha 56 (about 22%). Directive values replace them as parsed, with their own
     * alpha only if written as #AARRGGBB.
     */
    private ColorStateList getTrackTint(JsonNode themes) {
        int on = themes.has(THEME_TRACK_ON) ? Color.parseColor(themes.path(THEME_TRACK_ON).asText())
                : ColorUtils.setAlphaComponent(Themer.accentColor(), 128);

        int off = themes.has(THEME_TRACK_OFF) ? Color.parseColor(themes.path(THEME_TRACK_OFF).asText())
                : ColorUtils.setAlphaComponent(Color.parseColor("#000000"), 56);

        // Same state order as getTint, so off and on line up with unchecked and checked.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };

        int[] colors = new int[]{
                off,
                on
        };

        return new ColorStateList(states, colors);
    }

    public static class ToggleViewHolder extends BlockCreator.BlockViewHolder {
        private final SwitchCompat mSwitch;
        private final AppCompatCheckBox mCheckbox;
        private final TextView subtitle;

        public ToggleViewHolder(ViewGroup blockView) {
            super(blockView);

            mSwitch = blockView.findViewById(R.id.toggleSwitch);
            mCheckbox = blockView.findViewById(R.id.toggleCheckbox);

            subtitle = blockView.findViewById(R.id.toggleSubtitle);
        }

        @Override
        public Object getInputValue() {
            // Returns a Boolean from the checkbox when it is visible, otherwise from the switch.
            // This relies on setupBlockView having made exactly one of them visible.
            return mCheckbox.getVisibility() == View.VISIBLE ? mCheckbox.isChecked() : mSwitch.isChecked();
        }

        @Override
        public int getBlockTitleId() {
            return R.id.toggleTitle;
        }
    }
}
