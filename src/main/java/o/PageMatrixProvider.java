/*
 * Contract for getting a matrix that maps one page's coordinates to view coordinates.
 */
package o;

import android.graphics.Matrix;

public interface PageMatrixProvider {

    Matrix getPageToViewTransformation(int pageIndex, Matrix matrix);
}
