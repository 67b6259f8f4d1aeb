package o;

/**
 * Measures spans of a SpanIndex holding items of type T.
 */
public interface SpanMeasurer<T> {
  /**
   * @param spans the SpanIndex
   * @param spanSize the span size
   */
  void measure(SpanIndex<T> spans, SpanSize spanSize);

  /**
   * @param spans the SpanIndex
   */
  void prepare(SpanIndex<T> spans);
}
