/*
 * Groups static helpers that each pass their arguments unchanged to one Android framework method
 * on animators, resources, typed arrays or drawables.
 */
package o;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class getSavedStateRegistry {

	public static class AudioAttributesCompatParcelizer {

		public static void read(ObjectAnimator anim, boolean shouldCancel) {
			// When true, starting this animator cancels other running animators on the same target
			// and properties.
			anim.setAutoCancel(shouldCancel);
		}
	}

	public static class IconCompatParcelizer {

		public static void read(Resources resources, int id, int density, TypedValue outValue, boolean resolveRefs) {
			// Fills outValue in place rather than returning it, and resolveRefs decides whether
			// resource references are followed to their final value.
			resources.getValueForDensity(id, density, outValue, resolveRefs);
		}
	}

	public static class RemoteActionCompatParcelizer {

		public static void read(Drawable drawable, Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
			// Populates the existing drawable in place from the parser's current element.
			drawable.inflate(resources, parser, attrs, theme);
		}

		public static int read(TypedArray array) {
			return array.getChangingConfigurations();
		}

		public static Drawable AudioAttributesCompatParcelizer(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
			// Unlike the inflate wrapper, this creates a new Drawable whose class is chosen from
			// the current XML element.
			return Drawable.createFromXmlInner(resources, parser, attrs, theme);
		}
	}
}
