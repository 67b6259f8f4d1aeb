/*
 * Represents a run of text on one page together with its range, the rects that cover it and
 * optional fragments. create passes the document and range to ik.a with their names, rejects page
 * indices at or past the page count, then asks the document for the text and rects of that range.
 * Blocks order by page first; on the same page, blocks without fragments order by range start, and
 * otherwise by the geometry of a rect that lf.a takes from each list. compareTo casts and defers
 * to compareByPosition, so comparing with any other type throws ClassCastException.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.lf;
import com.pspdfkit.internal.v;
import com.pspdfkit.internal.va;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class TextBlock implements Comparable {
   private TextFragments fragments;
   public final int pageIndex;
   public final Range range;
   public final List<RectF> pageRects;
   private String text;

   public TextBlock(String text, int pageIndex, Range range, List<RectF> pageRects, TextFragments fragments) {
      // An empty rect list is rejected up front, so every block has a rect for compareByPosition
      // to read.
      if(pageRects.size() == 0) {
         throw new IllegalArgumentException("Provided pageRects list is empty. Cant\'t create a TextBlock without at least one rect.");
      } else {
         this.text = text;
         this.pageIndex = pageIndex;
         this.range = range;
         // This is an unmodifiable view, not a copy: callers can't change the block's list, but
         // later changes to the list passed in still show through.
         this.pageRects = Collections.unmodifiableList(pageRects);
         this.fragments = fragments;
      }
   }

   public static TextBlock create(DocumentHandle document, int pageIndex, Range range) {
      ik.a(document, "document");
      ik.a(range, "range");
      // An index equal to the page count is already out of range, for example 5 for a five-page
      // document.
      if(pageIndex >= document.getPageCount()) {
         throw new IllegalArgumentException(String.format(Locale.getDefault(), "pageIndex %d exceeds document page count of %d.", new Object[]{Integer.valueOf(pageIndex), Integer.valueOf(document.getPageCount())}));
      } else {
         List<RectF> pageTextRects = document.getPageTextRects(pageIndex, range.getStartPosition(), range.getLength(), true);
         String pageText = document.getPageText(pageIndex, range.getStartPosition(), range.getLength());
         // Blocks made here have no fragments, so two of them on one page compare by range start
         // alone.
         return new TextBlock(pageText, pageIndex, range, pageTextRects, (TextFragments)null);
      }
   }

   @Override
   public final int compareTo(Object other) {
      return this.compareByPosition((TextBlock)other);
   }

   @Override
   public final String toString() {
      return va.a(v.a("TextBlock{text='"), this.text, '\'', ", pageIndex=").append(this.pageIndex)
              .append(", range=").append(this.range).append(", pageRects=").append(this.pageRects)
              .append('}').toString();
   }

   // Orders by page; on the same page by start position, or by rect position when fragments are present.
   public final int compareByPosition(TextBlock other) {
      int otherPageIndex = other.pageIndex;
      int ownPageIndex = this.pageIndex;
      if(otherPageIndex == ownPageIndex) {
         // Start-position order applies only when neither block has fragments; if either has them,
         // the rect comparison below is used.
         if(this.fragments == null && other.fragments == null) {
            // For example, starts of 40 and 12 give 28, so this block sorts after the other.
            return this.range.getStartPosition() - other.range.getStartPosition();
         }

         RectF ownRect = lf.a(this.pageRects);
         RectF otherRect = lf.a(other.pageRects);
         float otherBottom = otherRect.bottom;
         float ownTop = ownRect.top;
         // When the bottom-to-top spans of the two rects overlap, they are ordered by left edge;
         // otherwise the greater top sorts first. Own top 700 and bottom 680 against other top 650
         // and bottom 630 don't overlap, so the method returns 650 - 700 = -50 and this block
         // comes first.
         if(!(otherBottom > ownTop) && !(ownRect.bottom > otherRect.top)) {
            // The float difference is truncated, so left edges less than one unit apart compare as
            // equal: 10.4 against 10.0 gives 0.
            return (int)(ownRect.left - otherRect.left);
         }

         return (int)(otherRect.top - ownTop);
      }

      // On different pages, page 2 against page 5 gives -3, so the earlier page sorts first.
      return ownPageIndex - otherPageIndex;
   }
}
