/*
 * Base for hierarchy nodes that point to one annotation by its integer id. Equality and hashing
 * use only that id, so two references with different hierarchies or subclasses compare equal.
 * fetchFirst turns the id into an asynchronous single-annotation lookup through the document's
 * annotation provider.
 */
package o;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class AnnotationReference extends HierarchyNode {
    private final int annotationId;

    public AnnotationReference(int annotationId, List<HierarchyNode> hierarchy) {
        super(hierarchy);
        this.annotationId = annotationId;
    }

    /**
     * Matches any AnnotationReference subclass with the same id; the hierarchy passed to the
     * constructor plays no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof AnnotationReference)) {
            return false;
        } else {
            AnnotationReference other = (AnnotationReference)obj;
            return this.annotationId == other.annotationId;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.annotationId});
    }

    public final int getAnnotationId() {
        return this.annotationId;
    }

    /**
     * Requests a one-element id list, flattens the returned lists into single annotations and
     * keeps the first one; the Maybe completes empty when none comes back.
     */
    public final MaybeElement<DocumentAnnotation> fetchFirst(DocumentHandle handle) {
        return handle.getAnnotationProvider().getAnnotationsAsync(Collections.singletonList(this.annotationId)).flatMapIterable((it) -> {
            return it;
        }).firstElement();
    }
}
