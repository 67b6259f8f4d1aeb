/*
 * A frame layout that, when recycled, calls recycle on each direct child that implements xk. It
 * skips children that do not implement it.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.pspdfkit.internal.xk

public class RecyclingFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), xk {

    override fun recycle() {
        val amount = childCount
        if (amount > 0) {
            for (i in 0..amount - 1) {
                (getChildAt(i) as? xk)?.recycle()
            }
        }
    }
}
