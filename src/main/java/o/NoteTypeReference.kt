/*
 * Another empty TypeReference subclass that fixes NoteDocument as Jackson's deserialization
 * target.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteTypeReference : TypeReference<NoteDocument>()
