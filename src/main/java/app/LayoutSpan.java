/*
 * Attaches a Layout to a Spannable as a span covering the whole text, and reads it back from a
 * Spanned. At most one such span is left by setLayout, and the Layout is held only weakly.
 */
package app;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;

import java.lang.ref.WeakReference;

public class LayoutSpan {
   private final WeakReference<Layout> layout;

   public static Layout getLayout(Spanned spanned) {
      // Returns the first span's Layout, or null when there is no span or the Layout has been
      // garbage-collected.
      LayoutSpan[] spans = spanned.getSpans(0, spanned.length(), LayoutSpan.class);
      if (spans != null) {
         if (spans.length > 0) {
            return spans[0].layout.get();
         }
      }

      return null;
   }

   public static void setLayout(Spannable spannable, Layout layout) {
      // Existing LayoutSpans are removed first, so after the call the text carries exactly the new
      // one.
      LayoutSpan[] spans = spannable.getSpans(0, spannable.length(), LayoutSpan.class);
      if (spans != null) {
         int count = spans.length;

         for (int index = 0; index < count; index++) {
            spannable.removeSpan(spans[index]);
         }
      }

      spannable.setSpan(new LayoutSpan(layout), 0, spannable.length(), 18);
   }

   private LayoutSpan(Layout layout) {
      // A weak reference keeps this span from holding the Layout in memory.
      this.layout = new WeakReference<>(layout);
   }
}
