/*
 * Builds a session config with one surface, backed by a SurfaceTexture sized from the camera's
 * supported output sizes. The constructor picks a size with selectSize and wraps a Surface on that
 * texture in an ImmediateDeferrableSurface. It adds that surface to a builder created from
 * FakeUseCase and builds the result into sessionConfig. A callback on a future of the deferrable
 * surface releases the Surface and the SurfaceTexture when that future succeeds. FakeUseCase is a
 * small use-case config whose only stored option is a ConfigApplier.
 */
package o;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class PreviewSessionBuilder {

  /**
   * Applied to the camera's output sizes before they are sorted and a size is chosen.
   */
  private final SizeFilter sizeFilter = new SizeFilter();

  /**
   * Public and non-final; the constructor sets it to the same surface it adds to sessionConfig.
   */
  public DeferrableSurface deferrableSurface;
  public final SessionConfig sessionConfig;

  public PreviewSessionBuilder(CameraCharacteristicsProvider cameraCharacteristicsProvider, ResolutionSettings resolutionSettings) {
    final FakeUseCase fakeUseCase = new FakeUseCase();

    final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
    Size size = selectSize(cameraCharacteristicsProvider, resolutionSettings);

    // A 0x0 size from selectSize is passed through here unchanged.
    surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
    final Surface surface = new Surface(surfaceTexture);

    SessionConfig.IconCompatParcelizer builder = SessionConfig.IconCompatParcelizer.read(fakeUseCase);
    // Same field that ConfigApplier sets to the resolved template type; here it is fixed at 1.
    builder.read.MediaBrowserCompat$CustomActionResultReceiver = 1;

    deferrableSurface = new ImmediateDeferrableSurface(surface);

    // Releases the surface and its texture once the deferrable surface has terminated.
    FutureUtil.addCallback(FutureUtil.nonCancellationPropagating(deferrableSurface.MediaDescriptionCompat),
    new FutureResultCallback() {
      @Override
      public final void onFailure(Throwable throwable) {
        // A failure is treated as impossible and rethrown with its cause attached.
        throw new IllegalStateException("Future should never fail. Did it get completed by GC?", throwable);
      }

      @Override
      public final void onSuccess(Object result) {
        surface.release();
        surfaceTexture.release();
      }
    },
    CallbackExecutors.directExecutor());


    // The surface goes into two builder collections, one on builder and one on builder.read; both
    // adds must come before write().
    builder.MediaBrowserCompat$ItemReceiver.add(deferrableSurface);
    builder.read.AudioAttributesCompatParcelizer.add(deferrableSurface);

    sessionConfig = builder.write();
  }

  /**
   * Walks the sorted sizes and compares each pixel area with a target area. An exact match is
   * returned at once, and each smaller size becomes the current candidate. The first larger size
   * returns the latest candidate if there is one. Otherwise the first sorted size is returned.
   */
  private Size selectSize(CameraCharacteristicsProvider cameraCharacteristicsProvider, ResolutionSettings resolutionSettings) {
    Size[] outputSizes;

    StreamConfigurationMap streamConfigurationMap = cameraCharacteristicsProvider.getCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    // A missing stream map, like a missing size array, yields a 0x0 size instead of an error.
    if (streamConfigurationMap == null) {
      return new Size(0, 0);
    }
    // ImageFormat.PRIVATE exists from API 23; older devices are asked for SurfaceTexture output
    // sizes instead.
    if (Build.VERSION.SDK_INT < 23) {
        outputSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
    }
    else {
      outputSizes = streamConfigurationMap.getOutputSizes(ImageFormat.PRIVATE);
    }

    if (outputSizes == null) {
      return new Size(0, 0);
    }

    outputSizes = sizeFilter.filter(outputSizes);

    // The list is backed by the array, so sorting it also sorts outputSizes.
    List<Size> outputSizesList = Arrays.asList(outputSizes);
    Collections.sort(outputSizesList, new SizeComparator());

    // The default is written back into resolutionSettings, so the caller's object keeps it
    // afterwards.
    if (resolutionSettings.size == null) {
      resolutionSettings.size = resolutionSettings.getDefaultSize();
    }
    Size resolution = resolutionSettings.size;
    // Areas are computed as long to avoid int overflow and are capped at 640x480 = 307200; a
    // 1920x1080 request (2073600) becomes 307200.
    long resolutionValue = Math.min((long) resolution.getWidth() * (long) resolution.getHeight(), (long) 480 * 640);

    Size chosenOutputSize = null;
    for (Size size : outputSizes) {
      long sizeValue = (long) size.getWidth() * size.getHeight();

      // Example with target 307200 and sizes sorted as 320x240 (76800), then 800x600 (480000):
      // 320x240 becomes the candidate and is returned on reaching 800x600. A 640x480 entry would
      // match exactly.
      if (sizeValue == resolutionValue) {
        return size;
      }

      if (sizeValue > resolutionValue) {
        if (chosenOutputSize != null) {
          return chosenOutputSize;
        }
        // This is the first size and it already exceeds the target, so there is no candidate and
        // the first sorted size is used.
        break;
      }
      else {
        chosenOutputSize = size;
      }
    }
    
    return (Size) outputSizesList.get(0);
  }

  /**
   * Use-case config stub backed by one MutableOptions, and every override reads through
   * getConfig(). Each get method that takes an argument passes that argument as the fallback value
   * for its option.
   */
  static final class FakeUseCase implements UseCaseConfigProvider<UseCase> {

    private final Config config;

    FakeUseCase() {
      MutableOptions configBuilder = MutableOptions.create();
      // The only option stored; getSessionConfigUnpacker reads it back.
      configBuilder.insertOption(UseCaseConfigProvider.OPTION_SESSION_CONFIG_UNPACKER, new ConfigApplier());
      // The MutableOptions object itself serves as the config, with no copy taken.
      config = configBuilder;
    }

    @Override
    public final boolean AudioAttributesCompatParcelizer(Config.AudioAttributesCompatParcelizer option) {
      return this.getConfig().AudioAttributesCompatParcelizer(option);
    }

    @Override
    public final void AudioAttributesCompatParcelizer(String idSearchString, Config.IconCompatParcelizer matcher) {
      this.getConfig().AudioAttributesCompatParcelizer(idSearchString, matcher);
    }

    @Override
    public final Config getConfig() {
      return config;
    }

    @Override
    public final SessionType getSessionType(SessionType sessionType) {
      return this.RemoteActionCompatParcelizer(UseCaseConfigProvider.OPTION_SESSION_TYPE, sessionType);
    }

    @Override
    public final OptionsApplier.OptionListener getOptionListener(OptionsApplier.OptionListener optionListener) {
      return this.RemoteActionCompatParcelizer(UseCaseConfigProvider.OPTION_OPTIONS_LISTENER, optionListener);
    }


    @Override
    public final SessionConfig.write getSessionConfigUnpacker(SessionConfig.write unpacker) {
      return this.RemoteActionCompatParcelizer(UseCaseConfigProvider.OPTION_SESSION_CONFIG_UNPACKER, unpacker);
    }


    @Override
    public final int getInputFormat() {
      return this.IconCompatParcelizer(InputFormatSettings.OPTION_INPUT_FORMAT).intValue();
    }

    @Override
    public final SessionConfig getDefaultSessionConfig(SessionConfig sessionConfig) {
      return this.RemoteActionCompatParcelizer(UseCaseConfigProvider.OPTION_SESSION_CONFIG, sessionConfig);
    }

    @Override
    public final Config.OptionPriority read(Config.AudioAttributesCompatParcelizer option) {
      return this.getConfig().read(option);
    }

    @Override
    public final Set write(Config.AudioAttributesCompatParcelizer option) {
      return this.getConfig().write(option);
    }


    @Override
    public final OptionsApplier getDefaultSessionOptions(OptionsApplier optionsApplier) {
      return this.RemoteActionCompatParcelizer(UseCaseConfigProvider.OPTION_DEFAULT_SESSION_OPTIONS, optionsApplier);
    }

    @Override
    public final int getTargetRotation() {
      // Target rotation reads as 0 when the option is unset.
      return this.RemoteActionCompatParcelizer(UseCaseConfigProvider.OPTION_TARGET_ROTATION, 0).intValue();
    }

    @Override
    public final String getTargetName(String targetName) {
      return this.RemoteActionCompatParcelizer(TargetSettings.OPTION_TARGET_NAME, targetName);
    }

    @Override
    public final UseCase.AudioAttributesCompatParcelizer getUseCaseEventCallback(UseCase.AudioAttributesCompatParcelizer eventCallback) {
      return this.RemoteActionCompatParcelizer(UseCaseEventSettings.OPTION_USE_CASE_EVENT_CALLBACK, eventCallback);
    }

    @Override
    public final Set write() {
      return this.getConfig().write();
    }

    @Override
    public final <ValueT> ValueT IconCompatParcelizer(Config.AudioAttributesCompatParcelizer<ValueT> option) {
      return this.getConfig().IconCompatParcelizer(option);
    }

    @Override
    public final <ValueT> ValueT RemoteActionCompatParcelizer(Config.AudioAttributesCompatParcelizer<ValueT> option, ValueT valueIfMissing) {
      return this.getConfig().RemoteActionCompatParcelizer(option, valueIfMissing);
    }


    @Override
    public final <ValueT> ValueT write(Config.AudioAttributesCompatParcelizer<ValueT> option, Config.OptionPriority priority) {
      return this.getConfig().write(option, priority);
    }
  }

  
}
