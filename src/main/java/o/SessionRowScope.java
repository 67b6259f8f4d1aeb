/*
 * Builds Session2RowInfo rows from RenderValues. All three build entry points route through
 * buildRow, which takes the session row built by the superclass and fills in the session fields,
 * each read from a named render value. buildRow casts the superclass result to Session2RowInfo,
 * the type that both factory overrides return.
 */
package o;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;
import com.prirero.android.utils.RenderValues;

import common.SessionRowInfoCalculator;

public final class SessionRowScope extends SessionRowInfoCalculator {
    @Override
    public final BaseRowInfo buildBaseRowInfo(RenderValues renderValues) {
        return buildRow(renderValues);
    }

    @Override
    public final BaseSessionRowInfo buildSessionRowInfo(RenderValues renderValues) {
        return buildRow(renderValues);
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues renderValues) {
        return buildRow(renderValues);
    }

    private Session2RowInfo buildRow(RenderValues renderValues) {
        // The call goes to super directly, because calling this class's own buildSessionRowInfo
        // would re-enter buildRow without end.
        Session2RowInfo info = (Session2RowInfo) super.buildSessionRowInfo(renderValues);
        info.start = renderString(renderValues, "start");
        info.end = renderString(renderValues, "end");
        info.fullLineTitle = renderString(renderValues, "full_line_title");
        info.tag = renderString(renderValues, "tag");
        info.registered = renderString(renderValues, "registered");
        info.tagColor = renderString(renderValues, "tag_color");
        info.tagFontColor = renderString(renderValues, "tag_font_color");
        // This is the only field not stored as text: the rendered string is converted by
        // CouchTyper.Companion.toBooleanOrNull, so the field may end up null.
        info.endDateHidden = CouchTyper.Companion.toBooleanOrNull(renderString(renderValues, "end_date_hidden"));
        return info;
    }

    @Override
    public final BaseRowInfo newBaseRowInfo() {
        // Both factories return the same subtype, so every row this class produces is a
        // Session2RowInfo.
        return new Session2RowInfo();
    }

    @Override
    public final RowInfo createInfoObject() {
        return new Session2RowInfo();
    }
}
