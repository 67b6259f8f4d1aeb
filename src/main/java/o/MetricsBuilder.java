/*
 * Abstract fluent builder whose setters and build each return a MetricsBuilder, so calls can be
 * chained.
 */
package o;

public abstract class MetricsBuilder {
    public abstract MetricsBuilder setDepth(int depth);

    public abstract MetricsBuilder setCount(int count);

    public abstract MetricsBuilder build();
}
