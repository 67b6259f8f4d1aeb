/*
 * Immutable node of an outline tree that carries a title, colour, style, visibility, action, link
 * and child list. Equality and hashing use only title, colour, style and action, so two elements
 * that differ only in visibility, link or children compare equal. The Builder holds the defaults
 * for every field except the title.
 */
package o;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.v;
import com.pspdfkit.internal.va;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class OutlineElement {
   public final boolean visible;
   public final String title;
   public final int color;
   public final int style;
   public final List<OutlineElement> children;
   public final OutlineAction action;
   public final String link;

   private OutlineElement(String title, int color, int style, boolean visible, OutlineAction action, String link, List<OutlineElement> children) {
      this.title = title;
      this.color = color;
      this.style = style;
      this.children = children;
      this.action = action;
      this.link = link;
      this.visible = visible;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OutlineElement)) {
         return false;
      } else {
         OutlineElement element = (OutlineElement) other;
         // visible, link and children are not compared, which matches hashCode leaving them out.
         if (this.color != element.color) {
            return false;
         } else if (this.style != element.style) {
            return false;
         } else if (!Objects.equals(this.action, element.action)) {
            return false;
         } else {
            return Objects.equals(this.title, element.title);
         }
      }
   }

   @Override
   public int hashCode() {
      // The title is dereferenced without a null check, so a null title fails here.
      int titleHash = this.title.hashCode();
      int color = this.color;
      int style = this.style;
      int actionHash = this.action != null ? this.action.hashCode() : 0;
      // With a null action: ((titleHash*31 + color)*31 + style)*31*31, since the trailing multiply
      // adds a zero action term and then scales once more.
      return (((titleHash * 31 + color) * 31 + style) * 31 + actionHash) * 31;
   }

   @Override
   public String toString() {
      StringBuilder builder = v.a("OutlineElement{action=").append(this.action).append(", title='");
      return va.a(builder, this.title, '\'', ", color=").append(this.color).append(", style=")
            .append(this.style).append('}').toString();
   }

   /**
    * Takes a raw List for the children and ignores the byte argument before delegating.
    */
   public OutlineElement(String title, int color, int style, boolean visible, OutlineAction action, String link, List children, byte unused) {
      this(title, color, style, visible, action, link, children);
   }

   public static final class Builder {
      public String title;
      public int color;
      public int style;
      public boolean visible;
      public OutlineAction action;
      public String link;
      public List<OutlineElement> children;

      public Builder(String title) {
         // -16777216 is 0xFF000000, opaque black as an ARGB colour int.
         this.color = -16777216;
         this.style = 0;
         this.visible = false;
         this.action = null;
         this.link = null;
         // Children default to the shared empty list from Collections.emptyList, which cannot be
         // modified.
         this.children = Collections.emptyList();
         // The title is passed to ik.a with the name "title" before it is stored.
         ik.a((Object) title, "title");
         this.title = title;
      }
   }
}
