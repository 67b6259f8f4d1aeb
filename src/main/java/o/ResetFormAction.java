package o;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.v;

import java.util.List;
import java.util.Objects;

/**
 * Form action of type {@link ActionType#RESET_FORM}.
 */
public final class ResetFormAction extends FormAction {

  /**
   * Whether the given form fields are excluded.
   */
  public final boolean excludeFormFields;

  @Override
  public final ActionType getActionType() {
    return ActionType.RESET_FORM;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ResetFormAction)) {
      return false;
    }
    // Two actions are equal only if the base fields, such as form field names and sub-actions,
    // match as well.
    if (!super.equals(o)) {
      return false;
    }
    ResetFormAction that = (ResetFormAction) o;
    // The flag decides whether the listed fields are reset or all other fields are.
    return excludeFormFields == that.excludeFormFields;
  }

  @Override
  public final int hashCode() {
    // The base hash is included, so equal instances hash the same.
    return Objects.hash(super.hashCode(), excludeFormFields);
  }

  @Override
  public final String toString() {
    final StringBuilder result = v.a("ResetFormAction{").append(super.toString());
    result.append(", excludeFormFields=").append(excludeFormFields);
    return result.append('}').toString();
  }

  /**
   * Creates action.
   *
   * @param formFields         The names of the form fields for this action.
   * @param excludeFormFields  Whether the given form fields are excluded.
   * @param subActions         The actions following this action.
   */
  public ResetFormAction(final List<String> formFields, final boolean excludeFormFields,
                  final List<Action> subActions) {
    super(formFields, subActions);

    this.excludeFormFields = excludeFormFields;
  }
}
