/*
 * Wraps activity launch options that carry a custom enter and exit animation pair. create picks
 * the wrapper by platform level: from API 16 on it returns a subclass holding real
 * ActivityOptions, otherwise a base instance whose toBundle gives null, so callers always get an
 * object but must accept a null bundle.
 */
package o;

import android.app.ActivityOptions;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

public class ActivityOptionsFactory {
  protected ActivityOptionsFactory() {

  }

  public static ActivityOptionsFactory create(Context paramContext, int paramInt1, int paramInt2) {
    if (Build.VERSION.SDK_INT >= 16)
      return new ActivityOptionsImpl(ActivityOptionsFactory.Api16Impl.makeCustomAnimation(paramContext, paramInt1, paramInt2)); 
    return new ActivityOptionsFactory();
  }

  public Bundle toBundle() {
    // Below API 16 no options exist, so a null bundle tells the launch call to use default
    // behaviour.
    return null;
  }

  static class Api16Impl {
    static ActivityOptions makeCustomAnimation(Context param1Context, int param1Int1, int param1Int2) {
      return ActivityOptions.makeCustomAnimation(param1Context, param1Int1, param1Int2);
    }
  }

  static class ActivityOptionsImpl extends ActivityOptionsFactory {
    private final ActivityOptions options;

    ActivityOptionsImpl(ActivityOptions param1ActivityOptions) {
      this.options = param1ActivityOptions;
    }

    @Override
    public Bundle toBundle() {
      // Delegates to the ActivityOptions built in create, so the animation resources travel inside
      // this bundle.
      return this.options.toBundle();
    }
  }
}
