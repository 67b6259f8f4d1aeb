/*
 * Orders int arrays ascending by their first element, using the difference of the two first
 * elements; every compared array needs at least one element.
 */
package o;

import java.util.Comparator;

final class IntArrayComparator implements Comparator<int[]> {
    final LayoutTransitionChecker layoutChecker;

    IntArrayComparator(LayoutTransitionChecker layoutChecker) {
        this.layoutChecker = layoutChecker;
    }

    @Override
    public final int compare(int[] o1, int[] o2) {
        return o1[0] - o2[0];
    }
}
