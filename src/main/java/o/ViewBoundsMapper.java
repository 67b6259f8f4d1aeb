/*
 * Maps a descendant view's bounds into an ancestor's coordinates by folding each view's position,
 * the scroll of each parent along the way and any view transform into one matrix. Each thread
 * reuses its own Matrix and RectF, so repeated calls allocate nothing after the first.
 */
package o;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewBoundsMapper {
    private static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    private static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();

    // Maps the bounds of the descendant into the coordinate space of the ancestor.
    public static void getDescendantRect(final ViewGroup ancestor, final View descendant, final Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        ThreadLocal<Matrix> matrixThreadLocal = matrixCache;
        Matrix matrix = matrixThreadLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixThreadLocal.set(matrix);
        } else {
            // A reused matrix still holds the previous call's transform and must be cleared first.
            matrix.reset();
        }
        concatMatrixToAncestor(ancestor, descendant, matrix);
        ThreadLocal<RectF> rectThreadLocal = rectCache;
        RectF rectF = rectThreadLocal.get();
        if (rectF == null) {
            RectF rectF2 = new RectF();
            rectThreadLocal.set(rectF2);
            rectF = rectF2;
        }
        rectF.set(out);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds positive edges: 10.4 becomes 10 and 10.6 becomes
        // 11. Because the cast truncates toward zero, -0.7 becomes 0, not -1.
        out.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    /**
     * Recurses up to the ancestor first, so pre-multiplying builds the chain from the ancestor
     * down. The walk also stops at a parent that is not a View.
     */
    private static void concatMatrixToAncestor(ViewParent ancestor, View descendant, Matrix m) {
        ViewParent parent = descendant.getParent();
        if ((parent instanceof View) && parent != ancestor) {
            View v = (View) parent;
            concatMatrixToAncestor(ancestor, v, m);
            m.preTranslate(-v.getScrollX(), -v.getScrollY());
        }
        m.preTranslate(descendant.getLeft(), descendant.getTop());
        // Skips the multiply when the view has no transform.
        if (!descendant.getMatrix().isIdentity()) {
            m.preConcat(descendant.getMatrix());
        }
    }
}
