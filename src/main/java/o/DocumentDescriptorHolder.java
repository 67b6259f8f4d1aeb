/*
 * Holds one DocumentDescriptor in a final field, passing it and its name to ik.a before storing
 * it.
 */
package o;

import com.pspdfkit.internal.ik;
import com.pspdfkit.ui.DocumentDescriptor;

public class DocumentDescriptorHolder {
    public final DocumentDescriptor documentDescriptor;

    public DocumentDescriptorHolder(final DocumentDescriptor documentDescriptor) {
        ik.a(documentDescriptor, "documentDescriptor");
        this.documentDescriptor = documentDescriptor;
    }
}
