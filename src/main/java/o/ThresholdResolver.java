/*
 * Contract mapping a name to its Threshold; implementations define the lookup.
 */
package o;

public interface ThresholdResolver {
   Threshold resolveThreshold(String name);
}
