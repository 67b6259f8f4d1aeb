/*
 * Wraps a NativeFormField, copying its type, name, FQN and alternate name at construction.
 * formFieldInfo fetches the flag sets and the form control from the native field on first use and
 * caches them in this wrapper. Its setters write through to the native field only when the new set
 * differs from the cached one. The choices list is assigned by code in the same package. Equality
 * and hashing depend only on the field index and the FQN.
 */
package app;

import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.eg;
import com.pspdfkit.internal.fd;
import com.pspdfkit.internal.jni.NativeFormChoiceFlags;
import com.pspdfkit.internal.jni.NativeFormControl;
import com.pspdfkit.internal.jni.NativeFormField;
import com.pspdfkit.internal.jni.NativeFormFlags;
import com.pspdfkit.internal.jni.NativeFormTextFlags;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class FormFieldWrapper {
    public final String alternateName;
    /**
     * Null until assigned, in which case getChoices returns an empty list and getFirstChoice
     * throws.
     */
    List<? extends FormElement> choices;
    private EnumSet<NativeFormChoiceFlags> choiceFlags;
    private final int fieldIndex;
    /**
     * The three flag getters lock on this anonymous object, while getNativeFormControl locks on
     * the enclosing wrapper.
     */
    public final fd formFieldInfo = new fd() {
        @Override
        public final EnumSet<NativeFormChoiceFlags> getChoiceFlags() {
            EnumSet<NativeFormChoiceFlags> enumSet;
            synchronized (this) {
                // Only the first call queries the native field. Later calls return the same cached
                // EnumSet, so every caller shares one instance.
                if (FormFieldWrapper.this.choiceFlags == null) {
                    FormFieldWrapper.this.choiceFlags = getNativeFormField().getChoiceFlags();
                }
                enumSet = FormFieldWrapper.this.choiceFlags;
            }
            return enumSet;
        }

        @Override
        public final EnumSet<NativeFormFlags> getFlags() {
            EnumSet<NativeFormFlags> enumSet;
            synchronized (this) {
                if (FormFieldWrapper.this.flags == null) {
                    FormFieldWrapper.this.flags = getNativeFormField().getFlags();
                }
                enumSet = FormFieldWrapper.this.flags;
            }
            return enumSet;
        }

        @Override
        public final NativeFormControl getNativeFormControl() {
            NativeFormControl control;
            // The lock is the wrapper itself, so only one NativeFormControl is created per wrapper
            // even with concurrent callers.
            synchronized (FormFieldWrapper.this) {
                if (FormFieldWrapper.this.nativeFormControl == null) {
                    FormFieldWrapper.this.nativeFormControl = NativeFormControl.create(FormFieldWrapper.this.nativeFormField);
                }
                control = FormFieldWrapper.this.nativeFormControl;
            }
            return control;
        }

        @Override
        public final NativeFormField getNativeFormField() {
            return FormFieldWrapper.this.nativeFormField;
        }

        @Override
        public final EnumSet<NativeFormTextFlags> getTextFlags() {
            EnumSet<NativeFormTextFlags> enumSet;
            synchronized (this) {
                if (FormFieldWrapper.this.textFlags == null) {
                    FormFieldWrapper.this.textFlags = getNativeFormField().getTextFlags();
                }
                enumSet = FormFieldWrapper.this.textFlags;
            }
            return enumSet;
        }

        @Override
        public final void setChoiceFlags(EnumSet<NativeFormChoiceFlags> enumSet) {
            synchronized (this) {
                EnumSet<NativeFormChoiceFlags> choiceFlags = getChoiceFlags();
                // When the sets are equal, the native field is not touched.
                if (!enumSet.equals(choiceFlags)) {
                    // The cached set is updated in place rather than replaced, so sets handed out
                    // earlier see the new flags before the native field is updated.
                    choiceFlags.clear();
                    choiceFlags.addAll(enumSet);
                    getNativeFormField().setChoiceFlags(enumSet);
                }
            }
        }

        @Override
        public final void setFlags(EnumSet<NativeFormFlags> enumSet) {
            synchronized (this) {
                EnumSet<NativeFormFlags> flags = getFlags();
                if (!enumSet.equals(flags)) {
                    flags.clear();
                    flags.addAll(enumSet);
                    getNativeFormField().setFlags(enumSet);
                }
            }
        }

        @Override
        public final void setTextFlags(EnumSet<NativeFormTextFlags> enumSet) {
            synchronized (this) {
                EnumSet<NativeFormTextFlags> textFlags = getTextFlags();
                if (!enumSet.equals(textFlags)) {
                    textFlags.clear();
                    textFlags.addAll(enumSet);
                    getNativeFormField().setTextFlags(enumSet);
                }
            }
        }
    };
    private EnumSet<NativeFormFlags> flags;
    public final String fqn;
    private final NativeFormField nativeFormField;
    private NativeFormControl nativeFormControl;
    public final String name;
    private EnumSet<NativeFormTextFlags> textFlags;
    public final FormType type;

    FormFieldWrapper(int i, NativeFormField field) {
        this.nativeFormField = field;
        this.fieldIndex = i;
        // The native type is converted once here; these fields do not follow later changes to the
        // native field.
        this.type = eg.a(field.getType());
        this.name = field.getName();
        this.fqn = field.getFQN();
        field.getMappingName();
        this.alternateName = field.getAlternateFieldName();
    }

    public FormElement getFirstChoice() {
        List<? extends FormElement> list = this.choices;
        // The IllegalStateException covers both cases, an unset list and an empty list.
        if (list == null || list.size() <= 0) {
            throw new IllegalStateException("Form field has no elements!");
        }
        return this.choices.get(0);
    }

    public List<? extends FormElement> getChoices() {
        List<? extends FormElement> list = this.choices;
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FormFieldWrapper)) {
            return false;
        }
        FormFieldWrapper formFieldWrapper = (FormFieldWrapper) obj;
        // Name, type and flags play no part in equality; a matching index and FQN are enough. Both
        // this method and hashCode rely on the FQN being non-null.
        return this.fieldIndex == formFieldWrapper.fieldIndex && this.fqn.equals(formFieldWrapper.fqn);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal wrappers hash alike; for an FQN hash h and
        // index 3, the result is 31*h + 3.
        return (31 * this.fqn.hashCode()) + this.fieldIndex;
    }
}
