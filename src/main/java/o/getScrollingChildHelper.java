/*
 * Declares a contract around an AnimatorSet and its animator listeners, with no-argument hooks
 * plus variants taking an orientation or one Animator.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.List;

public interface getScrollingChildHelper {
	void write();

	void write(getOrientation orientation);

	void IconCompatParcelizer();

	void IconCompatParcelizer(Animator animation);

	void MediaBrowserCompat$ItemReceiver();

	int MediaBrowserCompat$CustomActionResultReceiver();

	AnimatorSet read();

	List<Animator.AnimatorListener> AudioAttributesCompatParcelizer();

	boolean AudioAttributesImplBaseParcelizer();
}
