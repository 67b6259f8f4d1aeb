/*
 * Fits a piecewise cubic Hermite curve through knots xs, with d values per knot, and evaluates
 * points and slopes on it. The constructor derives a tangent per knot from the secant slopes, then
 * shrinks tangents to limit overshoot. Each evaluation method scans for the interval holding x and
 * passes that interval's width, the normalised position t and the two end tangents to hermite or
 * hermiteDerivative. When x lies beyond the knots, the array-writing interpolate methods call
 * derivative into the shared scratch buffer, so each such call overwrites it.
 */
package o;

/**
 * Cubic Hermite spline whose tangents are limited so that each segment stays monotone.
 */
public final class MonotoneCubicSpline extends SplineCurve {
    /**
     * Knot positions, kept as passed in; the slope divisions assume they strictly increase.
     */
    private double[] xs;
    /**
     * ys[i][j] is dimension j at knot i; the length of row 0 fixes the dimension count.
     */
    private double[][] ys;
    /**
     * Slope dy/dx per knot and dimension, after limiting.
     */
    private double[][] tangents;
    /**
     * Receives the end slopes used for extrapolation, one entry per dimension.
     */
    private double[] scratch;
    /**
     * When true, x beyond the knots extrapolates along the end slope; when false, it clamps to the
     * end value.
     */
    private boolean monotone = true;

    /**
     * Needs at least two knots, since the last tangent copies s[n - 2], and iys rows of at least d
     * entries. The arrays are kept by reference, not copied.
     */
    public MonotoneCubicSpline(double[] ixs, double[][] iys) {
        int n = ixs.length;
        int d = iys[0].length;
        this.scratch = new double[d];
        double[][] s = new double[n - 1][d];
        double[][] m = new double[n][d];

        for(int j = 0; j < d; ++j) {
            int i;
            for(i = 0; i < n - 1; ++i) {
                int i1 = i + 1;
                // Secant slope of interval i. Example: xs 0, 1, 2 with ys 0, 1, 3 give s = 1 and
                // 2.
                s[i][j] = (iys[i1][j] - iys[i][j]) / (ixs[i1] - ixs[i]);
                if (i == 0) {
                    m[i][j] = s[i][j];
                } else {
                    // Interior tangents average the two adjacent secants, so the example gives m1
                    // = 1.5, while m0 copies its single secant, giving 1.
                    m[i][j] = (s[i - 1][j] + s[i][j]) * 0.5D;
                }
            }

            // The last knot has only one neighbouring interval, so it takes that secant unchanged
            // (2 in the example).
            m[n - 1][j] = s[n - 2][j];
        }

        // Limit the tangents so that no segment overshoots.
        int i;
        for(i = 0; i < n - 1; ++i) {
            for(int j = 0; j < d; ++j) {
                // A flat interval forces both end tangents to zero so the segment stays flat; a
                // later interval sharing that knot can only rescale the zero, never restore it.
                if (s[i][j] == 0.0D) {
                    m[i][j] = 0.0D;
                    m[i + 1][j] = 0.0D;
                } else {
                    // a and b are the two end tangents expressed relative to the interval's
                    // secant.
                    double a = m[i][j] / s[i][j];
                    int i1 = i + 1;
                    double b = m[i1][j] / s[i][j];
                    double h = Math.hypot(a, b);
                    // When hypot(a, b) exceeds 9, both tangents are scaled so the pair has length
                    // 3. Example: s = 1 with tangents 6 and 8 gives h = 10 and t = 0.3, so they
                    // become 1.8 and 2.4. An interior knot can be rescaled by both neighbouring
                    // intervals, and the later one acts on the already reduced value.
                    if (h > 9.0D) {
                        double t = 3.0D / h;
                        m[i][j] = t * a * s[i][j];
                        m[i1][j] = t * b * s[i][j];
                    }
                }
            }
        }

        this.xs = ixs;
        this.ys = iys;
        this.tangents = m;
    }

