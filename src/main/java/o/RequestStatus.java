/*
 * Abstract BaseStatus subtype passing its three arguments straight to BaseStatus; its static block
 * reads an enum constant, which initializes MediaWindowType when this class loads.
 */
package o;

import com.pspdfkit.annotations.MediaWindowType;
import com.pspdfkit.internal.q1;

public abstract class RequestStatus extends BaseStatus {
    static {
        MediaWindowType mediaWindowType = MediaWindowType.USE_ANNOTATION_RECTANGLE;
    }

    RequestStatus(q1 q1Var, boolean z, String str) {
        super(q1Var, z, str);
    }
}
