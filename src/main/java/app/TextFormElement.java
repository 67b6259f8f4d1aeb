/*
 * Text form element whose getters read the wrapped TextFieldModel's form field: text comes from
 * the native field's editing contents, and each boolean tests one native text flag.
 */
package app;

import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.jni.NativeFormTextFlags;

public class TextFormElement extends FormElementBase {
  TextFormElement(TextFieldModel annotation, FormResources resources) {
    super(annotation, resources);
  }

  public final String getText() {
    return ((TextFieldModel) super.getField()).formField.getNativeFormField().getEditingContents();
  }

  /**
   * Scrolling and spell check are on unless their DO_NOT flags are set, so these two negate the
   * flag test, unlike password and multi-line.
   */
  public final boolean isScrollable() {
    return !((TextFieldModel) super.getField()).formField.getTextFlags().contains(NativeFormTextFlags.DO_NOT_SCROLL);
  }

  public final boolean isPassword() {
    return ((TextFieldModel) super.getField()).formField.getTextFlags().contains(NativeFormTextFlags.PASSWORD);
  }

  public final boolean isSpellCheckEnabled() {
    return !((TextFieldModel) super.getField()).formField.getTextFlags().contains(NativeFormTextFlags.DO_NOT_SPELL_CHECK);
  }

  public final boolean isMultiLine() {
    return ((TextFieldModel) super.getField()).formField.getTextFlags().contains(NativeFormTextFlags.MULTI_LINE);
  }

  @Override
  public final FormType getType() {
    return FormType.TEXT;
  }

  public final TextFieldModel getHosts() {
    return (TextFieldModel) super.getField();
  }
}
