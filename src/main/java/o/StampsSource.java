/*
 * Stamp provider that also supplies the items shown in a stamp picker, together with a Picker
 * builder type.
 */
package o;

import com.pspdfkit.annotations.stamps.StampPickerItem;

import java.util.List;

public interface StampsSource extends StampProvider {

    interface Picker extends StampProvider.Builder<Picker> {
    }

    List<StampPickerItem> getStampsForPicker();
}
