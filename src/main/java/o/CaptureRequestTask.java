/*
 * Turns capture settings into camera2 capture requests, and as a future function runs one capture
 * through a chain of steps. The static build methods make a builder, which is a reprocess request
 * only under narrow conditions. They copy the prefixed config options onto it, then add the JPEG
 * settings, the output targets and the tag. apply builds a session from the host's coordinator and
 * fills its step list. It then chains an optional wait for a result, the steps, the post-step work
 * and the capture submission on the session executor, and returns a future that can't be
 * cancelled.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.view.Surface;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CaptureRequestTask implements FutureFunction {
    /**
     * Passed to the stream step, StepsFunction and CaptureSubmission in apply.
     */
    public int orientation;
    /**
     * Zero makes apply add a QualityStep ahead of the stream step.
     */
    public int quality;
    /**
     * Handed unchanged to CaptureSubmission.
     */
    public List surfaceSizes;
    /**
     * apply takes its coordinator from here, so it needs a non-null host.
     */
    public CaptureHost surface;
    /**
     * A value of 1 forces the compat stream step in apply.
     */
    public int timer;

    static class ReprocessHelper {
        /**
         * Reached only from build when SDK_INT is at least 23, where createReprocessCaptureRequest
         * exists.
         */
        static CaptureRequest.Builder createReprocessRequest(CameraDevice device, TotalCaptureResult result) throws CameraAccessException {
            return device.createReprocessCaptureRequest(result);
        }
    }

    /**
     * Leaves every field at its default, zero or null.
     */
    public CaptureRequestTask() {
    }

    // Copies the capture request options found in the config onto the builder.
    private static void applyOptions(CaptureRequest.Builder builder, Config config) {
        RequestOptions.Builder optionsBuilder = new RequestOptions.Builder();
        // findOptions visits each option whose id starts with this prefix and passes it to the
        // copier, which writes into optionsBuilder.
        config.findOptions("camera2.captureRequest.option.", new OptionCopier(optionsBuilder, config));
        RequestOptions requestOptions = new RequestOptions(ImmutableOptions.copyOf(optionsBuilder.bundle));
        for (Config.Option option : (Set<Config.Option>) requestOptions.listOptions()) {
            // Each option's token is cast to the camera2 key it sets.
            CaptureRequest.Key key = (CaptureRequest.Key) option.getToken();
            try {
                // One rejected key doesn't stop the loop, and the rest of the options are still
                // applied.
                builder.set(key, requestOptions.retrieveOption(option));
            } catch (IllegalArgumentException ignored) {
                // keys the builder rejects are skipped
            }
        }
    }

    /**
     * Returns null when there is no device or no surfaces. Throws IllegalArgumentException when a
     * configured surface has no entry in the map, before any builder is created.
     */
    public static CaptureRequest build(CaptureSettings settings, CameraDevice cameraDevice, Map<DeferrableSurface, Surface> map) throws CameraAccessException {
        if (cameraDevice == null) {
            return null;
        }
        CaptureRequest.Builder builder;
        List<DeferrableSurface> configuredSurfaces = Collections.unmodifiableList(settings.surfaces);
        ArrayList<Surface> targets = new ArrayList<>();
        for (DeferrableSurface deferrableSurface : configuredSurfaces) {
            Surface surface = (Surface) map.get(deferrableSurface);
            if (surface == null) {
                throw new IllegalArgumentException("DeferrableSurface not in configuredSurfaceMap");
            }
            targets.add(surface);
        }
        // A request with no output targets is never built; the caller gets null.
        if (targets.isEmpty()) {
            return null;
        }
        CaptureResultHolder resultHolder = settings.captureResult;
        // A reprocess request needs all of these: API 23 or later, template type 5, and a holder
        // whose result is a TotalCaptureResult. For example, template 5 on API 22 still goes
        // through createCaptureRequest(5).
        if (Build.VERSION.SDK_INT < 23 || settings.templateType != 5 || resultHolder == null || !(resultHolder.getCaptureResult() instanceof TotalCaptureResult)) {
            builder = cameraDevice.createCaptureRequest(settings.templateType);
        } else {
            builder = ReprocessHelper.createReprocessRequest(cameraDevice, (TotalCaptureResult) resultHolder.getCaptureResult());
        }
        Config config = settings.implementationOptions;
        // Generic options go first, so the JPEG keys set below replace any value the config gave
        // for the same key.
        applyOptions(builder, config);
        if (settings.implementationOptions.containsOption(CaptureSettings.ORIENTATION_OPTION)) {
            builder.set(CaptureRequest.JPEG_ORIENTATION, (Integer) settings.implementationOptions.retrieveOption(CaptureSettings.ORIENTATION_OPTION));
        }
        if (settings.implementationOptions.containsOption(CaptureSettings.QUALITY_OPTION)) {
            // JPEG_QUALITY is a Byte key, so the stored integer is narrowed; a quality of 90 stays
            // 90.
            builder.set(CaptureRequest.JPEG_QUALITY, (byte) ((Integer) settings.implementationOptions.retrieveOption(CaptureSettings.QUALITY_OPTION)).intValue());
        }
        for (Surface target : targets) {
            builder.addTarget(target);
        }
        // The settings tag comes back through CaptureRequest.getTag, so callbacks can match
        // results to these settings.
        builder.setTag(settings.tag);
        return builder.build();
    }

    /**
     * Like build, but with no targets, JPEG keys, tag or reprocessing; returns null only when the
     * device is null.
     */
    public static CaptureRequest buildWithoutTargets(CaptureSettings settings, CameraDevice cameraDevice) throws CameraAccessException {
        if (cameraDevice == null) {
            return null;
        }
        CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(settings.templateType);
        Config config = settings.implementationOptions;
        applyOptions(builder, config);
        return builder.build();
    }

    public CaptureRequestTask(CaptureHost surface, List list, int quality, int orientation, int timer) {
        this.surface = surface;
        this.surfaceSizes = list;
        this.quality = quality;
        this.orientation = orientation;
        this.timer = timer;
    }

    // Runs the collected steps (after waiting for a result when required), then submits the capture.
    @Override
    public final PendingResult apply(Object sessionConfigId) {
        CaptureHost surface = this.surface;
        List surfaceSizes = this.surfaceSizes;
        int quality = this.quality;
        int orientation = this.orientation;
        int timer = this.timer;
        CaptureCoordinator coordinator = surface.coordinator;
        CaptureSessionFactory captureSessionFactory = new CaptureSessionFactory(coordinator.sessionOptions);
        // A fresh factory made from the coordinator's session options; it is also handed to
        // StandardStep.
        CaptureCoordinator.Session sessionExecutionOptionsBuilder = new CaptureCoordinator.Session(coordinator.mode, coordinator.scheduler, coordinator.control, coordinator.deviceInfo, captureSessionFactory);
        if (quality == 0) {
            CaptureCoordinator.QualityStep readRequestExecutionStage = new CaptureCoordinator.QualityStep(coordinator.control);
            sessionExecutionOptionsBuilder.steps.add(readRequestExecutionStage);
        }
        // Compat applies when the compatibility flag is forced, the mode is 3 or the timer is 1.
        // For example, mode 2, timer 0 and no flag select StandardStep.
        boolean isBackwardsCompatible = (!coordinator.compatibility.forced && coordinator.mode != 3 && timer != 1) ? false : true;
        if (isBackwardsCompatible) {
            CaptureCoordinator.CompatStep issueStreamConfigStage = new CaptureCoordinator.CompatStep(coordinator.control, orientation);
            sessionExecutionOptionsBuilder.steps.add(issueStreamConfigStage);
        } else {
            CaptureCoordinator.StandardStep initializeStreamConfigStage = new CaptureCoordinator.StandardStep(coordinator.control, orientation, captureSessionFactory);
            sessionExecutionOptionsBuilder.steps.add(initializeStreamConfigStage);
        }
        // This already completed future is used when there are no steps, so the capture is then
        // submitted at once.
        PendingResult stepsFuture = PendingResults.immediate(null);
        if (!sessionExecutionOptionsBuilder.steps.isEmpty()) {
            PendingResult readyFuture;
            // When a wait is required, a ResultWaiter is registered with the control's result
            // listeners, and its future holds back the steps until it completes.
            if (sessionExecutionOptionsBuilder.waitPolicy.isRequired()) {
                CaptureCoordinator.ResultWaiter resultWaiter = new CaptureCoordinator.ResultWaiter(0L, null);
                sessionExecutionOptionsBuilder.control.resultListeners.listeners.add(resultWaiter);
                readyFuture = resultWaiter.future;
            } else {
                readyFuture = PendingResults.immediate(null);
            }
            // StepsFunction runs on the session executor only after readyFuture completes, and
            // PostStepsFunction follows it.
            ResultChain stepsChain = (ResultChain) PendingResults.then(ResultChain.from(readyFuture), new StepsFunction(sessionExecutionOptionsBuilder, orientation), sessionExecutionOptionsBuilder.executor);
            PostStepsFunction postStepsFunction = new PostStepsFunction(sessionExecutionOptionsBuilder);
            stepsFuture = (ResultChain) PendingResults.then(stepsChain, postStepsFunction, sessionExecutionOptionsBuilder.executor);
        }
        // Submission waits for stepsFuture, so every step finishes before the capture is sent.
        ResultChain captureChain = (ResultChain) PendingResults.then(ResultChain.from(stepsFuture), new CaptureSubmission(sessionExecutionOptionsBuilder, surfaceSizes, orientation), sessionExecutionOptionsBuilder.executor);
        // Cleanup is attached to the final chain, so it runs once the submission completes.
        captureChain.addListener(new SessionCompletion.Cleanup(sessionExecutionOptionsBuilder), sessionExecutionOptionsBuilder.executor);
        // Cancelling the returned future leaves the underlying chain running.
        return PendingResults.nonCancellable(captureChain);
    }

}
