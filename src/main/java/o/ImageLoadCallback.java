/*
 * Image load listener that only forwards load failures to its superclass.
 */
package o;

final class ImageLoadCallback extends app.ImageLoader.ImageLoadListener {
    @Override
    public final void onLoadingFailed(Exception reason) {
        super.onLoadingFailed(reason);
    }
}
