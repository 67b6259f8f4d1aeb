/*
 * Describes one camera, identified by its id, using characteristics loaded once in the
 * constructor. Torch state, zoom state and state listeners can be requested before a
 * CameraInternal is attached. Until then, torch and zoom requests get placeholder SourcedLiveData
 * holding default values, and listeners wait in a pending list. setCameraInternal points the
 * placeholders at the camera's own live data and hands the pending listeners to the camera's
 * executor. After that, new requests go straight to the camera. All of this mutable state is read
 * and written under cameraLock.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.util.Pair;

import androidx.camera.core.CameraState;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class CameraInfoImpl implements CameraInfoInternal {
    private CameraInternal cameraInternal;
    private final CameraControlInternal cameraControl;
    public final ConfigHolder.Registry cameraStateRegistry;
    public final SourcedLiveData<CameraState> cameraStateLiveData;
    public final String cameraId;
    public final CameraCharacteristicsCompat characteristics;
    /**
     * Guards cameraInternal, torchStateLiveData, zoomStateLiveData and pendingListeners, which are
     * changed together when the camera is attached.
     */
    private final Object cameraLock = new Object();
    /**
     * Created only by getTorchState while no camera is attached, so null means nobody asked before
     * attachment.
     */
    private SourcedLiveData<Integer> torchStateLiveData = null;
    private SourcedLiveData<ZoomState> zoomStateLiveData = null;
    /**
     * Listener and executor pairs added before attachment; set back to null once they have been
     * handed to the camera.
     */
    private List<Pair<CameraStateListener, Executor>> pendingListeners = null;
    private final CaptureCallbackAdapter captureCallback;
    private final CameraCharacteristicsProvider cameraManager;

    public CameraInfoImpl(String cameraId, CameraCharacteristicsProvider cameraManager)
            throws androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat {
        this.cameraId = cameraId;
        this.cameraManager = cameraManager;
        // A failure here surfaces as the declared CameraAccessExceptionCompat, and no instance is
        // created.
        this.characteristics = cameraManager.getCharacteristics(this.cameraId);
        this.captureCallback = new CaptureCallbackAdapter(this);
        this.cameraStateRegistry = CameraOrientation.createRegistry(this.characteristics);
        this.cameraControl = new CameraHelpers.CameraControlImpl(cameraId, this.characteristics);
        CameraState.Type type = CameraState.Type.CLOSED;
        // Camera state starts as CLOSED with no error until the camera reports otherwise.
        this.cameraStateLiveData = new SourcedLiveData<>(new CameraStateImpl(type, null));
    }

    public final void setCameraInternal(CameraInternal cameraInternal) {
        synchronized (this.cameraLock) {
            this.cameraInternal = cameraInternal;
            SourcedLiveData<ZoomState> sourcedLiveData = this.zoomStateLiveData;
            if (sourcedLiveData != null) {
                // Observers that got the placeholder before attachment keep it, and now receive
                // the camera's zoom updates through it.
                sourcedLiveData.setSource(cameraInternal.cameraStateHolder.zoomState);
            }
            SourcedLiveData<Integer> sourcedLiveData2 = this.torchStateLiveData;
            if (sourcedLiveData2 != null) {
                sourcedLiveData2.setSource(this.cameraInternal.cameraControl.torchState);
            }
            List<Pair<CameraStateListener, Executor>> list = this.pendingListeners;
            if (list != null) {
                for (Pair<CameraStateListener, Executor> pair : list) {
                    CameraInternal cameraInternal2 = this.cameraInternal;
                    Executor executor = pair.second;
                    CameraStateListener stateListener = pair.first;
                    // Each pending registration runs on the camera's executor, carrying the
                    // executor the caller asked to be notified on.
                    cameraInternal2.cameraExecutor.execute(new CameraInternalStateNotifier(cameraInternal2, executor, stateListener));
                }
                // Cleared so later addListener calls register directly rather than queueing.
                this.pendingListeners = null;
            }
        }
        this.characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
    }

    @Override
    public final String getCameraId() {
        return this.cameraId;
    }

    @Override
    public final Integer getLensFacing() {
        // LENS_FACING 0 (front) and 1 (back) are returned unchanged; any other value, such as
        // external, gives null.
        int intValue = this.characteristics.get(CameraCharacteristics.LENS_FACING).intValue();
        if (intValue != 0) {
            if (intValue != 1) {
                return null;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public final int getSensorRotationDegrees(int i) {
        int intValue = this.characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
        // The rotation argument is converted to degrees and combined with the sensor orientation;
        // the flag passed on is true only for a back-facing lens (value 1).
        int degrees = CameraOrientation.toDegrees(i);
        Integer lensFacing = getLensFacing();
        boolean z = false;
        if (lensFacing != null && 1 == lensFacing.intValue()) {
            z = true;
        }
        return CameraOrientation.getRelativeRotation(degrees, intValue, z);
    }

    @Override
    public final LiveData<Integer> getTorchState() {
        // Before attachment, the first call creates a placeholder reporting 0, and later calls
        // return that same object. After attachment, the placeholder is returned if one exists, so
        // observers see one stable object; otherwise the camera's own torch state is returned.
        synchronized (this.cameraLock) {
            if (this.cameraInternal != null) {
                SourcedLiveData<Integer> sourcedLiveData = this.torchStateLiveData;
                if (sourcedLiveData != null) {
                    return sourcedLiveData;
                }
                return this.cameraInternal.cameraControl.torchState;
            }
            if (this.torchStateLiveData == null) {
                this.torchStateLiveData = new SourcedLiveData<>(0);
            }
            return this.torchStateLiveData;
        }
    }

    @Override
    public final LiveData<ZoomState> getZoomState() {
        synchronized (this.cameraLock) {
            if (this.cameraInternal != null) {
                SourcedLiveData<ZoomState> sourcedLiveData = this.zoomStateLiveData;
                if (sourcedLiveData != null) {
                    return sourcedLiveData;
                }
                return this.cameraInternal.cameraStateHolder.zoomState;
            }
            if (this.zoomStateLiveData == null) {
                CameraCharacteristicsCompat cameraCharacteristicsCompat = this.characteristics;
                // The API 30 zoom range is used only when the SDK is 30 or higher and the
                // characteristics report an available range; otherwise the legacy range is used.
                ZoomRangeProvider.ZoomRange zoomRange = ((Build.VERSION.SDK_INT >= 30) && (ZoomRangeProvider.getAvailableRange(cameraCharacteristicsCompat) != null)) ? new CameraHelpers.Api30ZoomRange(cameraCharacteristicsCompat) : new LegacyZoomRange(cameraCharacteristicsCompat);
                // The placeholder's initial zoom state takes its minimum and maximum from the
                // chosen range, so observers get plausible limits before the camera is attached.
                ZoomStateImpl zoomStateImpl = new ZoomStateImpl(zoomRange.getMinZoom(), zoomRange.getMaxZoom());
                zoomStateImpl.setLinearZoom(1.0f);
                ZoomState zoomState = ZoomStateHelper.toZoomState(zoomStateImpl);
                this.zoomStateLiveData = new SourcedLiveData<>(zoomState);
            }
            return this.zoomStateLiveData;
        }
    }

    @Override
    public final CameraControlInternal getCameraControl() {
        return this.cameraControl;
    }

    @Override
    public final void addListener(Executor executor, CameraStateListener stateListener) {
        synchronized (this.cameraLock) {
            // With a camera attached, registration is forwarded to its executor at once; otherwise
            // the pair is queued until setCameraInternal.
            if (this.cameraInternal != null) {
                this.cameraInternal.cameraExecutor.execute(new CameraInternalStateNotifier(this.cameraInternal, executor, stateListener));
                return;
            }
            if (this.pendingListeners == null) {
                this.pendingListeners = new ArrayList<>();
            }
            this.pendingListeners.add(new Pair<>(stateListener, executor));
        }
    }

    @Override
    public final void removeListener(CameraStateListener stateListener) {
        synchronized (this.cameraLock) {
            if (this.cameraInternal != null) {
                CameraInternal cameraInternal = this.cameraInternal;
                cameraInternal.cameraExecutor.execute(new CameraHelpers.RemoveListenerTask(cameraInternal, stateListener));
                return;
            }
            List<Pair<CameraStateListener, Executor>> list = this.pendingListeners;
            if (list == null) {
                return;
            }
            // Matching is by identity, so every queued entry for this listener is removed,
            // duplicates included; with no queue there is nothing to do.
            Iterator<Pair<CameraStateListener, Executor>> it = list.iterator();
            while (it.hasNext()) {
                if (it.next().first == stateListener) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public final ConfigHolder.Registry getCameraStateRegistry() {
        return this.cameraStateRegistry;
    }

    @Override
    public final String getImplementationType() {
        // Hardware level 2 is the legacy level, which gets its own implementation type string.
        return this.characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).intValue() == 2 ? "androidx.camera.camera2.legacy" : "androidx.camera.camera2";
    }

    /**
     * Live data that reports an initial value until a source is set, then forwards the source's values.
     */
    public static final class SourcedLiveData<T> extends LiveDataObserver<T> {
        /**
         * Null until setSource; while null, getValue reports the initial value.
         */
        private LiveData<T> source;
        private T value;

        SourcedLiveData(T t) {
            this.value = t;
        }

        @Override
        public final <S> void addSource(LiveData<S> liveData, ChangeObserver<? super S> changeObserver) {
            // Blocked so that sources can only be attached through setSource, which keeps a single
            // source.
            throw new UnsupportedOperationException();
        }

        public final void setSource(LiveData<T> liveData) {
            LiveData<T> previous = this.source;
            if (previous != null) {
                // The previous source's observer is detached first, so values from an old source
                // cannot overwrite the new one.
                LiveDataObserver.SourceObserver sourceObserver = sourceRegistry.remove(previous);
                if (sourceObserver != null) {
                    sourceObserver.liveData.removeObserver(sourceObserver);
                }
            }
            this.source = liveData;
            // Calls the parent's addSource directly, bypassing the blocked override, and copies
            // each source value into this live data.
            super.addSource(liveData, this::setValue);
        }

        @Override
        public final T getValue() {
            LiveData<T> liveData = this.source;
            // Reads the source directly, so the current value is visible even before the source
            // observer has delivered it.
            return liveData == null ? this.value : liveData.getValue();
        }
    }
}
