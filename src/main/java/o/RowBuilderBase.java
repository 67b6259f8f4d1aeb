package o;

import android.text.TextUtils;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

import shared.TemplateRenderer;

/**
 * The default row calculator: renders the nav doc's mustache templates ("mapping" of its row
 * render info) against one source item into the common row fields. Subclasses create their own
 * row info type and add the fields of their row.
 */
public class RowBuilderBase implements RowPreparer<RowInfo> {

    protected RenderableNavDoc navDoc;

    protected RowRenderType renderType;

    @Override
    public void init(RenderableNavDoc navDoc, RowRenderType renderType) {
        this.navDoc = navDoc;
        this.renderType = renderType;
    }

    /**
     * The empty row info that buildRowInfo fills.
     */
    public RowInfo createInfoObject() {
        return new BaseRowInfo();
    }

    public BaseRowInfo buildRowInfo(RenderValues values) {
        BaseRowInfo info = (BaseRowInfo) createInfoObject();
        info.rawData = values;
        info.title = renderString(values, "title");
        info.subtitle = renderString(values, "subtitle");
        info.badge = renderString(values, "badge");
        info.img = renderString(values, "img");
        info.placeHolder = renderString(values, "placeholder");
        info.backgroundImage = renderString(values, "background_image");
        return info;
    }

    @Override
    public RowInfo preCalculateRow(RenderValues values) {
        return buildRowInfo(values);
    }

    /**
     * The doc's template for the key rendered against the values; null when the doc has no
     * template for it.
     */
    protected final String renderString(RenderValues values, String key) {
        String template = navDoc == null ? null : navDoc.getMustacheTemplate(key);
        if (TextUtils.isEmpty(template)) {
            return null;
        }
        return TemplateRenderer.INSTANCE.render(template, values);
    }
}
