/*
 * Checks the JSON mapping of notes through the app's shared object mapper in both directions.
 * Reading picks a text or image subclass for each element from its type field. Converting a built
 * note back to a map writes the snake_case keys and the element's type.
 */
package com.prirero.android.parth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.notes.model.NoteDocument;
import com.prirero.android.utils.ObjectMapperFactory;

import org.junit.Test;

import java.util.Map;

import o.NoteDocumentReference;

public class NoteDocumentTest {

    @Test
    public void readsTextAndImageElementsByType() throws Exception {
        ObjectMapper mapper = ObjectMapperFactory.getObjectMapper();
        // The JSON uses unquoted names, single quotes and an unknown field, so the shared mapper
        // must accept these and ignore unknown properties for the read to pass.
        String json = "{parent_doc_id:'session-1', unknown: 1, elements:["
                + "{type:'text', text:'Hello'},"
                + "{type:'image', url:'file:///photo.jpg', timestamp: 12}]}";

        // The target type comes from this type reference rather than from a class literal.
        NoteDocument note = mapper.readValue(json, new NoteDocumentReference());

        assertEquals("session-1", note.getParentDocId());
        assertEquals(2, note.getNoteElements().size());
        NoteDocument.NoteElement text = note.getNoteElements().get(0);
        assertTrue(text instanceof NoteDocument.TextNoteElement);
        assertEquals(NoteDocument.NoteElement.Type.TEXT, text.getType());
        assertEquals("Hello", ((NoteDocument.TextNoteElement) text).getText());
        NoteDocument.ImageNoteElement image = (NoteDocument.ImageNoteElement) note.getNoteElements().get(1);
        assertEquals("file:///photo.jpg", image.getUrl());
        // The timestamp 12 in the JSON is read as a long.
        assertEquals(12L, image.getTimestamp());
    }

    @Test
    public void savedNoteIsWrittenWithTheElementTypes() {
        // The note is built in code, with the element's type set explicitly before the note is
        // converted.
        NoteDocument note = new NoteDocument();
        note.setParentDocId("session-1");
        NoteDocument.TextNoteElement text = new NoteDocument.TextNoteElement();
        text.setType(NoteDocument.NoteElement.Type.TEXT);
        text.setText("Hi");
        note.getNoteElements().add(text);

        // NoteEditorPresenter.saveDocument hands the note to the save app script as a map
        Map<?, ?> data = ObjectMapperFactory.getObjectMapper().convertValue(note, Map.class);

        assertEquals("session-1", data.get("parent_doc_id"));
        // The elements list becomes a list of maps; the first one holds "text" under "type" and
        // the typed words under "text".
        Map<?, ?> element = (Map<?, ?>) ((java.util.List<?>) data.get("elements")).get(0);
        assertEquals("text", element.get("type"));
        assertEquals("Hi", element.get("text"));
    }
}
