/*
 * Declares twelve abstract integer accessors with no state or default values, so every value comes
 * from a subclass and callers may read them in any order.
 */
package app;

public abstract class LayoutMetrics
{
    public abstract int firstMetric();
    
    public abstract int secondMetric();
    
    public abstract int thirdMetric();
    
    public abstract int fourthMetric();
    
    public abstract int fifthMetric();
    
    public abstract int sixthMetric();
    
    public abstract int seventhMetric();
    
    public abstract int eighthMetric();
    
    public abstract int ninthMetric();
    
    public abstract int tenthMetric();
    
    public abstract int eleventhMetric();
    
    public abstract int twelfthMetric();
}
