/*
 * Builds a picker of border style presets and reports the user's choice to an optional listener.
 * Each preset is shown with a preview built from the preset, a color and a stroke one dp wide. The
 * constructor derives the item list and the initially selected preset from the given list before
 * the superclass sees them. onItemPicked forwards each pick unchanged.
 */
package o;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ne;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.views.inspector.views.a;

import java.util.ArrayList;
import java.util.List;

public class BorderStylePicker extends a<BorderStylePreset> {
    @Nullable
    private Listener listener;

    public interface Listener {
        void onBorderStylePicked(@NonNull BorderStylePicker borderStylePicker, @NonNull BorderStylePreset preset);
    }

    public BorderStylePicker(@NonNull Context context, @NonNull String title, @NonNull List<BorderStylePreset> list, @NonNull BorderStylePreset preset, @Nullable Listener listener) {
        // createItems and findSelectedItem are static because they run before the superclass
        // constructor, and the list must hold at least one preset.
        super(context, title, createItems(context, list), findSelectedItem(list, preset));
        this.listener = listener;
    }

    @Override // com.pspdfkit.internal.views.inspector.views.a
    public void onItemPicked(@NonNull BorderStylePreset preset) {
        // Reads the field once into a local so the null check and the call use the same listener;
        // with no listener set, picks are dropped silently.
        Listener listener = this.listener;
        if (listener != null) {
            listener.onBorderStylePicked(this, preset);
        }
    }

    // Prefers an equal preset, then one with the same style and effect, then the first one.
    @NonNull
    private static BorderStylePreset findSelectedItem(@NonNull List<BorderStylePreset> list, @NonNull BorderStylePreset preset) {
        for (BorderStylePreset candidate : list) {
            if (preset.equals(candidate)) {
                return candidate;
            }
        }
        for (BorderStylePreset candidate : list) {
            if (preset.borderStyle == candidate.borderStyle && preset.borderEffect == candidate.borderEffect) {
                return candidate;
            }
        }
        // Reached only when neither loop matched; an empty list throws IndexOutOfBoundsException
        // here.
        return list.get(0);
    }

    @NonNull
    private static List<a.b<BorderStylePreset>> createItems(@NonNull Context context, @NonNull List<BorderStylePreset> list) {
        ArrayList arrayList = new ArrayList();
        pk helper = pk.a(context);
        // 1dp in pixels
        int i = (int) TypedValue.applyDimension(1, 1.0f, context.getResources().getDisplayMetrics());
        int color = helper.a();
        for (BorderStylePreset preset : list) {
            // Border previews draw no line-end markers, so the same NONE value is passed for both
            // ends.
            LineEndType lineEndType = LineEndType.NONE;
            arrayList.add(new a.b(new ne(context, color, i, preset, lineEndType, lineEndType), preset));
        }
        return arrayList;
    }
}
