/*
 * Abstract navigation view tying a NavDoc to the NavFragment showing it, registering itself as the
 * fragment's navView. Subclasses supply a Holder whose progress bar and toolbar are themed through
 * Themer; translations use the document's navigation-type key, and fade helpers share one duration
 * read from an integer resource.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.sanofi17.R;

public abstract class NavViewHolder<ND extends NavDoc, F extends NavFragment> extends BaseNavView {
	public static class Holder extends BaseNavView.ViewHolder {
		public ProgressBar progressBar;
		protected ViewGroup toolbar;

		public Holder(final View itemView) {
			super(itemView);
			// The progress bar is looked up under the base holder's rootView, the toolbar under
			// itemView.
			this.progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progressBar);
			itemView.findViewById(R.id.button_container);
			this.toolbar = (ViewGroup)itemView.findViewById(R.id.toolbar);
		}
	}

	public ND doc;
	public F f;
	private int animDuration;

	public NavViewHolder(final F f, final ND doc, final View view) {
		super(f, view);
		this.doc = doc;
		(this.f = f).navView = this;
		this.animDuration = view.getContext().getResources().getInteger(17694720);
	}

	public F getFragment() {
		return this.f;
	}

	public abstract Holder getHolder();

	public final String translate(final String s) {
		// Passes the document's navigation-type key and i18n data along with the text.
		return common.ServiceLocator.translationHelper().translateFallback(s, this.doc.getNavDirectionsType().key, this.doc.getI18n());
	}

	public final String translateType(final String s) {
		return common.ServiceLocator.translationHelper().translateKey(s, this.doc.getNavDirectionsType().key);
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		if (this.getHolder() == null) {
			return;
		}
		if (this.getHolder().progressBar != null) {
			Themer.INSTANCE.applyProgressBar("navigation_bar", this.getHolder().progressBar, ThemeHelper.getInstance().loadTheme().getDefault());
		}
	}

	@Override
	public final void showProgress() {
		if (this.getHolder().progressBar != null) {
			this.getHolder().progressBar.setVisibility(View.VISIBLE);
		}
	}

	protected final void fadeIn(final View view) {
		// The view animator keeps the listener set by fadeOut; clearing it stops that listener
		// from hiding the view again when this fade-in ends. Views already visible are left alone.
		if (view != null && view.getVisibility() != View.VISIBLE) {
			view.animate().setListener(null);
			view.setAlpha(0.0f);
			view.setVisibility(View.VISIBLE);
			view.animate().alpha(1.0f).setDuration((long)this.animDuration);
		}
	}

	protected final void fadeOut(final View view) {
		// Visibility becomes GONE only when the fade ends, so the view keeps its space while
		// fading.
		view.animate().alpha(0.0f).setDuration((long)this.animDuration).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
			}
		});
	}

	protected final void applyToolbarTheme() {
		ViewGroup viewGroup;
		if ((viewGroup = this.getHolder().toolbar) != null) {
			// Background comes from the theme entry for this document's id; only a real Toolbar
			// also gets its navigation icon themed.
			Themer.INSTANCE.applyBackground("tool_bar", this.getHolder().toolbar, ThemeHelper.getInstance().loadTheme().getNav(this.doc.getId()), ContrastModeColor.Background3);
			if (viewGroup instanceof Toolbar) {
				Themer.INSTANCE.applyNavigationIcon((Toolbar)viewGroup);
			}
		}
	}

	@Override
	public void release() {
		super.release();
		// Clears references only when a holder exists; afterwards getFragment() returns null.
		if (this.getHolder() != null) {
			this.getHolder().progressBar = null;
			this.getHolder();
			this.getHolder().toolbar = null;
			this.f = null;
		}
	}
}
