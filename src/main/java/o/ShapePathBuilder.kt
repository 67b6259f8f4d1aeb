package o

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import java.util.Locale
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Scratch paths, matrices and point arrays are fields reused by every buildPath call, so one
 * instance must run only one build at a time.
 */
class ShapePathBuilder {

    class LanguageTag(@JvmField val locale: Locale) : LanguageTagProvider {
        /**
         * Returns the locale's BCP 47 tag, for example "en-US" for Locale.US.
         */
        override fun languageTag() = locale.toLanguageTag()

        companion object {
            @JvmField
            val instance = ShapePathBuilder()
        }
    }

    interface Listener {
        /**
         * Called for each edge in the resulting path
         *
         * @param edge the full edge to draw
         * @param matrix the matrix to transform the path to
         * @param index the edge / quadrant index
         */
        fun onEdge(edge: PathSegment, matrix: Matrix, index: Int)

        /**
         * Called for each corner in the resulting path
         *
         * @param edge a segment of the corner
         * @param matrix the matrix to transform the path to
         * @param index the edge / quadrant index
         */
        fun onCorner(edge: PathSegment, matrix: Matrix, index: Int)
    }

    constructor()

    /**
     * Value passing container class during build processing
     */
    private class DrawParams(
        val scrolled: ShapeModel,
        val radius: Float,
        val bounds: RectF,
        val listener: Listener?,
        val path: Path
    )

    // list of path parts, local per edge
    private val edges: Array<PathSegment> = Array(4) { PathSegment() }

    // temporary variables
    private val edgeMatrices = Array(4) { Matrix() }
    private val offsetMatrices = Array(4) { Matrix() }
    private val point = PointF()
    private val extraPath = Path()
    private val clipPath = Path()
    private val tempEdge = PathSegment()
    /**
     * Holds an x, y pair for Matrix.mapPoints, which maps it in place.
     */
    private val tmpPoint = FloatArray(2)
    private val tmpPoint2 = FloatArray(2)
    private val segmentPath = Path()
    private val checkPath = Path()

    private var useClip = true

