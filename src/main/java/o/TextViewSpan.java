/*
 * Marker span that links a Spannable to a TextView through a weak reference, so text can find its
 * view without keeping the view alive.
 */
package o;

import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class TextViewSpan {
   private final WeakReference<TextView> textViewRef;

   public static TextView getTextView(Spanned spanned) {
      TextViewSpan[] spans = spanned.getSpans(0, spanned.length(), TextViewSpan.class);
      // Returns the first span's view, or null when no span exists or the view has been collected.
      return spans != null && spans.length > 0 ? spans[0].textViewRef.get() : null;
   }

   public static void attach(Spannable spannable, TextView textView) {
      // Old markers are removed first, so after attach only the new one remains.
      TextViewSpan[] spans = spannable.getSpans(0, spannable.length(), TextViewSpan.class);
      if (spans != null) {
         for (TextViewSpan span : spans) {
            spannable.removeSpan(span);
         }
      }

      // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so the span grows with text inserted at
      // either end and keeps covering the whole text.
      spannable.setSpan(new TextViewSpan(textView), 0, spannable.length(), 18);
   }

   private TextViewSpan(TextView textView) {
      this.textViewRef = new WeakReference<>(textView);
   }
}
