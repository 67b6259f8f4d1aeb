/*
 * Forwards an android.app Fragment's start, stop and destroy callbacks to its FragmentLifecycle.
 * On attach, it registers itself in the child set of a parent holder obtained through its
 * activity's fragment manager. Detach and destroy undo that link, so an instance sits in at most
 * one parent's child set at a time.
 */
package o;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

@Deprecated
public final class LifecycleHolderFragment extends Fragment {

  final FragmentLifecycle lifecycle;

  final FragmentTreeNode treeNode = new ChildTreeNode();

  /**
   * Holders that name this one as their parent; children add and remove themselves here through
   * attachToParent, onDetach and onDestroy.
   */
  private final Set<LifecycleHolderFragment> childFragments =
      new HashSet<>();
  Fragment parentFragmentHint;
  private LifecycleHolderFragment parentHolderFragment;
  LoadController loadController;

  public LifecycleHolderFragment() {
    this(new FragmentLifecycle());
  }

  private LifecycleHolderFragment(FragmentLifecycle lifecycle) {
    this.lifecycle = lifecycle;
  }

  /**
   * Leaves any previous parent first, so attaching again does not leave this holder in two child
   * sets.
   */
  void attachToParent(Activity activity) {
    if (parentHolderFragment != null) {
      parentHolderFragment
          .childFragments.remove(this);
      parentHolderFragment = null;
    }

    parentHolderFragment =
        com.bumptech.glide.Glide.IconCompatParcelizer(activity).AudioAttributesImplBaseParcelizer
            .AudioAttributesCompatParcelizer(activity.getFragmentManager(), null);
    // A parent lookup that resolves to this same holder is not added to its own children.
    if (!equals(parentHolderFragment)) {
      parentHolderFragment.childFragments.add(this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The previous parent link is already cleared before the lookup, so on this exception the
    // holder is left with no parent.
    try {
      attachToParent(activity);
    } catch (IllegalStateException e) {
      // attaching is optional; a failure here is ignored
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (parentHolderFragment != null) {
      parentHolderFragment
          .childFragments.remove(this);
      parentHolderFragment = null;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    lifecycle.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    lifecycle.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    lifecycle.onDestroy();
    if (parentHolderFragment != null) {
      parentHolderFragment
          .childFragments.remove(this);
      parentHolderFragment = null;
    }
  }

  @Override
  public String toString() {
    // getParentFragment exists only from API 17; below that, or when there is no parent, the hint
    // field is printed instead.
    Fragment parentFragment = Build.VERSION.SDK_INT >= 17 ? getParentFragment() : null;
    return super.toString() + "{parent="
        + (parentFragment == null ? parentFragmentHint : parentFragment) + "}";
  }

  final class ChildTreeNode implements FragmentTreeNode {

    @Override
    public String toString() {
      return super.toString() + "{fragment=" + LifecycleHolderFragment.this + "}";
    }
  }

}