    /**
     * Writes each dimension's value at x into dest, which must hold at least d entries.
     */
    @Override
    public final void interpolate(double x, double[] dest) {
        double[] ix = this.xs;
        int n = ix.length;
        double[][] iy = this.ys;
        int d = iy[0].length;
        int i;
        int i1;
        // Beyond the knots, the result follows the end slope. For example, an end value of 3 with
        // slope 2 gives 5 one unit past the last knot.
        if (this.monotone) {
            if (x <= ix[0]) {
                this.derivative(ix[0], this.scratch);

                for(int j = 0; j < d; ++j) {
                    dest[j] = iy[0][j] + (x - this.xs[0]) * this.scratch[j];
                }

                return;
            }

            if (x >= this.xs[n - 1]) {
                this.derivative(ix[n - 1], this.scratch);

                for(i = 0; i < d; ++i) {
                    dest[i] = iy[n - 1][i] + (x - this.xs[n - 1]) * this.scratch[i];
                }

                return;
            }
        } else {
            if (x <= ix[0]) {
                for(i1 = 0; i1 < d; ++i1) {
                    dest[i1] = iy[0][i1];
                }

                return;
            }

            if (x >= this.xs[n - 1]) {
                for(int j = 0; j < d; ++j) {
                    dest[j] = iy[n - 1][j];
                }

                return;
            }
        }

        i1 = 0;

        // Here xs[0] < x < xs[n - 1], so some interval's right knot exceeds x before the loop
        // ends.
        while(i1 < n - 1) {
            // The copied knot values are followed by no return; the Hermite step below then runs
            // at t = 0, reduces to p0 and writes the same values.
            if (x == this.xs[i1]) {
                for(i = 0; i < d; ++i) {
                    dest[i] = iy[i1][i];
                }
            }

            double[] ixx = this.xs;
            int i2 = i1 + 1;
            if (x < ixx[i2]) {
                double w = ixx[i2] - ixx[i1];
                // t runs from 0 to 1 across the interval, and hermite uses the width w to rescale
                // the tangents.
                double t = (x - this.xs[i1]) / w;

                for(int i3 = 0; i3 < d; ++i3) {
                    dest[i3] = hermite(w, t, this.ys[i1][i3], this.ys[i2][i3], this.tangents[i1][i3], this.tangents[i2][i3]);
                }

                return;
            }

            i1 = i2;
        }

    }

    /**
     * Same steps as the double[] overload, with each result narrowed to float.
     */
    @Override
    public final void interpolate(double x, float[] dest) {
        double[] ix = this.xs;
        int n = ix.length;
        double[][] iy = this.ys;
        int d = iy[0].length;
        int i;
        int i1;
        if (this.monotone) {
            if (x <= ix[0]) {
                this.derivative(ix[0], this.scratch);

                for(i = 0; i < d; ++i) {
                    dest[i] = (float)(iy[0][i] + (x - this.xs[0]) * this.scratch[i]);
                }

                return;
            }

            if (x >= this.xs[n - 1]) {
                this.derivative(ix[n - 1], this.scratch);

                for(i = 0; i < d; ++i) {
                    dest[i] = (float)(iy[n - 1][i] + (x - this.xs[n - 1]) * this.scratch[i]);
                }

                return;
            }
        } else {
            if (x <= ix[0]) {
                for(i1 = 0; i1 < d; ++i1) {
                    dest[i1] = (float)iy[0][i1];
                }

                return;
            }

            if (x >= this.xs[n - 1]) {
                for(i = 0; i < d; ++i) {
                    dest[i] = (float)iy[n - 1][i];
                }

                return;
            }
        }

        i1 = 0;

        while(i1 < n - 1) {
            if (x == this.xs[i1]) {
                for(i = 0; i < d; ++i) {
                    dest[i] = (float)iy[i1][i];
                }
            }

            double[] ixx = this.xs;
            int i2 = i1 + 1;
            if (x < ixx[i2]) {
                double w = ixx[i2] - ixx[i1];
                double t = (x - this.xs[i1]) / w;

                for(int i3 = 0; i3 < d; ++i3) {
                    dest[i3] = (float)hermite(w, t, this.ys[i1][i3], this.ys[i2][i3], this.tangents[i1][i3], this.tangents[i2][i3]);
                }

                return;
            }

            i1 = i2;
        }

    }

