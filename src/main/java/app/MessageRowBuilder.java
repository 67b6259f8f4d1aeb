/*
 * Turns a RenderValues map into a MessageRowInfo for a message row: the base builder fills the
 * common fields, then body, time, status, level and two colors are read by key. Both buildRowInfo
 * and preCalculateRow return the same result, and both factory methods create a fresh
 * MessageRowInfo.
 */
package app;

import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

import o.RowBuilderBase;

public final class MessageRowBuilder extends RowBuilderBase {

    private static String bodyKey = "body";
    private static String timeKey = "time";
    private static String levelColorKey = "level_color";
    private static String textColorKey = "text_color";
    private static String levelKey = "level";
    private static String creationTimeKey = "creation_formatted_time";

    @Override
    public final BaseRowInfo buildRowInfo(RenderValues values) {
        return buildInfo(values);
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues values) {
        return buildInfo(values);
    }

    private MessageRowInfo buildInfo(RenderValues values) {
        MessageRowInfo rowInfo = (MessageRowInfo) super.buildRowInfo(values);

        rowInfo.body = renderString(values, bodyKey);

        Object creationTime = values.get(creationTimeKey);
        // A preformatted creation time, when present, is used as it is and wins over the rendered
        // time key.
        rowInfo.time = creationTime == null ? renderString(values, timeKey) : creationTime.toString();

        rowInfo.status = renderString(values, "status");
        Object level = values.get(levelKey);
        // A missing level becomes an empty string, which the inflater treats as no label; a value
        // such as warn becomes WARN.
        rowInfo.level = (level == null ? "" : level.toString()).toUpperCase();

        Object levelColor = values.get(levelColorKey);
        // A missing color is passed to colorOrDefault as an empty string, with -1 as the fallback.
        rowInfo.levelColor = ThemeHelper.getInstance().colorOrDefault(levelColor == null ? "" : levelColor.toString(), -1);

        Object textColor = values.get(textColorKey);
        rowInfo.textColor = ThemeHelper.getInstance().colorOrDefault(textColor == null ? "" : textColor.toString(), -1);

        return rowInfo;
    }

    public final BaseRowInfo createRowInfo() {
        return new MessageRowInfo();
    }

    @Override
    public final RowInfo createInfoObject() {
        return new MessageRowInfo();
    }

}
