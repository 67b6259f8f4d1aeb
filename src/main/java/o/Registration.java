/*
 * Work registration whose builder sets the input merger class name to OverwritingInputMerger and
 * builds a Registration from the builder's tag, label and enabled fields.
 */
package o;

import androidx.work.OverwritingInputMerger;

public final class Registration extends BaseRegistration {

    Registration(Builder builder) {
        super(builder.tag, builder.label, builder.enabled);
    }

    public static final class Builder extends BaseRegistration.Builder {

        public Builder(Class workerClass) {
            super(workerClass);
            label.inputMergerClassName = OverwritingInputMerger.class.getName();
        }

        /**
         * Returns this builder so inherited setters can chain.
         */
        @Override
        final BaseRegistration.Builder self() {
            return this;
        }

        @Override
        final BaseRegistration build() {
            return new Registration(this);
        }
    }
}
