/*
 * Moves a RecyclerView child by the given offsets and later resets it. On API 21 and later, while
 * the child is active, it is raised one unit above its highest sibling, and its original elevation
 * is kept in a view tag. The reset method restores that elevation, clears the tag and zeroes both
 * translations.
 */
package o;

import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.datadog.android.R;

final class getScrimColor implements setStatusBarBackgroundColor {
	static final setStatusBarBackgroundColor AudioAttributesCompatParcelizer;

	@Override
	public final void write(RecyclerView recyclerView, View view, float dX, float dY, boolean isCurrentlyActive) {
		if (Build.VERSION.SDK_INT >= 21 && isCurrentlyActive) {
			Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
			// The tag acts as a guard: later calls in the same gesture skip raising again, so the
			// saved value stays the pre-raise elevation.
			if (tag == null) {
				// lift the dragged view above all its siblings, remembering its original elevation
				float originalElevation = AndroidCompositionLocals_androidKt$ProvideAndroidCompositionLocals$4.AudioAttributesImplApi21Parcelizer(view);
				float maxElevation = 0.0F;
				int childCount = recyclerView.getChildCount();

				for (int i = 0; i < childCount; ++i) {
					View child = recyclerView.getChildAt(i);
					if (child != view) {
						float elevation = AndroidCompositionLocals_androidKt$ProvideAndroidCompositionLocals$4.AudioAttributesImplApi21Parcelizer(child);
						if (elevation > maxElevation) {
							maxElevation = elevation;
						}
					}
				}

				// Siblings at 2 and 4 put the view at 5. With no other children, or siblings at 0
				// or below, it goes to 1, because the maximum starts at 0.
				AndroidCompositionLocals_androidKt$ProvideAndroidCompositionLocals$4.IconCompatParcelizer(view, maxElevation + 1.0F);
				view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
			}
		}

		view.setTranslationX(dX);
		view.setTranslationY(dY);
	}

	@Override
	public final void RemoteActionCompatParcelizer(View view) {
		if (Build.VERSION.SDK_INT >= 21) {
			Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
			// Only a Float tag is restored. The tag is cleared either way, so the next activation
			// saves a fresh value.
			if (tag instanceof Float) {
				AndroidCompositionLocals_androidKt$ProvideAndroidCompositionLocals$4.IconCompatParcelizer(view, (Float) tag);
			}

			view.setTag(R.id.item_touch_helper_previous_elevation, null);
		}

		view.setTranslationX(0.0F);
		view.setTranslationY(0.0F);
	}

	static {
		// Shared instance with no fields of its own; its only state lives in each view's tag.
		AudioAttributesCompatParcelizer = new getScrimColor();
	}
}
