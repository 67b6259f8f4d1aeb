package o;

import android.content.Context;

import io.reactivex.internal.operators.observable.ObservableScalarXMap;

public final class ConnectivityPlugin implements LifecycleSource {

   @Override
   public final void addListener(LifecycleListener listener) {
      listener.onStart();
   }

   @Override
   public final void removeListener(LifecycleListener listener) {
   }

   public static final class Factory implements ConnectivityMonitorFactory {
      @Override
      public final ConnectivityObserver build(Context context, ConnectivityObserver.Callback callback) {
         boolean granted;
         if (ColorResolver.read(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
            granted = true;
         } else {
            granted = false;
         }

         return granted ? new NetworkConnectivityObserver(context, callback) : new ObservableScalarXMap();
      }
   }
}
