/*
 * Builds the default configuration for a camera use case of the given capture type. A session
 * config and a capture config each get a template number chosen by type. Both configs get
 * unpackers, and every type gets the current display rotation. Preview additionally gets a tonemap
 * option when a device quirk is present, plus a resolution. The resolution is computed once on the
 * shared DisplaySizeProvider and reused on later calls.
 */
package o;

import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.util.Size;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;

public final class CameraConfigFactory implements UseCaseConfigFactory {
    final DisplaySizeProvider helper;

    public CameraConfigFactory(Context context) {
        this.helper = DisplaySizeProvider.getInstance(context);
    }

    @Override // androidx.camera.core.impl.UseCaseConfigFactory
    public final Config write(UseCaseConfigFactory.CaptureType captureType, int i) {
        MutableOptions options = MutableOptions.create();
        SessionConfig.IconCompatParcelizer sessionBuilder = new SessionConfig.IconCompatParcelizer();
        // Only the image-capture branch of the capture-config switch reads i2: with i == 2 the
        // template becomes 5, any other i gives 2.
        int i2 = 5;
        switch (captureType) {
            case IMAGE_CAPTURE:
                // The session template for image capture is 5 when i is 2 and 1 otherwise, whereas
                // the capture-config switch below falls back to 2, not 1.
                sessionBuilder.read.MediaBrowserCompat$CustomActionResultReceiver = i == 2 ? 5 : 1;
                break;
            case PREVIEW:
            case IMAGE_ANALYSIS:
                sessionBuilder.read.MediaBrowserCompat$CustomActionResultReceiver = 1;
                break;
            case VIDEO_CAPTURE:
                sessionBuilder.read.MediaBrowserCompat$CustomActionResultReceiver = 3;
                break;
            // Types not listed leave the template field at the builder's default.
            default:
                break;
        }
        // The registry returns the quirk only when it applies to this device; then the preview
        // session carries TONEMAP_MODE set to 2 as an extra capture option.
        if (captureType == UseCaseConfigFactory.CaptureType.PREVIEW && ((PreviewToneMapQuirk) DeviceQuirkRegistry.get(PreviewToneMapQuirk.class)) != null) {
            CaptureOptionsConfig.Builder tonemapBuilder = new CaptureOptionsConfig.Builder();
            CaptureRequest.Key<Integer> key = CaptureRequest.TONEMAP_MODE;
            Integer num = 2;
            Config.AudioAttributesCompatParcelizer tonemapOption = CaptureOptionsConfig.optionFor(key);
            tonemapBuilder.options.put(tonemapOption, num);
            // The collected options are frozen into an immutable copy before being attached to the
            // session's capture settings.
            CaptureOptionsConfig tonemapConfig = new CaptureOptionsConfig(ImmutableOptions.from(tonemapBuilder.options));
            sessionBuilder.read.AudioAttributesCompatParcelizer(tonemapConfig);
        }
        // The session config is built only after the tonemap step, so the option is included;
        // building it earlier would drop it.
        options.put(UseCaseConfigOptions.OPTION_DEFAULT_SESSION_CONFIG, sessionBuilder.write());
        options.put(UseCaseConfigOptions.OPTION_SESSION_CONFIG_UNPACKER, SessionOptionUnpacker.INSTANCE);
        CaptureSettings.Builder captureBuilder = new CaptureSettings.Builder();
        switch (captureType) {
            case IMAGE_CAPTURE:
                captureBuilder.templateType = i != 2 ? 2 : i2;
                break;
            case PREVIEW:
            case IMAGE_ANALYSIS:
                captureBuilder.templateType = 1;
                break;
            case VIDEO_CAPTURE:
                captureBuilder.templateType = 3;
                break;
            default:
                break;
        }
        options.put(UseCaseConfigOptions.OPTION_DEFAULT_CAPTURE_CONFIG, captureBuilder.build());
        // Image capture gets its own unpacker; all other types share CaptureOptionUnpacker.
        options.put(UseCaseConfigOptions.OPTION_CAPTURE_CONFIG_UNPACKER, captureType == UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE ? ImageCaptureOptionUnpacker.INSTANCE : CaptureOptionUnpacker.INSTANCE);
        if (captureType == UseCaseConfigFactory.CaptureType.PREVIEW) {
            Config.AudioAttributesCompatParcelizer resolutionOption = ImageOutputOptions.OPTION_RESOLUTION;
            DisplaySizeProvider provider = this.helper;
            Size size;
            // The first preview request computes the size and stores it on the provider; later
            // calls reuse the stored size instead of recomputing it.
            if (provider.previewSize != null) {
                size = provider.previewSize;
            } else {
                provider.previewSize = provider.calculatePreviewSize();
                size = provider.previewSize;
            }
            options.put(resolutionOption, size);
        }
        // Rotation is read fresh on each call, so the config reflects the display orientation at
        // the time it is built.
        int rotation = this.helper.getDisplay().getRotation();
        options.put(ImageOutputOptions.OPTION_TARGET_ROTATION, Integer.valueOf(rotation));
        // The mutable options are copied into an immutable config for the caller.
        return ImmutableOptions.from(options);
    }
}
