/*
 * When run, passes the holder's write field and the stored name to
 * AudioAttributesCompatParcelizer, called on what RemoteActionCompatParcelizer returns for the
 * holder's this$0.
 */
package o;

import com.mixpanel.android.surveys.CardCarouselLayout;

public final class CarouselUpdateTask implements Runnable {
   private CardCarouselLayout.write holder;
   private String name;

   public CarouselUpdateTask(CardCarouselLayout.write holder, String name) {
      this.holder = holder;
      this.name = name;
   }

   @Override
   public final void run() {
      CardCarouselLayout.RemoteActionCompatParcelizer(this.holder.this$0).AudioAttributesCompatParcelizer(this.holder.write, this.name);
   }
}
