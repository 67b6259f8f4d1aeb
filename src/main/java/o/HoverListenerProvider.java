/*
 * Supplies hover listeners; FACTORY hands every request to HoverListenerFactory.create().
 */
package o;

public interface HoverListenerProvider {

    public static final HoverListenerProvider FACTORY = new HoverListenerProvider() {
      @Override
      public final HoverListener getHoverListener() {
        return HoverListenerFactory.create();
      }
    };

    HoverListener getHoverListener();
}
