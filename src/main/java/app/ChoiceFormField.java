/*
 * Narrows the inherited choice list to ChoiceFormElement by casting the list returned by the
 * superclass getChoices.
 */
package app;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public abstract class ChoiceFormField extends BaseFormField {
    ChoiceFormField(int i, NativeFormField nativeFormField) {
        super(i, nativeFormField);
    }

    @Override
    public List<? extends ChoiceFormElement> getChoices() {
        return (List<? extends ChoiceFormElement>) super.getChoices();
    }
}
