/*
 * Hosts a property inspector inside one bottom sheet that is created once in init and kept as the
 * layout's first child. showInspector puts the inspector into the sheet as its content and
 * notifies the lifecycle listeners. The sheet's onHide callback notifies them again and calls
 * clearInspector, which detaches everything and resets state. The bottom inset is the sum of the
 * system inset from fitSystemWindows and an extra inset from setBottomInset. updateBottomInset
 * pushes that sum to the sheet, to the inspector and to this layout's bottom padding.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pspdfkit.internal.ce;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.mg;
import com.pspdfkit.internal.qb;
import com.pspdfkit.internal.qq;
import com.pspdfkit.internal.ve;
import com.pspdfkit.internal.views.inspector.bottomsheet.a;
import com.pspdfkit.ui.inspector.PropertyInspector;

public class InspectorCoordinatorLayout extends CoordinatorLayout implements InspectorLayoutController {
  /**
   * The inspector currently placed in the sheet, or null when there is none; most methods check it
   * before acting.
   */
  @Nullable PropertyInspector propertyInspector;

  private @Nullable ce.d inspectorSubscription;

  /**
   * Created in init and added as the first child; clearInspector re-adds it as the only child.
   */
  @Nullable a<PropertyInspector> bottomSheet;

  /**
   * Extra bottom inset from setBottomInset, added to systemBottomInset; clearInspector resets it
   * to 0.
   */
  private int bottomInset;

  /**
   * Bottom system inset last received in fitSystemWindows.
   */
  private int systemBottomInset;

  /**
   * Told, in turn, onPrepare when an inspector is set, onDisplay from onShow and onRemove from
   * onHide.
   */
  public final ve<InspectorLayoutController.LifecycleListener> listeners = new ve<>();

  /**
   * When true the layout gets no bottom padding, so content extends under the system inset.
   */
  private boolean drawUnderBottomInset = false;

  public InspectorCoordinatorLayout(@NonNull Context context) {
    super(context);
    init(context, null, 0);
  }

  public InspectorCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public InspectorCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  /**
   * Cleans up an inspector if it is currently shown.
   */
  private void clearInspector() {
    if (inspectorSubscription != null) {
      inspectorSubscription.d();
    }
    ce.f(this);
    // Anything besides the sheet, such as the transparent view that showInspector inserts at index
    // 0, is removed by rebuilding the children with only the sheet.
    if (getChildCount() > 1 || getChildAt(0) != bottomSheet) {
      removeAllViews();
      addView(bottomSheet);
    }

    if (propertyInspector != null) {
      propertyInspector.AudioAttributesCompatParcelizer();
      propertyInspector.setCancelListener(null);
      propertyInspector = null;
    }
    // Reset so a later inspector starts with only the system inset.
    bottomInset = 0;
  }

  private void updateBottomInset() {
    // Nothing is applied, the padding included, while no inspector is set.
    if (propertyInspector == null) {
      return;
    }
    bottomSheet.setBottomInset(systemBottomInset + bottomInset);
    int totalInset = systemBottomInset + bottomInset;
    // The inspector is laid out again only when the total changes: systemBottomInset 48 plus
    // bottomInset 0 gives 48, and a second call with the same values skips requestLayout.
    if (propertyInspector.write != totalInset) {
      propertyInspector.write = totalInset;
      propertyInspector.requestLayout();
    }
    int bottomPadding;
    if (drawUnderBottomInset) {
      bottomPadding = 0;
    } else {
      Activity activity = qq.a(this);
      // Pad by the system inset only while the navigation bar is visible.
      bottomPadding = (activity.getWindow().getDecorView().getSystemUiVisibility()
          & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0 ? mg.a(activity) : 0;
      // The system inset becomes padding only if the value read while the navigation bar shows is
      // at least that inset: with systemBottomInset 48, a value of 48 pads by 48, while a hidden
      // bar gives 0 and so no padding.
      bottomPadding = bottomPadding < systemBottomInset ? 0 : systemBottomInset;
    }
    setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomPadding);
  }

  private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    // Reads android:elevation from XML or the style; the TypedArray must be recycled once read.
    TypedArray visualSettings = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.elevation }, defStyleAttr, 0);
    // If not specified, fall back to the default elevation dimension resource.
    int menuElevation = visualSettings.getDimensionPixelOffset(0, context.getResources().getDimensionPixelOffset(2131165760));
    visualSettings.recycle();
    ViewHelper.setElevation(this, menuElevation);

    final InspectorCoordinatorLayout inspectorLayout = this;
    bottomSheet = new a<>(getContext());
    bottomSheet.setCallback(new a.a_2() {
      private com.pspdfkit.internal.ui.a.b pendingHandle;

      @Override
      public final void onShow(a sheet) {
        if (propertyInspector != null) {
          for (InspectorLayoutController.LifecycleListener listener : listeners) {
            listener.onDisplayPropertyInspector(propertyInspector);
          }

          // The previous handle is passed in and replaced, and onHide hands it to qb.b and clears
          // it, so each handle reaches qb.b at most once.
          pendingHandle = qb.a(getContext(), pendingHandle);
        }

        if (propertyInspector != null) {
          //noinspection ConstantConditions
          propertyInspector.requestFocus();
        }
      }

      @Override
      public final void onHide(a sheet) {
        if (propertyInspector != null) {
          for (InspectorLayoutController.LifecycleListener listener : listeners) {
            listener.onRemovePropertyInspector(propertyInspector);
          }
          propertyInspector.AudioAttributesCompatParcelizer();
          if (pendingHandle != null) {
            qb.b(getContext(), pendingHandle);
            pendingHandle = null;
          }
        }
        // Runs even when no inspector is set, so the children and bottomInset are reset after
        // every hide.
        clearInspector();
        ce.f(inspectorLayout);
      }
    });
    // Hidden until an inspector is shown; as the only child it passes the check in clearInspector.
    bottomSheet.setVisibility(GONE);
    addView(bottomSheet);
  }

  @Override
  public final void addLifecycleListener(@NonNull InspectorLayoutController.LifecycleListener listener) {
    listeners.a(listener);
  }

  @Override
  public final boolean showInspector(@NonNull PropertyInspector inspector, boolean animated) {
    // The inspector already shown yields false; a different current one is first taken down
    // without animation, using the same calls as hideInspector.
    if (propertyInspector != null && propertyInspector == inspector) {
      return false;
    }

    if (propertyInspector != null) {
      ce.e(this);
      bottomSheet.a(false);
    }

    propertyInspector = inspector;
    inspector.setCancelListener(new InspectorCancelListener(this));
    // When the inspector's flag is set, a transparent full-size view goes in at index 0, behind
    // the sheet, to take background touches without click sounds; clearInspector removes it.
    if (inspector.AudioAttributesCompatParcelizer) {
      View fadingBackgroundView = new View(getContext());
      fadingBackgroundView.setOnTouchListener(new BackgroundTouchListener(this));
      fadingBackgroundView.setBackgroundColor(Color.TRANSPARENT);
      fadingBackgroundView.setSoundEffectsEnabled(false);
      addView(fadingBackgroundView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
    // Runs only after propertyInspector is assigned, because it does nothing while that field is
    // null.
    updateBottomInset();
    bottomSheet.setContentView(inspector);
    // Kept so clearInspector can call d() on it; its b() result below also turns animation off
    // when true.
    inspectorSubscription = ce.a(this, new InspectorViewCallback(this, inspector));

    for (InspectorLayoutController.LifecycleListener listener : listeners) {
      listener.onPreparePropertyInspector(propertyInspector);
    }

    bottomSheet.b(animated && !inspectorSubscription.b());
    return true;
  }

  @Override
  public final boolean isInspectorShown(@NonNull PropertyInspector inspector) {
    ik.a(inspector, "inspector");
    return propertyInspector == inspector;
  }

  @Override
  public final boolean hideInspector(boolean animated) {
    // Returns false when there is nothing to hide.
    if (propertyInspector == null) {
      return false;
    }

    ce.e(this);
    bottomSheet.a(animated);
    return true;
  }

  @Override
  protected boolean fitSystemWindows(Rect insets) {
    // Since we're specifically overriding fitSystemWindows,
    // we need to account for all insets ourselves.
    final ViewGroup.LayoutParams lp = getLayoutParams();
    // Left, top and right insets become margins when the params allow it; the bottom inset is kept
    // for updateBottomInset.
    if (lp instanceof MarginLayoutParams) {
      final MarginLayoutParams mlp = (MarginLayoutParams) lp;
      mlp.leftMargin = insets.left;
      mlp.topMargin = insets.top;
      mlp.rightMargin = insets.right;
      setLayoutParams(mlp);
    }

    systemBottomInset = insets.bottom;
    updateBottomInset();
    // The insets are not consumed.
    return false;
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Detaching runs the same teardown as a hide, but without notifying the listeners.
    clearInspector();
  }

  @Override
  public void setFitsSystemWindows(boolean fitSystemWindows) {
    // Ensure that we keep it disabled, since we're managing the fitting manually.
    super.setFitsSystemWindows(false);
  }

  @Override
  public void setBottomInset(final int bottomInset) {
    // An unchanged value is ignored; a new one is applied at once through updateBottomInset.
    if (this.bottomInset != bottomInset) {
      this.bottomInset = bottomInset;
      updateBottomInset();
    }
  }

  @Override
  public void setDrawUnderBottomInset(boolean drawUnderBottomInset) {
    if (this.drawUnderBottomInset != drawUnderBottomInset) {
      this.drawUnderBottomInset = drawUnderBottomInset;
      updateBottomInset();
    }
  }
}
