package o;

import android.content.Context;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;
import com.bumptech.glide.manager.DefaultConnectivityMonitorFactory;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

/** Glide's application lifecycle (always started) and its connectivity monitor factory. */
public final class ConnectivityPlugin implements Lifecycle {

   @Override
   public final void addListener(LifecycleListener listener) {
      listener.onStart();
   }

   @Override
   public final void removeListener(LifecycleListener listener) {
   }

   public static final class Factory implements ConnectivityMonitorFactory {
      @Override
      public final ConnectivityMonitor build(Context context, ConnectivityMonitor.ConnectivityListener callback) {
         // Glide's default: a network monitor with ACCESS_NETWORK_STATE granted, a no-op one without
         return new DefaultConnectivityMonitorFactory().build(context, callback);
      }
   }
}
