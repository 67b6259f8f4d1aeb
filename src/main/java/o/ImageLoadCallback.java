package o;

final class ImageLoadCallback extends Images.LoadCallback {
    /**
     * Forwards load failures to the base behavior unchanged.
     */
    @Override
    public final void onLoadingFailed(Exception reason) {
        super.onLoadingFailed(reason);
    }
}
