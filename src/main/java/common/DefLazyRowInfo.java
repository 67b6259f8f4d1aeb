package common;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

import o.RowBuilderBase;

/**
 * The calculator of the API text row: the common row fields plus the body text.
 */
public class DefLazyRowInfo extends RowBuilderBase {

    /**
     * A text row: the common fields and its body.
     */
    public static class TextRowInfo extends BaseRowInfo {
        private static final long serialVersionUID = 1L;

        public String body;
    }

    @Override
    public RowInfo createInfoObject() {
        return new TextRowInfo();
    }

    @Override
    public BaseRowInfo buildRowInfo(RenderValues values) {
        TextRowInfo info = (TextRowInfo) super.buildRowInfo(values);
        info.body = renderString(values, "body");
        return info;
    }
}
