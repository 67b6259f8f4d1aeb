/*
 * Draws a CheckedTextView's check mark by hand at the start of the text, shifting the text right
 * to leave room for it, and animates the mark when the view becomes checked. setChecked starts a
 * CheckAnimation that, frame by frame, writes checkOffset and checkScale on the enclosing view.
 * onDraw reads those two fields to place the text and the mark, both measured in mark widths.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CheckedTextView;

public class AnimatedCheckTextView extends CheckedTextView
{
   public AnimatedCheckTextView( Context context )
   {
      super( context );
   }

   public AnimatedCheckTextView( Context context,
                                 AttributeSet attribs )
   {
      super( context, attribs );
   }

   public AnimatedCheckTextView( Context context,
                                 AttributeSet attribs,
                                 int defStyle )
   {
      super( context, attribs, defStyle );
   }

   /**
    * Kept in step by setCheckMarkDrawable so onDraw can draw the mark itself after removing it
    * from the superclass; before any animation runs, checkScale puts the text 1.5 mark widths past
    * the start padding.
    */
   private Drawable    checkMarkDrawable;

   /** 起始位置 */
   private float       checkOffset = 0.0f;
   /** 初始缩放 */
   private float       checkScale = 1.5f;

   @Override
   public void setCheckMarkDrawable(
      Drawable drawable )
   {
      super.setCheckMarkDrawable( drawable );
      // Also runs when onDraw clears and restores the mark, so this field is null while
      // super.onDraw runs.
      checkMarkDrawable = drawable;
   }

   @Override
   public void setChecked( boolean checked )
   {
      // Read before super.setChecked so only the change from unchecked to checked starts an
      // animation; re-checking or unchecking starts none.
      boolean wasChecked = isChecked();
      super.setChecked( checked );
      // 仅当从非选中状态变为选中时，执行动画
      if ( isChecked() && ! wasChecked )
      {
         // The animation only acts as a 300 ms timer: it changes neither bounds nor matrix and
         // works through the fields it writes.
         CheckAnimation anim = new CheckAnimation();
         // 设置动画时长
         anim.setDuration( 300 );
         // 开始动画
         startAnimation( anim );
      }
   }

   @Override
   protected void onDraw( Canvas canvas )
   {
      // Kept in a local because the setCheckMarkDrawable(null) call below also clears
      // checkMarkDrawable.
      Drawable drawable = checkMarkDrawable;
      float density = getResources().getDisplayMetrics().density;
      // Example at density 2: the mark is 28 px wide, top and bottom padding is 24 px, and start
      // padding is 44 px.
      int myWidth = (int) (14 * density);
      // When unchecked or without a mark this width is 0, so the text is not shifted and the mark
      // gets empty bounds.
      int realWidth = ( drawable != null && isChecked() ) ? myWidth : 0;
      int paddingTop = (int) (12 * density);
      int paddingStart = (int) (22 * density);
      int realstart = paddingStart;
      // 暂时不绘制，单独绘制后再恢复绘制
      setCheckMarkDrawable( null );
      // 暂时把起始位置向右移一定距离
      setPadding(
         (int) (realstart + realWidth * checkScale), paddingTop, paddingStart, paddingTop );
      // Text is drawn with the widened start padding; at density 2 and checkScale 1.5 it starts at
      // 44 + 28 × 1.5 = 86 px.
      super.onDraw(canvas);
      // 计算勾选图标的起始位置
      realstart += realWidth * checkOffset;
      // 按图标位置设置Padding
      setPadding( (int) realstart, paddingTop, paddingStart, paddingTop );
      // 恢复绘制
      setCheckMarkDrawable( drawable );
      if ( drawable != null )
      {
         // Any other vertical gravity, such as top, leaves top at 0.
         int i = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
         int top = 0;

         // 垂直居中
         if ( i == Gravity.CENTER_VERTICAL )
         {
            // Example: a 100 px tall view with a 28 px mark gives top 36.
            top = ( getHeight() - realWidth ) / 2;
         }
         // 居底
         else
         if ( i == Gravity.BOTTOM )
         {
            top = getHeight() - realWidth;
         }

         // Adding getScrollX keeps the mark in place on screen when the text scrolls sideways; at
         // density 2 with checkOffset −0.5 the mark spans x 30 to 58.
         drawable.setBounds(
            getScrollX() + (int) realstart, top,
            getScrollX() + (int) ( realstart + realWidth ), top + realWidth );
         drawable.draw( canvas );
      }
      // Each draw ends with the symmetric base padding, so measuring and layout see it rather than
      // the shifted values.
      setPadding( paddingStart, paddingTop, paddingStart, paddingTop );
   }

   /**
    * 动画执行类
    *
   */
   final class CheckAnimation extends Animation
   {
      /** 发起动画的主体控件 */
      private AnimatedCheckTextView owner = AnimatedCheckTextView.this;

      public CheckAnimation()
      {
         super();
      }

      @Override
      public boolean willChangeBounds()
      {
         // 不改变边界
         return false;
      }

      @Override
      public boolean willChangeTransformationMatrix()
      {
         // 不允许改变变换
         return false;
      }

      @Override
      protected void applyTransformation(
         float interpolatedTime, Transformation t)
      {
         // 前半段：横向移动
         float offset = interpolatedTime - 0.5f;
         float scale = 1.0f;
         // interpolatedTime runs from 0 to 1. Up to 0.5 the mark slides from −0.5 to 0 mark widths
         // while the text shift stays 1. After that the mark stays put and the text shift grows to
         // 2 at time 1; for example, 0.75 gives 1.5.
         if ( ! ( interpolatedTime <= 0.5f ) )
         {
            // 后半段：缩放
            scale = 1.0f + offset * 2.0f;
            offset = 0.0f;
         }
         owner.checkOffset = offset;
         owner.checkScale  = scale;
         // Asks for a new layout pass each frame so the view is drawn again with the new values;
         // the Transformation t is left unchanged.
         owner.requestLayout();
      }
   }
}
