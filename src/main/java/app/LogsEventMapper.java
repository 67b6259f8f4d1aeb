/*
 * Resolves text from Android resource IDs against a context, either plain, filled from format
 * arguments, or picked by a quantity for plural forms.
 */
package app;

import android.content.Context;

public interface LogsEventMapper {

    String getString(
            Context context,
            int resourceId
    );


    String getFormattedString(
            Context context,
            int resourceId,
            Object... formatArgs
    );


    String getQuantityString(
            Context context,
            int resourceId,
            int quantity,
            Object... formatArgs
    );
}
