/*
 * Builds a table from the ordinal of each NavFragment.DecorationType constant to a fixed case
 * number from 1 to 3, so switches on the enum work with stable numbers whatever order the
 * constants have. Constants not listed keep the default 0.
 */
package o;

import com.prirero.android.fragments.NavFragment;

// Maps each decoration type to its case index in switch statements.
final class DecorationTypeMapping {
    static final int[] $SwitchMap$com$prirero$android$fragments$NavFragment$DecorationType = new int[NavFragment.DecorationType.values().length];

    static {
        // Each assignment is guarded on its own: if a constant is missing from the enum at
        // runtime, the NoSuchFieldError is swallowed and the remaining entries are still filled.
        try {
            $SwitchMap$com$prirero$android$fragments$NavFragment$DecorationType[NavFragment.DecorationType.IndexedDecoration.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$prirero$android$fragments$NavFragment$DecorationType[NavFragment.DecorationType.GroupedDecoration.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$prirero$android$fragments$NavFragment$DecorationType[NavFragment.DecorationType.PlainDecoration.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
