/*
 * Application-scoped ContextWrapper that bundles the shared pieces passed to its constructor, so
 * other code can reach all of them through one context object. Most fields are set once and
 * exposed directly. Only the default request options change after construction:
 * getDefaultRequestOptions builds them from the components object on first use and caches them
 * under this object's monitor. The overridden Context methods add no behavior and delegate
 * straight to ContextWrapper.
 */
package o;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.bumptech.glide.Registry;

import java.util.List;
import java.util.Map;

public final class GlideContext extends ContextWrapper {
   /**
    * A single static instance shared by every GlideContext.
    */
   static final TranscoderFactory<?, ?> DEFAULT_TRANSCODER_FACTORY = new DefaultTranscoderFactory<>();
   private RequestSettings defaultRequestOptions;
   public final BufferPool arrayPool;
   private final com.bumptech.glide.Glide.write components;
   final ComponentHolder componentHolder;
   public final int logLevel;
   public final Registry registry;
   final List<RequestEventListener<Object>> requestListeners;
   public final TargetProvider targetFactory;
   final Map<Class<?>, TranscoderFactory<?, ?>> transcodeClasses;

   public GlideContext(Context context, BufferPool arrayPool, Registry registry, ContextOptions options, com.bumptech.glide.Glide.write components, Map<Class<?>, TranscoderFactory<?, ?>> transcodeClasses, List<RequestEventListener<Object>> requestListeners, ComponentHolder componentHolder, TargetProvider targetFactory, int logLevel) {
      // The wrapper is based on the application context rather than on the context passed in, so
      // holding it doesn't keep a shorter-lived context, such as an activity, reachable.
      super(context.getApplicationContext());
      this.arrayPool = arrayPool;
      this.registry = registry;
      this.components = components;
      this.transcodeClasses = transcodeClasses;
      this.requestListeners = requestListeners;
      this.componentHolder = componentHolder;
      this.targetFactory = targetFactory;
      this.logLevel = logLevel;
   }

   @Override
   public final void attachBaseContext(Context context) {
      super.attachBaseContext(context);
   }

   @Override
   public final Context getApplicationContext() {
      return super.getApplicationContext();
   }

   @Override
   public final Context getBaseContext() {
      return super.getBaseContext();
   }

   /**
    * Lazily built and cached. The synchronized block makes concurrent first callers see one
    * instance, and the components chain runs only once unless it yields null.
    */
   public final RequestSettings getDefaultRequestOptions() {
      RequestSettings options;
      synchronized(this) {
         if(this.defaultRequestOptions == null) {
            this.defaultRequestOptions = this.components.AudioAttributesCompatParcelizer().RatingCompat();
         }

         options = this.defaultRequestOptions;
      }

      return options;
   }

   @Override
   public final Resources getResources() {
      return super.getResources();
   }
}
