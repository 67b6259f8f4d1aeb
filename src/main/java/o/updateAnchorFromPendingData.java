/*
 * Turns every remaining cursor row into one setSpanSizeLookup value built from columns 1 to 3 and
 * returns them as a list. An empty cursor gives an empty list.
 */
package o;

import android.database.Cursor;
import android.util.Base64;

import androidx.camera.core.impl.CameraCaptureMetaData;

import java.util.ArrayList;
import java.util.List;

public final class updateAnchorFromPendingData implements fixLayoutEndGap.read {
    @Override // o.fixLayoutEndGap.read
    public final Object write(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList arrayList = new ArrayList();
        while (cursor.moveToNext()) {
            setSpanSizeLookup.IconCompatParcelizer builder = setSpanSizeLookup.write().IconCompatParcelizer(cursor.getString(1)).RemoteActionCompatParcelizer(CameraCaptureMetaData.AudioAttributesCompatParcelizer(cursor.getInt(2)));
            String string = cursor.getString(3);
            // Column 3 holds Base64 text decoded with default flags, and a null column stays null.
            arrayList.add(builder.read(string == null ? null : Base64.decode(string, 0)).IconCompatParcelizer());
        }
        return arrayList;
    }
}
