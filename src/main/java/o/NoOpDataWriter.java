/*
 * Builds and caches renderers for each page's annotations that pass kk.n, and notifies a change
 * when such annotations are created or removed or when z-order changes. getRenderables reuses and
 * refreshes a cached renderer that holds the same annotation instance, otherwise creates one by
 * annotation type, and releases cached renderers that are not returned this time. Both drawables
 * come from the decoration built in the constructor. Without a fill drawable, nothing is rendered.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.kk;

import java.util.ArrayList;
import java.util.List;

public class NoOpDataWriter extends BaseAnnotationManager implements AnnotationChangeNotifier.Listener {
    private final PayloadDecoration decoration;
    private final Drawable fillDrawable;
    private final Drawable strokeDrawable;
    /**
     * Maps a page index to the renderers returned for it last time. It stores a copy of the
     * result, so callers changing the returned list do not alter the cache.
     */
    private final LifecycleCamera<List<AnnotationRenderer>> readersCache = new LifecycleCamera<>();

    @Override
    public final List<? extends Renderable> getRenderables(DocumentHandle documentHandle, int page) {
        // Locked on this, so two calls cannot both read a page's cached list and then replace it.
        synchronized (this) {
            ArrayList<Renderable> renderables = new ArrayList<>();
            if (this.fillDrawable == null) {
                return renderables;
            }
            // Null for a page not rendered before; findReader and the release step both accept
            // null.
            List<AnnotationRenderer> oldReaders = this.readersCache.get(page);
            for (PageAnnotation annotation : documentHandle.getAnnotationProvider().getAnnotations(page)) {
                if (kk.n(annotation)) {
                    // Matching is by reference, so if an annotation object is replaced by an equal
                    // one, it gets a new renderer.
                    AnnotationRenderer reader = findReader(oldReaders, annotation);
                    if (reader == null) {
                        // Order matters: an annotation with instant comments gets a
                        // stroke-drawable prefix renderer whatever its type, and ink, polygon and
                        // polyline are checked before the markup test. A type with no branch
                        // leaves reader null and is not rendered.
                        if (annotation.commentsInfo.hasInstantComments()) {
                            reader = new PrefixRenderer(this.strokeDrawable, annotation, this.decoration);
                        } else if (annotation.getType() == AnnotationType.INK || annotation.getType() == AnnotationType.POLYGON || annotation.getType() == AnnotationType.POLYLINE) {
                            reader = new InkRenderer(this.fillDrawable, annotation, this.decoration);
                        } else if (annotation instanceof MarkupAnnotation) {
                            reader = new PrefixRenderer(this.fillDrawable, annotation, this.decoration);
                        } else if (annotation.getType() == AnnotationType.LINE) {
                            reader = new LineRenderer(this.fillDrawable, annotation, this.decoration);
                        } else if (annotation.getType() == AnnotationType.SQUARE || annotation.getType() == AnnotationType.CIRCLE) {
                            reader = new ShapeRenderer(this.fillDrawable, annotation, this.decoration);
                        } else if (annotation.getType() == AnnotationType.STAMP) {
                            reader = new StampRenderer(this.fillDrawable, annotation, this.decoration);
                        }
                    } else {
                        reader.refresh();
                    }
                    if (reader != null) {
                        renderables.add(reader);
                    }
                }
            }
            if (oldReaders != null) {
                // What remains are old renderers not returned this time, such as those whose
                // annotations are gone or no longer pass kk.n; each is released.
                oldReaders.removeAll(renderables);
                for (AnnotationRenderer oldReader : oldReaders) {
                    oldReader.release();
                }
            }
            this.readersCache.put(page, new ArrayList(renderables));
            return renderables;
        }
    }

    @Override
    public void onAnnotationCreated(PageAnnotation annotation) {
        if (kk.n(annotation)) {
            notifyChanged();
        }
    }

    /**
     * Updates send no notification; a reused renderer is refreshed on the next getRenderables call
     * instead.
     */
    @Override
    public void onAnnotationUpdated(PageAnnotation annotation) {
    }

    @Override
    public void onAnnotationRemoved(PageAnnotation annotation) {
        if (kk.n(annotation)) {
            notifyChanged();
        }
    }

    @Override
    public void onAnnotationZOrderChanged(int pageIndex, List<PageAnnotation> list, List<PageAnnotation> list2) {
        // Notifies without filtering the listed annotations through kk.n.
        notifyChanged();
    }

    public NoOpDataWriter(Context context) {
        this.decoration = new PayloadDecoration(context);
        this.fillDrawable = ColorResolver.getDrawable(context, this.decoration.fillDecoration);
        this.strokeDrawable = ColorResolver.getDrawable(context, this.decoration.strokeDecoration);
    }

    /**
     * Linear search by reference. Returns null for a null list or when nothing matches.
     */
    private static AnnotationRenderer findReader(List<AnnotationRenderer> old, PageAnnotation annotation) {
        if (old == null) {
            return null;
        }
        for (AnnotationRenderer renderer : old) {
            if (renderer.annotation == annotation) {
                return renderer;
            }
        }
        return null;
    }
}
