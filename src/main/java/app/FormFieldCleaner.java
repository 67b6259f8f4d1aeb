/*
 * Two-method interface for something that may be able to clear a form field: a capability check
 * and the clearing action, both returning a boolean.
 */
package app;

public interface FormFieldCleaner {

    boolean canClearFormField();

    boolean clearFormField();
}
