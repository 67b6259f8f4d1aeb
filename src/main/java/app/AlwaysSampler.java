/*
 * Sampling policy that adds only a fixed description reporting sample=true.
 */
package app;

public final class AlwaysSampler extends SamplingPolicy {

    @Override
    public final String toString() {
        return "AllSampler { sample=true }";
    }

}
