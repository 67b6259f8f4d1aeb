package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo

/**
* Jackson type holder for [NoteParentInfo].
*/
internal class NoteParentInfoType() : TypeReference<NoteParentInfo>()