    /**
     * Single-value form: reads only column 0 of ys and tangents, with the same range handling as
     * the array overloads.
     */
    @Override
    public final double interpolate(double x) {
        double[] ix = this.xs;
        int n = ix.length;
        if (this.monotone) {
            if (x <= ix[0]) {
                return this.ys[0][0] + (x - ix[0]) * this.derivativeAt(ix[0], 0);
            }

            if (x >= ix[n - 1]) {
                return this.ys[n - 1][0] + (x - ix[n - 1]) * this.derivativeAt(ix[n - 1], 0);
            }
        } else {
            if (x <= ix[0]) {
                return this.ys[0][0];
            }

            if (x >= ix[n - 1]) {
                return this.ys[n - 1][0];
            }
        }

        for(int i = 0; i < n - 1; ++i) {
            if (x == ix[i]) {
                return this.ys[i][0];
            }

            if (x < ix[i + 1]) {
                double w = ix[i + 1] - ix[i];
                double t = (x - ix[i]) / w;
                return hermite(w, t, this.ys[i][0], this.ys[i + 1][0], this.tangents[i][0], this.tangents[i + 1][0]);
            }
        }

        return 0.0D;
    }

    /**
     * Writes dy/dx for each dimension at x. Clamping x into the knot range makes any point outside
     * it return the end slope.
     */
    @Override
    public final void derivative(double x, double[] dest) {
        double[] ix = this.xs;
        int n = ix.length;
        double[][] iy = this.ys;
        int d = iy[0].length;
        if (x <= ix[0]) {
            x = ix[0];
        } else if (x >= ix[n - 1]) {
            x = ix[n - 1];
        }

        for(int i = 0; i < n - 1; ++i) {
            // With <=, a knot belongs to the interval on its left, so the clamped last knot lands
            // in the final interval at t = 1.
            if (x <= this.xs[i + 1]) {
                double w = this.xs[i + 1] - this.xs[i];
                double t = (x - this.xs[i]) / w;

                for(int j = 0; j < d; ++j) {
                    // hermiteDerivative gives the rate per unit t; dividing by w converts it to a
                    // rate per unit x.
                    dest[j] = hermiteDerivative(w, t, this.ys[i][j], this.ys[i + 1][j], this.tangents[i][j], this.tangents[i + 1][j]) / w;
                }

                return;
            }
        }

    }

    // Always evaluates the first dimension.
    public final double derivativeAt(double x, int j) {
        int n = this.xs.length;
        if (x < this.xs[0]) {
            x = this.xs[0];
        } else if (x >= this.xs[n - 1]) {
            x = this.xs[n - 1];
        }

        for(int i = 0; i < n - 1; ++i) {
            if (x <= this.xs[i + 1]) {
                double y0 = this.ys[i][0];
                double y1 = this.ys[i + 1][0];
                double w = this.xs[i + 1] - this.xs[i];
                double t = (x - this.xs[i]) / w;
                return hermiteDerivative(w, t, y0, y1, this.tangents[i][0], this.tangents[i + 1][0]) / w;
            }
        }

        return 0.0D;
    }

    /**
     * Returns the stored knot array itself, so writes to it change the knots used by later
     * evaluations.
     */
    @Override
    public final double[] getXs() {
        return this.xs;
    }

    /**
     * Derivative of hermite with respect to t. At t = 0 it equals w * m0, and at t = 1 it equals w
     * * m1.
     */
    private static double hermiteDerivative(double w, double t, double p0, double p1, double m0, double m1) {
        double t2 = t * t;
        double t6 = t * 6.0D;
        double w3 = 3.0D * w;
        return -6.0D * t2 * p1 + t6 * p1 + 6.0D * t2 * p0 - t6 * p0 + w3 * m1 * t2 + w3 * m0 * t2 - 2.0D * w * m1 * t - 4.0D * w * m0 * t + w * m0;
    }

    /**
     * Expanded cubic Hermite basis, giving p0 at t = 0 and p1 at t = 1. Tangents are multiplied by
     * w because they are slopes per unit x, not per unit t.
     */
    private static double hermite(double w, double t, double p0, double p1, double m0, double m1) {
        double t2 = t * t;
        double t3 = t2 * t;
        double t2x3 = 3.0D * t2;
        double wm1 = w * m1;
        double wm0 = w * m0;
        return -2.0D * t3 * p1 + t2x3 * p1 + t3 * 2.0D * p0 - t2x3 * p0 + p0 + wm1 * t3 + t3 * wm0 - wm1 * t2 - w * 2.0D * m0 * t2 + wm0 * t;
    }
}
