/*
 * Cycles through the image names under sponsors.images in the theme config, showing one per run in
 * the loading screen's sponsors view. Each run advances imageIndex and sizes the image from the
 * display's shorter side. It places the image at the bottom of the longer side, loads the asset
 * from theme/ only once per list position, and posts the view update to the main thread. The index
 * and cache live in the instance, so rotation and caching only carry over when the same instance
 * is run repeatedly.
 */
package o;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.CouchTyper;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;

public final class SponsorImageTask implements Runnable {
    private DatadogRumContext loadingScreen;
    private JsonNode config;
    private Map<Integer, BitmapDrawable> imageCache;
    private int imageIndex;

    public SponsorImageTask(DatadogRumContext bumper, JsonNode sponsors) {
        loadingScreen = bumper;
        config = sponsors;
        imageCache = new HashMap<>();
        // Starting at -1 means the first run's increment shows position 0.
        imageIndex = -1;
    }

    @Override
    public final void run() {
        DeviceInfo deviceInfo = DeviceInfo.instance;

        // The index advances before any check, so it moves on even in runs that later return
        // early.
        this.imageIndex++;
        int screenMaxWidth;
        int screenMaxHeight;
        // getActivity() returning null, when the fragment is detached, makes this call throw a
        // NullPointerException.
        Display display = loadingScreen.getFragment().getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);
        screenMaxWidth = size.x;
        screenMaxHeight = size.y;

        int imageWidth;
        int imageHeight;
        String str;
        int margTop;
        str = config.path("sponsors").path("margin_top").asText();
        if ((!(str == null)) && (!str.isEmpty())) {
            CouchTyper.parseValue(str);
        }

        // Measure in portrait orientation: width is the shorter side.
        if (screenMaxWidth > screenMaxHeight) {
            screenMaxWidth = size.y;
            screenMaxHeight = size.x;
        }

        if(!(deviceInfo.isTablet())) {
            // Example: a 1080x1920 phone gives width 864 (80%), height 540 at a 16:10 ratio, and
            // top margin 1920 - 540 = 1380, so the image sits at the bottom edge.
            imageWidth = (int) Math.round((double) screenMaxWidth * 0.8);
            imageHeight = Math.round(imageWidth * 10f / 16f);
            margTop = Math.round(screenMaxHeight - imageHeight);
        } else {
            imageWidth = (int) Math.round((double) screenMaxWidth * 0.6);
            imageHeight = Math.round(imageWidth * 10f / 16f);
            margTop = Math.round(screenMaxHeight - imageHeight);
        }

        final JsonNode sponsorJson = config.path("sponsors").path("images");

        // Jackson's path never returns null, so a missing images node shows up here as size 0.
        if (sponsorJson == null || sponsorJson.size() == 0){ return; }

        sponsorJson.path(this.imageIndex % sponsorJson.size());
        BitmapDrawable newImage;
        try {
            if (sponsorJson.get(this.imageIndex % sponsorJson.size()) == null) {
                throw new NotImplementedException("We need to understand and fix this logic.");
            }
            // Positions repeat modulo the list size; with 3 images, imageIndex 4 uses cache key 1
            // and the third entry.
            newImage = this.imageCache.get(this.imageIndex % sponsorJson.size());
            if (newImage == null) {
                Resources resources = loadingScreen.getFragment().getResources();
                // The asset is read from theme/ plus the entry's text, and the stream is closed
                // once the drawable is decoded.
                try (InputStream stream = resources.getAssets().open("theme/" + sponsorJson.get(this.imageIndex % sponsorJson.size()).asText())) {
                    newImage = new BitmapDrawable(resources, stream);
                }
                this.imageCache.put(this.imageIndex % sponsorJson.size(), newImage);
            }
        } catch (Exception e) {
            // A load failure is logged and leaves the current image on screen. The index has
            // already advanced, so the next run tries the next entry.
            TracerExtensionsKt.logError(e);
            return;
        }
        newImage.setDither(true);

        final int margin = margTop;
        final int width = imageWidth;
        final int height = imageHeight;

        final BitmapDrawable finalNewImage = newImage;
        // View changes must happen on the main thread, so the sizing and image swap are posted
        // there. The sponsors view's parent must accept RelativeLayout params for the top margin
        // and horizontal centering to apply.
        new Handler(Looper.getMainLooper()).post(() -> {
            RelativeLayout.LayoutParams size1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            size1.width = width;
            size1.height = height;
            size1.setMargins(0, margin, 0, 0);
            size1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            loadingScreen.contentViews.sponsors.setLayoutParams(size1);
            loadingScreen.contentViews.sponsors.setImageDrawable(finalNewImage);
            loadingScreen.contentViews.sponsors.setVisibility(View.VISIBLE);
        });
    }
}
