/*
 * Coordinates a full request and a thumbnail request under one lock, keeping a RequestState for
 * each and reporting to an optional parent coordinator. begin starts the thumbnail while the full
 * request has not succeeded, then the full request; when the full request succeeds it is marked
 * SUCCESS, the parent is told and the thumbnail is cleared. The permission checks all need the
 * parent's agreement when a parent exists. isRunning, isComplete and isCleared report the full
 * request's state alone.
 */
package o;

import com.bumptech.glide.request.RequestCoordinator;

public final class ThumbnailRequestCoordinator implements RequestCoordinator, Request2 {
    /**
     * Both requests are assigned from outside after construction and must be non-null before
     * begin, pause, clear or RemoteActionCompatParcelizer run, since those call them directly.
     */
    public volatile Request2 full;
    private RequestCoordinator.RequestState fullState;
    public volatile Request2 thumb;
    private RequestCoordinator.RequestState thumbState;
    private final Object lock;
    private final RequestCoordinator parent;
    private boolean restarting;

    public ThumbnailRequestCoordinator(Object lock, RequestCoordinator requestCoordinator) {
        this.fullState = RequestCoordinator.RequestState.CLEARED;
        this.thumbState = RequestCoordinator.RequestState.CLEARED;
        this.lock = lock;
        this.parent = requestCoordinator;
    }

    @Override
    public boolean AudioAttributesCompatParcelizer(Request2 request) {
        boolean z;
        synchronized (this.lock) {
            // Any request is allowed while the full request has not succeeded; once it has, only
            // the full request itself is. The parent is asked first and can veto.
            z = (this.parent == null || this.parent.AudioAttributesCompatParcelizer(this))
                    && (request.equals(this.full) || this.fullState != RequestCoordinator.RequestState.SUCCESS);
        }
        return z;
    }

    @Override
    public boolean isEquivalentTo(Request2 request) {
        return request instanceof ThumbnailRequestCoordinator
                && (this.full == null ? ((ThumbnailRequestCoordinator) request).full == null
                        : this.full.isEquivalentTo(((ThumbnailRequestCoordinator) request).full))
                && (this.thumb == null ? ((ThumbnailRequestCoordinator) request).thumb == null
                        : this.thumb.isEquivalentTo(((ThumbnailRequestCoordinator) request).thumb));
    }

    @Override
    public boolean read(Request2 request) {
        boolean z;
        synchronized (this.lock) {
            // Only the full request qualifies, and only while neither request reports
            // RemoteActionCompatParcelizer as true.
            z = (this.parent == null || this.parent.read(this))
                    && request.equals(this.full)
                    && !RemoteActionCompatParcelizer();
        }
        return z;
    }

    @Override
    public boolean IconCompatParcelizer(Request2 request) {
        boolean z;
        synchronized (this.lock) {
            z = (this.parent == null || this.parent.IconCompatParcelizer(this))
                    && request.equals(this.full)
                    && this.fullState != RequestCoordinator.RequestState.PAUSED;
        }
        return z;
    }

    @Override
    public boolean RemoteActionCompatParcelizer() {
        boolean z;
        synchronized (this.lock) {
            // Short-circuits: the full request is asked only if the thumbnail returns false.
            z = this.thumb.RemoteActionCompatParcelizer() || this.full.RemoteActionCompatParcelizer();
        }
        return z;
    }

    @Override
    public void begin() {
        synchronized (this.lock) {
            // restarting is checked again before starting the full request: the lock is reentrant,
            // so a clear() reached on this thread during thumb.begin() resets it and skips the
            // full start; finally resets it either way.
            this.restarting = true;
            try {
                // The thumbnail is skipped once the full request has succeeded, but the full
                // request is still begun unless already RUNNING.
                if (this.fullState != RequestCoordinator.RequestState.SUCCESS && this.thumbState != RequestCoordinator.RequestState.RUNNING) {
                    this.thumbState = RequestCoordinator.RequestState.RUNNING;
                    this.thumb.begin();
                }
                if (this.restarting && this.fullState != RequestCoordinator.RequestState.RUNNING) {
                    this.fullState = RequestCoordinator.RequestState.RUNNING;
                    this.full.begin();
                }
            } finally {
                this.restarting = false;
            }
        }
    }

    @Override
    public void pause() {
        synchronized (this.lock) {
            // Each request is paused only when its state's AudioAttributesImplBaseParcelizer flag
            // is false; otherwise its state is kept.
            if (!this.thumbState.AudioAttributesImplBaseParcelizer) {
                this.thumbState = RequestCoordinator.RequestState.PAUSED;
                this.thumb.pause();
            }
            if (!this.fullState.AudioAttributesImplBaseParcelizer) {
                this.fullState = RequestCoordinator.RequestState.PAUSED;
                this.full.pause();
            }
        }
    }

    @Override
    public boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            z = this.fullState == RequestCoordinator.RequestState.RUNNING;
        }
        return z;
    }

    @Override
    public boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            z = this.fullState == RequestCoordinator.RequestState.SUCCESS;
        }
        return z;
    }

    @Override
    public void AudioAttributesImplBaseParcelizer(Request2 request) {
        synchronized (this.lock) {
            // Any request other than the thumbnail is treated as the full one: it is marked
            // SUCCESS, the parent is told, and the thumbnail is cleared unless its state's flag is
            // set. A thumbnail success only updates thumbState.
            if (!request.equals(this.thumb)) {
                this.fullState = RequestCoordinator.RequestState.SUCCESS;
                if (this.parent != null) {
                    this.parent.AudioAttributesImplBaseParcelizer(this);
                }
                if (!this.thumbState.AudioAttributesImplBaseParcelizer) {
                    this.thumb.clear();
                }
                return;
            }
            this.thumbState = RequestCoordinator.RequestState.SUCCESS;
        }
    }

    @Override
    public RequestCoordinator AudioAttributesCompatParcelizer() {
        RequestCoordinator root;
        synchronized (this.lock) {
            // Returns the topmost coordinator up the parent chain, or this one.
            root = this.parent != null ? this.parent.AudioAttributesCompatParcelizer() : this;
        }
        return root;
    }

    @Override
    public boolean isCleared() {
        boolean z;
        synchronized (this.lock) {
            z = this.fullState == RequestCoordinator.RequestState.CLEARED;
        }
        return z;
    }

    @Override
    public void write(Request2 request) {
        synchronized (this.lock) {
            // Only a failure of the full request reaches the parent; a thumbnail failure is
            // recorded silently.
            if (request.equals(this.full)) {
                this.fullState = RequestCoordinator.RequestState.FAILED;
                if (this.parent != null) {
                    this.parent.write(this);
                }
                return;
            }
            this.thumbState = RequestCoordinator.RequestState.FAILED;
        }
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            this.restarting = false;
            this.fullState = RequestCoordinator.RequestState.CLEARED;
            this.thumbState = RequestCoordinator.RequestState.CLEARED;
            this.thumb.clear();
            this.full.clear();
        }
    }
}
