package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

/**
* Jackson type holder for [NoteDocument].
*/
internal class NoteDocumentTypeReference() : TypeReference<NoteDocument>()
