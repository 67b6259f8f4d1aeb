/*
 * Immutable response value holding only how long to wait before the next request, with value
 * equality on that number against any AbstractLogResponse.
 */
package o;

final class LogResponseImpl extends AbstractLogResponse {

  private final long nextRequestWaitMillis;

  LogResponseImpl(long nextRequestWaitMillis) {
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public final long getNextRequestWaitMillis() {
    return nextRequestWaitMillis;
  }

  @Override
  public final String toString() {
    return "LogResponse{"
        + "nextRequestWaitMillis=" + nextRequestWaitMillis
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AbstractLogResponse) {
      AbstractLogResponse that = (AbstractLogResponse) o;
      return this.nextRequestWaitMillis == that.getNextRequestWaitMillis();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1000003;
    // Folds the 64-bit value into 32 bits by XOR of its halves, then mixes in 1000003: a wait of 5
    // gives 1000003 ^ 5 = 1000006.
    h ^= (int) ((nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis);
    return h;
  }

}
