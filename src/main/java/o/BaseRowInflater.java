package o;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.sanofi17.R;

/**
 * Makes and binds the row views of a renderable nav doc's list: inflates the layout of the doc's
 * row render type, finds the row's views and shows a row info in them, themed with the nav's
 * directives. One instance serves one nav doc (RowRenderType.getInflater).
 *
 * @param <VH> the holder of a row's views
 * @param <I>  the row info type it shows
 */
public class BaseRowInflater<VH extends BaseRowInflater.ViewHolder, I extends BaseRowInfo> {

    /**
     * The views of one row; any of them may be missing from the row's layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;
        public ImageView imageView;
        public ImageView imageSender;
        public View overlayView;
        public View borderedView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The holder of the common text rows: title, subtitle, image and badge.
     */
    public static class RowViewHolder extends ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextView badgeView;

        public RowViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected RenderableNavDoc navDoc;

    protected RowRenderType renderType;

    /**
     * The nav's directives, set by the list adapters before they create and bind rows. A field, not
     * a getter: ListRecyclerAdapter sets it inside run/with on the inflater from its own
     * getNavThemeDirectives(), which a getter of the same name here would hide.
     */
    public JsonNode navThemeDirectives;

    /**
     * Ties the inflater to the nav doc whose rows it makes and to the row type (its layout).
     */
    public final void write(RenderableNavDoc navDoc, RowRenderType renderType) {
        this.navDoc = navDoc;
        this.renderType = renderType;
    }

    /**
     * The directives rows are themed with: the doc's row theme override when it has one, else the
     * nav's directives.
     */
    public JsonNode getStyles() {
        if (navDoc != null) {
            JsonNode override = navDoc.getRowThemeOverride();
            if (override != null && !override.isMissingNode()) {
                return override;
            }
        }
        return navThemeDirectives;
    }

    public View inflateView(ViewGroup parent) {
        return createView(renderType == null ? 0 : renderType.getResourceId(), parent);
    }

    protected View createView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View row) {
        RowViewHolder holder = new RowViewHolder(row);
        holder.titleView = row.findViewById(R.id.title);
        holder.subtitleView = row.findViewById(R.id.subtitle);
        holder.imageView = row.findViewById(R.id.image);
        holder.badgeView = row.findViewById(R.id.badge);
        return (VH) holder;
    }

    /**
     * Called before bind, e.g. to reset a recycled row.
     */
    public void prepare(VH holder, I row) {
    }

    public void bind(VH holder, I row) {
        bindViewHolder(holder, row);
    }

    public void bindViewHolder(VH holder, I row) {
        bindView(holder, row);
        if (holder instanceof RowViewHolder) {
            bindTexts((RowViewHolder) holder, row);
            bindViews((RowViewHolder) holder, row);
        }
        bindImage(holder, row);
        applyColors(holder, row);
    }

    /**
     * Binds the fields of a plain holder.
     */
    public void bindView(VH holder, I row) {
        setText(holder.title, row.title);
        setText(holder.subtitle, row.subtitle);
    }

    public void bindTexts(RowViewHolder holder, I row) {
        setText(holder.titleView, row.title);
        setText(holder.subtitleView, row.subtitle);
        setText(holder.badgeView, row.badge);
    }

    /**
     * Themes the text views with the row styles.
     */
    public void bindViews(RowViewHolder holder, I row) {
        JsonNode styles = getStyles();
        if (styles == null) {
            return;
        }
        if (holder.titleView != null) {
            Themer.INSTANCE.applyText("title", holder.titleView, styles, null);
        }
        if (holder.subtitleView != null) {
            Themer.INSTANCE.applyText("subtitle", holder.subtitleView, styles, null);
        }
    }

    public void bindImage(VH holder, I row) {
        ImageView image = holder.imageView != null ? holder.imageView : holder.imageSender;
        loadImage(row.img, image, row, row.placeHolder);
    }

    /**
     * Shows the image at url (or the placeholder) in the view; hides the view when there is none.
     */
    public void loadImage(String url, ImageView imageView, I row, String placeholder) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(placeholder)) {
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        app.ImageLoader.loadImage(TextUtils.isEmpty(url) ? placeholder : url, imageView);
    }

    /**
     * Colours the row from its info; nothing for the common rows.
     */
    public void applyColors(VH holder, I row) {
    }

    private static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
