/*
 * Describes a PDF hide action: whether to hide, and which targets. Each v1 target is identified
 * either by a name string or, when that string is empty, by an integer id. loadTargets resolves
 * these targets against an open document into a list of annotations, using form field name
 * matching and one bulk id lookup, and wraps the list in a single-item Observable. A cached list,
 * set only through setResolvedTargets, skips that work.
 */
package app;

import android.text.TextUtils;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.v1;

import io.reactivex.Observable;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class HideAction extends BaseAction {

    public final boolean shouldHide;
    public final List<v1> targets;

    /**
     * resolveTargets returns this as-is when it is non-null. resolveTargets never writes it
     * itself.
     */
    private List<PdfAnnotation> resolvedTargets;

    @Override
    public ActionType getType() {
        return ActionType.HIDE;
    }

    public HideAction(List<v1> targets, boolean shouldHide, List<BaseAction> nextActions) {
        super(nextActions);
        this.shouldHide = shouldHide;
        this.targets = targets;
    }

    private AnnotationsSource resolveTargets(DocumentHandle documentHandle) throws Exception {
        // Only the cache check is locked. The resolution below runs outside the lock and may run
        // concurrently.
        synchronized(this) {
            if(this.resolvedTargets != null) {
                return Observable.just(this.resolvedTargets);
            }
        }

        List<v1> sizedTargets = this.targets;
        // The HashSet drops duplicates but loses target order. For example, a field matched by
        // both its name and its full name is added once.
        HashSet resolved = new HashSet<>(sizedTargets.size());
        // When this flag is false, named targets contribute nothing and only id targets are
        // resolved.
        boolean isIgnoreSearch = uf.j().i();
        List<v1> idTargets = this.targets;
        AbstractCollection<Integer> aids = new HashSet<>(idTargets.size());
        for(v1 target: this.targets) {
            String name = target.a();
            if(TextUtils.isEmpty(name)) {
                aids.add(target.c());
            }
            else if(isIgnoreSearch) {
                for(FormField field: documentHandle.getFormProvider().getFormFields()) {
                    if(field.getFormInfo().name.equalsIgnoreCase(name) || field.getFormInfo().fullName.equalsIgnoreCase(name) || field.getName().equalsIgnoreCase(name) || field.getFullyQualifiedName().equalsIgnoreCase(name)) {
                        resolved.add(field.annotation);
                    }
                }
            }
        }

        // Ids are gathered first so that all id targets are fetched in one provider call.
        if(!aids.isEmpty()) {
            resolved.addAll(documentHandle.getAnnotationProvider().getAnnotations(aids));
        }

        return Observable.just(new ArrayList(resolved));
    }

    /**
     * Equality and the hash use only shouldHide and targets. The cache and the next actions are
     * ignored.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof HideAction)) {
            return false;
        }
        return this.shouldHide == ((HideAction)o).shouldHide && Objects.equals(this.targets, ((HideAction)o).targets);
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.shouldHide, this.targets});
    }

    @Override
    public String toString() {
        return "HideAction{shouldHide=" + this.shouldHide + ", targets=" + this.targets + '}';
    }

    public static void setResolvedTargets(HideAction action, List targets) {
        action.resolvedTargets = targets;
    }

    /**
     * Lets callers without a throws clause resolve targets. Any checked exception propagates
     * unchanged.
     */
    public static AnnotationsSource loadTargets(HideAction action, DocumentHandle documentHandle) {
        try {
            return action.resolveTargets(documentHandle);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
