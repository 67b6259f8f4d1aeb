/*
 * Fills a SponsorRowInfo from render values. The base builder fills the shared row fields, then
 * each sponsor key is rendered on its own, the numeric keys are parsed leniently, and the colours
 * are resolved through the theme with fixed fallbacks.
 */
package common;

import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo;
import com.prirero.android.utils.RenderValues;

import o.RowBuilderBase;

/**
 * Computes a sponsor row (RowRenderType.SponsorRow, shown by o.SponsorRowInflater): the person row
 * fields plus the sponsor label, its accessibility prefix and its colours.
 */
public final class SponsorRowInfoCalculator extends RowBuilderBase {

    @Override
    public RowInfo createInfoObject() {
        return new SponsorRowInfo();
    }

    @Override
    public BaseRowInfo buildRowInfo(RenderValues values) {
        // The cast relies on the base builder filling the object that createInfoObject returns,
        // which is a SponsorRowInfo.
        SponsorRowInfo info = (SponsorRowInfo) super.buildRowInfo(values);
        info.text = renderString(values, "text");
        info.prefix = renderString(values, "prefix");
        info.sponsorType = renderString(values, "sponsor_type");
        info.tier = toInt(renderString(values, "tier"));
        info.order = toInt(renderString(values, "order"));
        ThemeHelper theme = ThemeHelper.getInstance();
        // The fallbacks are opaque white for the background and opaque black for the text.
        info.backgroundColor = theme.colorOrDefault(renderString(values, "background_color"), 0xFFFFFFFF);
        info.textColor = theme.colorOrDefault(renderString(values, "text_color"), 0xFF000000);
        return info;
    }

    /**
     * Missing, blank or non-numeric values become 0. For example, " 3 " is trimmed and gives 3,
     * and "gold" gives 0.
     */
    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
