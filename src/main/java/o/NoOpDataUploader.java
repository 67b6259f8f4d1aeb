/*
 * Contract for exposing a view, setting a state on an item view, and uploading with network info.
 */
package o;

import android.view.View;

public interface NoOpDataUploader {
    View getView();

    void setItemState(View view, String value, boolean state);

    void upload(MobileNetworkInfo networkInfo);
}
