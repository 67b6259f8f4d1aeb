package common;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

import o.RowBuilderBase;
import shared.TemplateRenderer;

/**
 * The calculator of the session rows: the common row fields in a session row info. The session 2
 * rows (o.SessionRowScope) add their own fields.
 */
public class SessionRowInfoCalculator extends RowBuilderBase {

    /**
     * The empty session row info that buildSessionRowInfo fills.
     */
    public BaseRowInfo newBaseRowInfo() {
        return new BaseSessionRowInfo();
    }

    @Override
    public RowInfo createInfoObject() {
        return newBaseRowInfo();
    }

    public BaseRowInfo buildBaseRowInfo(RenderValues renderValues) {
        return buildSessionRowInfo(renderValues);
    }

    /**
     * The session's page (day) key is the doc's pagination "key" rendered with its values.
     */
    public BaseSessionRowInfo buildSessionRowInfo(RenderValues renderValues) {
        BaseSessionRowInfo info = (BaseSessionRowInfo) buildRowInfo(renderValues);
        info.sessionKey = TemplateRenderer.INSTANCE.render(navDoc.getRenderInfo().getPaginationTemplates().getKey(), renderValues);
        return info;
    }

    @Override
    public RowInfo preCalculateRow(RenderValues renderValues) {
        return buildSessionRowInfo(renderValues);
    }
}
