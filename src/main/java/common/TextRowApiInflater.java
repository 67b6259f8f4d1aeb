/*
 * Binds the API text row. The base binding fills the title, subtitle and image, then this class
 * adds the body text, which only text rows carry. When styles exist, it themes all three texts.
 */
package common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.sanofi17.R;

import o.BaseRowInflater;

/**
 * The API text row (R.layout.row_text_api): title, subtitle, body and an image.
 */
public class TextRowApiInflater extends BaseRowInflater<TextRowApiInflater.ViewHolder, BaseRowInfo> {

    public static class ViewHolder extends BaseRowInflater.ViewHolder {
        public TextView body;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder createViewHolder(View row) {
        ViewHolder holder = new ViewHolder(row);
        holder.title = row.findViewById(R.id.title);
        holder.subtitle = row.findViewById(R.id.subtitle);
        holder.body = row.findViewById(R.id.body);
        // In this layout the image sits under the image_place id, not under image.
        holder.imageView = row.findViewById(R.id.image_place);
        return holder;
    }

    @Override
    public void bindView(ViewHolder holder, BaseRowInfo row) {
        super.bindView(holder, row);
        // Layouts without a body view stop after the base binding.
        if (holder.body == null) {
            return;
        }
        // Only a DefLazyRowInfo.TextRowInfo has a body. Any other row info counts as empty and
        // hides the view.
        String body = row instanceof DefLazyRowInfo.TextRowInfo ? ((DefLazyRowInfo.TextRowInfo) row).body : null;
        // Null and empty strings both hide the view. Both branches set visibility, so a view
        // hidden for one row is shown again when it is bound to a row with a body.
        if (TextUtils.isEmpty(body)) {
            holder.body.setVisibility(View.GONE);
        } else {
            holder.body.setText(body);
            holder.body.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void applyColors(ViewHolder holder, BaseRowInfo row) {
        if (getStyles() == null) {
            return;
        }
        if (holder.title != null) {
            Themer.INSTANCE.applyText("title", holder.title, getStyles(), null);
        }
        if (holder.subtitle != null) {
            Themer.INSTANCE.applyText("subtitle", holder.subtitle, getStyles(), null);
        }
        if (holder.body != null) {
            Themer.INSTANCE.applyText("body", holder.body, getStyles(), null);
        }
    }
}
