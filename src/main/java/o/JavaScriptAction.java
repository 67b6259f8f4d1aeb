/*
 * Annotation action that carries a script string, reports the JAVASCRIPT type, and bases its
 * equality and hash code on the script alone.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class JavaScriptAction extends AnnotationAction
{
    public final String script;
    
    public JavaScriptAction(final String s, final List<AnnotationAction> list) {
        super(list);
        String script = s;
        // A null script becomes the empty string, so equals and hashCode never call methods on
        // null.
        if (s == null) {
            script = "";
        }
        this.script = script;
    }
    
    @Override
    public final ActionType getType() {
        return ActionType.JAVASCRIPT;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JavaScriptAction)) {
            return false;
        }
        final JavaScriptAction javaScriptAction = (JavaScriptAction)o;
        // The action list passed to super is not compared, so two actions with the same script but
        // different lists are equal.
        return this.script.equals(javaScriptAction.script);
    }
    
    @Override
    public final int hashCode() {
        return this.script.hashCode();
    }
}