    /**
     * Build or compute the shape of the draw path given the
     * scrolled object, a value for the edges and corners and pixel bounds.
     *
     * @param scrolled the scrolled object
     * @param radius a value passed on to every edge and corner
     * @param bounds the bounds in pixel
     * @param listener an optional listener for obtaining path segments
     * @param path where the resulting path is stored
     */
    fun buildPath(
        scrolled: ShapeModel,
        radius: Float,
        bounds: RectF,
        listener: Listener?,
        path: Path
    ) {
        path.rewind()
        extraPath.rewind()
        clipPath.rewind()
        // clipPath is the bounds rectangle; corners that overlap an edge have it subtracted later.
        clipPath.addRect(bounds, Path.Direction.CW)
        val params = DrawParams(scrolled, radius, bounds, listener, path)
        // draw all the edges and corners into path
        for (edgeIndex in 0..3) {
            computeEdge(params, edgeIndex)
            computeCorner(edgeIndex)
        }
        for (edgeIndex in 0..3) {
            emitEdge(params, edgeIndex)
            emitCorner(params, edgeIndex)
        }
        path.close()
        extraPath.close()
        // version specific stuff
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!extraPath.isEmpty) {
                path.op(extraPath, Path.Op.UNION)
            }
        }
    }

    /**
     * compute edge matrix transforms for one edge
     */
    private fun computeEdge(params: DrawParams, index: Int) {
        val scrolled = params.scrolled
        // Index order is clockwise from the right edge: 0 right, 1 bottom, 2 left, 3 top. The else
        // branch is unreachable for 0..3.
        var layout = when (index) {
            0 -> scrolled.rightLayout
            1 -> scrolled.bottomLayout
            2 -> scrolled.leftLayout
            3 -> scrolled.topLayout
            else -> scrolled.rightLayout
        }
        var edge = when (index) {
            0 -> scrolled.rightEdge
            1 -> scrolled.bottomEdge
            2 -> scrolled.leftEdge
            3 -> scrolled.topEdge
            else -> scrolled.rightEdge
        }
        // draw edge into edge list
        edge.drawEdge(
            edges[index], 90F, params.radius,
            layout.edgeMatrix(params.bounds)
        )
        // Index 0 gives 90, 1 gives 180, 2 gives 270, 3 gives 360 degrees. With preRotate the edge
        // is rotated about the origin and then moved to its bounds corner.
        val degrees = ((index + 1) * 90).toFloat()
        edgeMatrices[index].reset()
        val r = params.bounds
        when (index) {
            0 -> point.set(r.right, r.top)
            1 -> point.set(r.right, r.bottom)
            2 -> point.set(r.left, r.bottom)
            3 -> point.set(r.left, r.top)
            else -> point.set(r.right, r.top)
        }
        edgeMatrices[index].setTranslate(point.x, point.y)
        edgeMatrices[index].preRotate(degrees)
    }

    /**
     * compute corner offset matrix
     */
    private fun computeCorner(index: Int) {
        // The corner frame starts at this edge's start point mapped into view space and uses the
        // same rotation as the edge.
        tmpPoint[0] = edges[index].startX
        tmpPoint[1] = edges[index].startY
        edgeMatrices[index].mapPoints(tmpPoint)
        offsetMatrices[index].reset()
        offsetMatrices[index].setTranslate(tmpPoint[0], tmpPoint[1])
        offsetMatrices[index].preRotate(((index + 1) * 90).toFloat())
    }

    /**
     * draw one edge
     */
    private fun emitEdge(params: DrawParams, index: Int) {
        // move to the end point of the edge and draw the edge
        tmpPoint[0] = edges[index].endX
        tmpPoint[1] = edges[index].endY
        edgeMatrices[index].mapPoints(tmpPoint)
        // if the index is the first edge we do move to, else line to
        if (index == 0) {
            // The first edge opens the path; each later edge is joined by a line from the previous
            // corner.
            params.path.moveTo(tmpPoint[0], tmpPoint[1])
        } else {
            params.path.lineTo(tmpPoint[0], tmpPoint[1])
        }
        edges[index].transformInto(edgeMatrices[index], params.path)
        params.listener?.onEdge(edges[index], edgeMatrices[index], index)
    }

    /**
     * draw one corner
     */
    private fun emitCorner(params: DrawParams, index: Int) {
        // Wraps so corner 3 joins edge 3 to edge 0.
        val nextIndex = (index + 1) % 4
        tmpPoint[0] = edges[index].startX
        tmpPoint[1] = edges[index].startY
        edgeMatrices[index].mapPoints(tmpPoint)
        tmpPoint2[0] = edges[nextIndex].endX
        tmpPoint2[1] = edges[nextIndex].endY
        edgeMatrices[nextIndex].mapPoints(tmpPoint2)
        // Corner width is the gap between this edge's start and the next edge's end, less 0.001
        // and never below zero. Example: a 30 px gap gives 29.999.
        val width = Math.max(
            hypot(
                tmpPoint[0] - tmpPoint2[0],
                tmpPoint[1] - tmpPoint2[1]
            ).toFloat() - 0.001f, 0F
        )
        var r = params.bounds
        tmpPoint[0] = edges[index].startX
        tmpPoint[1] = edges[index].startY
        edgeMatrices[index].mapPoints(tmpPoint)
        // for index 1 and 3 the corner height is the horizontal distance to the center,
        // otherwise the vertical distance
        val maxHeight = if (index == 1 || index == 3) {
            abs(r.centerX() - tmpPoint[0])
        } else {
            abs(r.centerY() - tmpPoint[1])
        }
        // emit a corner
        tempEdge.setValues(0f, 0f, 270f, 0f)
        val startCorner = when (index) {
            0 -> params.scrolled.topRightCorner
            1 -> params.scrolled.bottomRightCorner
            2 -> params.scrolled.bottomLeftCorner
            3 -> params.scrolled.topLeftCorner
            else -> params.scrolled.topRightCorner
        }
        startCorner.drawCorner(width, maxHeight, params.radius, tempEdge)
        // draw the corner into a separate path first to test it against the neighbouring edges
        segmentPath.reset()
        // draw the corner into the segment path and transform it
        tempEdge.transformInto(offsetMatrices[index], segmentPath)
        // a corner that overlaps one of its edges is drawn into the extra path
        if (useClip && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // hasVisibleArea intersects segmentPath in place, so the nextIndex check only runs
            // when the first is false and sees the already intersected path.
            if (hasVisibleArea(segmentPath, index) || hasVisibleArea(segmentPath, nextIndex)) {
                // cut the bounds out of the segment path
                segmentPath.op(segmentPath, clipPath, Path.Op.DIFFERENCE)
                tmpPoint[0] = tempEdge.endX
                tmpPoint[1] = tempEdge.endY
                offsetMatrices[index].mapPoints(tmpPoint)
                // Each overlapping corner starts its own subpath in extraPath, later merged by
                // union.
                extraPath.moveTo(tmpPoint[0], tmpPoint[1])
                tempEdge.transformInto(offsetMatrices[index], extraPath)
            } else {
                tempEdge.transformInto(offsetMatrices[index], params.path)
            }
        } else {
            tempEdge.transformInto(offsetMatrices[index], params.path)
        }
        // tempEdge is overwritten by the next corner, so listeners must copy what they keep before
        // returning.
        params.listener?.onCorner(tempEdge, offsetMatrices[index], index)
    }

    /**
     * helper to determine if the edge has a visible area in path when clipped;
     * the given path is intersected with the edge in place
     */
    private fun hasVisibleArea(path: Path, index: Int): Boolean {
        // Returns true when the given path, intersected with the edge's mapped outline, has
        // non-empty bounds; the given path keeps that intersection.
        checkPath.reset()
        edges[index].transformInto(edgeMatrices[index], checkPath)
        val result = RectF()
        path.computeBounds(result, true)
        checkPath.computeBounds(result, true)
        path.op(checkPath, Path.Op.INTERSECT)
        path.computeBounds(result, true)
        return !result.isEmpty || result.width() > 1F && result.height() > 1F
    }

}
