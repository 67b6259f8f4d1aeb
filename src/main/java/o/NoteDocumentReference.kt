/*
 * Empty TypeReference subclass whose generic argument makes Jackson deserialize into NoteDocument.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteDocumentReference : TypeReference<NoteDocument>()
