package o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds at most one current and one queued request, guarded by lock. Timeout messages run on the
 * main looper and use the request itself as token, so they can be removed per request.
 */
public final class RequestTracker implements Handler.Callback {
   public static RequestTracker instance;
   public Request current;
   public final Handler handler = new Handler(Looper.getMainLooper(), this);
   public final Object lock = new Object();
   public Request next;

   private boolean isCurrent(RequestTracker.Callback callback) {
      if(this.current != null) {
         boolean matches;
         if(callback != null && this.current.callback.get() == callback) {
            matches = true;
         } else {
            matches = false;
         }

         if(matches) {
            return true;
         }
      }

      return false;
   }

   private boolean isNext(RequestTracker.Callback callback) {
      if(this.next != null && callback != null && this.next.callback.get() == callback) {
         boolean matches = true;
         return matches;
      } else {
         return false;
      }
   }

   public final void showPrevious() {
      if(this.next != null) {
         // Called without taking lock; callers must already hold it.
         this.current = this.next;
         this.next = null;
         RequestTracker.Callback callback = this.current.callback.get();
         if(callback != null) {
            callback.onShow();
            return;
         }

         // The queued callback was already collected, so nothing is shown and no request stays
         // current.
         this.current = null;
      }

   }

   public final void dismiss(RequestTracker.Callback callback, int event) {
      Object monitor = this.lock;
      synchronized(monitor) {
         // Current is checked first, so a callback that is both current and queued dismisses only
         // the current request.
         if(this.isCurrent(callback)) {
            this.dismissRequest(this.current, event);
            return;
         }

         if(this.isNext(callback)) {
            this.dismissRequest(this.next, event);
         }
      }
   }

   public final boolean dismissRequest(RequestTracker.Request request, int event) {
      RequestTracker.Callback callback = request.callback.get();
      if(callback != null) {
         // Drops any pending timeout first so it cannot fire a second dismissal. Nothing is
         // removed when the callback is gone.
         this.handler.removeCallbacksAndMessages(request);
         callback.onDismiss(event);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final boolean handleMessage(Message message) {
      // Only what 0 is posted here, by scheduleTimeout; other messages are left to the handler.
      if(message.what != 0) {
         return false;
      } else {
         RequestTracker.Request request = (RequestTracker.Request)message.obj;
         Object monitor = this.lock;
         synchronized(monitor) {
            // A timeout for a request that is no longer current or queued is ignored.
            if(this.current == request || this.next == request) {
               this.dismissRequest(request, 2);
            }

            return true;
         }
      }
   }

   public final boolean isTracked(RequestTracker.Callback callback) {
      Object monitor = this.lock;
      synchronized(monitor) {
         boolean tracked;
         if(!this.isCurrent(callback) && !this.isNext(callback)) {
            tracked = false;
         } else {
            tracked = true;
         }

         return tracked;
      }
   }

   public final void pause(RequestTracker.Callback callback) {
      Object monitor = this.lock;
      synchronized(monitor) {
         if(this.isCurrent(callback) && !this.current.paused) {
            this.current.paused = true;
            // Stops the pending timeout; resume reschedules the full delay, not the time that was
            // left.
            this.handler.removeCallbacksAndMessages(this.current);
         }

      }
   }

   public final void resume(RequestTracker.Callback callback) {
      Object monitor = this.lock;
      synchronized(monitor) {
         if(this.isCurrent(callback) && this.current.paused) {
            this.current.paused = false;
            this.scheduleTimeout(this.current);
         }

      }
   }

   public final void scheduleTimeout(RequestTracker.Request request) {
      // -2 never times out; -1 uses the short delay, other non-positive values the long one
      if(request.duration == -2) {
         return;
      }

      int delay;
      if(request.duration > 0) {
         delay = request.duration;
      } else {
         if(request.duration == -1) {
            delay = 1500;
         } else {
            delay = 2750;
         }
      }

      // Clearing first keeps at most one pending timeout per request. For example, duration 0
      // waits 2750 ms.
      this.handler.removeCallbacksAndMessages(request);
      Handler messageHandler = this.handler;
      messageHandler.sendMessageDelayed(Message.obtain(messageHandler, 0, request), (long)delay);
   }

   public interface Callback {
      void onDismiss(int event);

      void onShow();
   }

   public static final class Request {
      /**
       * Weak, so tracking a request does not keep its callback alive.
       */
      public final WeakReference<RequestTracker.Callback> callback;
      public int duration;
      boolean paused;

      public Request(int duration, RequestTracker.Callback callback) {
         this.callback = new WeakReference<>(callback);
         this.duration = duration;
      }
   }
}
