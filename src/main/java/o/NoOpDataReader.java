/*
 * On each click, toggles the controller's checkbox by passing the inverse of its current checked
 * state to setChecked, with true as the second argument.
 */
package o;

import android.view.View;

public final class NoOpDataReader implements View.OnClickListener {

    private ToggleController toggler;

    @Override
    public final void onClick(View v) {

        ToggleController toggler = this.toggler;
        toggler.setChecked(!toggler.checkBox.isChecked(), true);
    }

    public NoOpDataReader(ToggleController controller) {
        toggler = controller;
    }
}
