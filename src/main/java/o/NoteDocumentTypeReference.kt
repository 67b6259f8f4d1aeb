package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

/**
 * Jackson type holder for [NoteDocument].
 * Subclassing captures NoteDocument as the target type for Jackson deserialization.
 */
class NoteDocumentTypeReference : TypeReference<NoteDocument>()
