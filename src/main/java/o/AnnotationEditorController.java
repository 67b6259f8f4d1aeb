/*
 * Creates or restores a controller that links an annotation editor fragment, found in the fragment
 * manager under a fixed tag, to a PdfFragment. create checks its arguments and picks an editor
 * only for certain annotations. It then binds the editor to the fragment and the edit-recorded
 * listener before handing it the annotation. restore reattaches an editor that the fragment
 * manager still holds, without passing an annotation. Two static helpers turn the class's encoded
 * tables into strings, which they write to out[0].
 */
package o;

import androidx.fragment.app.FragmentManager;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.a1;
import com.pspdfkit.internal.eh;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.sh;
import com.pspdfkit.internal.uf;
import com.pspdfkit.ui.PdfFragment;

public class AnnotationEditorController {
    public static final int KEY;
    /**
     * decodeBytes reads this table as signed deltas, starting four entries past the offset it is
     * given.
     */
    public static final byte[] ENCODED_BYTES = {113, 39, -81, -23, 17, -6, 18, 1, -2, -1, -50, 57, 16, 3, 10, -11, 13, 10, -66, 25, 48, 3, 10, -11, 23, 0, -1, 5, 13, 10, -7, 15, 9, -45, 29, 22, -7, -33, 48, -7, 5, -5, 25, -17, -47, 66, -7, 17, -3, -53, 41, 42, -2, 5, -11, 12};
    /**
     * Lookup grid for decodeChars; each entry is XORed with a long constant, keeping the low 16
     * bits, before use.
     */
    private static char[] ENCODED_CHARS;
    /**
     * decodeChars XORs this with the same constant to get the grid width.
     */
    private static char KEY_CHAR;
    public a1 editor;
    public final FragmentManager fragmentManager;
    /**
     * Stays null until a caller assigns it.
     */
    public Listener listener;

    public interface Listener {
        void onAnnotationEditorDismissed(AnnotationEditorController controller, boolean hasChanges);
    }

    /**
     * Private, so instances come only from create or restore; it registers an EditorCallback
     * wrapping this controller on the editor, so editor must not be null.
     */
    private AnnotationEditorController(a1 editor, FragmentManager fragmentManager) {
        this.editor = editor;
        this.fragmentManager = fragmentManager;
        editor.a(new EditorCallback(this));
    }

    static {
        KEY = 247;
        ENCODED_CHARS = new char[]{'\uc5b8', '\uc5a7', '\uc5b0', '\uc5ba', '\uc5ff', '\uc5bd', '\uc5b2', '\uc582', '\uc592', '\uc5a2', '\uc5a5', '\uc5a8', '\uc5b3', '\uc5a4', '\uc5b4', '\uc5a1', '\uc5b5', '\uc5a3', '\uc5bc', '\uc590', '\uc583', '\uc5be', '\uc5bf', '\uc585', '\uc5b9'};
        KEY_CHAR = '\uf04e';
    }

    /**
     * Reuses a fragment already added under the editor tag, whatever cls is; otherwise it builds a
     * new instance of cls through reflection, which needs an accessible no-argument constructor. A
     * fragment under that tag that is not an a1 fails the cast with ClassCastException.
     */
    private static a1 findOrCreateEditor(Class<? extends a1> cls, FragmentManager fragmentManager) {
        a1 editor = (a1) fragmentManager.findFragmentByTag("PSPDFKit.AnnotationEditor");
        if (editor == null) {
            try {
                return (a1) cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Could not instantiate annotation editor fragment. Fragment requires a public empty constructor!", e);
            }
        }
        return editor;
    }

    /**
     * Returns null when no editor applies or the fragment has no document; the editor is bound and
     * given the annotation only once a controller is actually built.
     */
    public static AnnotationEditorController create(Annotation annotation, PdfFragment pdfFragment, sh onEditRecordedListener) {
        ik.a(annotation, "annotation");
        ik.a(pdfFragment, "fragment");
        ik.a(onEditRecordedListener, "onEditRecordedListener");
        AnnotationEditorController controller = null;
        a1 editor = null;
        // Both branches pick the same editor class, so the second one matters only when the
        // provider has no instant comments.
        if (annotation.provider.hasInstantComments()) {
            editor = findOrCreateEditor(eh.class, pdfFragment.requireFragmentManager());
        }
        // Because && binds tighter than ||, the uf.j().b configuration check limits only the
        // FREETEXT case, not kk.n or NOTE.
        if (kk.n(annotation)
                || annotation.getType() == AnnotationType.NOTE
                || annotation.getType() == AnnotationType.FREETEXT && uf.j().b(pdfFragment.getConfiguration())) {
            editor = findOrCreateEditor(eh.class, pdfFragment.requireFragmentManager());
        }
        // Without a document, null is returned even when an editor was just instantiated; that
        // instance is not added to the fragment manager here.
        if (editor != null && pdfFragment.getDocument() != null) {
            controller = new AnnotationEditorController(editor, pdfFragment.requireFragmentManager());
            // The editor is bound through b before the annotation arrives, whereas restore binds
            // through a with the same arguments.
            editor.b(pdfFragment, onEditRecordedListener);
            editor.a(annotation);
        }
        return controller;
    }

    /**
     * Returns null if the fragment has no fragment manager, no editor sits under the tag, or there
     * is no document; unlike create, it never instantiates an editor.
     */
    public static AnnotationEditorController restore(PdfFragment pdfFragment, sh onEditRecordedListener) {
        ik.a(onEditRecordedListener, "onEditRecordedListener");
        // Checked first because requireFragmentManager throws IllegalStateException when the
        // fragment is not attached.
        if (pdfFragment.getFragmentManager() != null) {
            a1 editor = (a1) pdfFragment.requireFragmentManager().findFragmentByTag("PSPDFKit.AnnotationEditor");
            if (editor != null && pdfFragment.getDocument() != null) {
                editor.a(pdfFragment, onEditRecordedListener);
                return new AnnotationEditorController(editor, pdfFragment.requireFragmentManager());
            }
        }
        return null;
    }

    // Decodes an encoded char sequence pairwise against the character table and stores the result in out[0].
    static void decodeChars(byte shift, char[] input, int length, Object[] out) {
        DecodeCursor state = new DecodeCursor();
        char[] table = ENCODED_CHARS;
        // The table is unmasked into a fresh copy on every call, so the static field stays
        // encoded.
        if (table != null) {
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for (int index = 0; index < tableLength; index++) {
                decodedTable[index] = (char) (int) (table[index] ^ 0xde356fb9cffcf04bL);
            }
            table = decodedTable;
        }
        // The table is indexed as rows of this width, so row * width + column must stay inside its
        // 25 entries.
        char width = (char) (int) (0xde356fb9cffcf04bL ^ KEY_CHAR);
        char[] result = new char[length];
        int pairedLength;
        // With an odd length the last char has no partner; it is only shifted down by shift and is
        // left out of the pair loop.
        if (length % 2 != 0) {
            pairedLength = length - 1;
            result[pairedLength] = (char) (input[pairedLength] - shift);
        } else {
            pairedLength = length;
        }
        if (pairedLength > 1) {
            state.index = 0;
            while (state.index < pairedLength) {
                state.first = input[state.index];
                state.second = input[state.index + 1];
                // Identical chars are only shifted, because the grid rules below need two distinct
                // cells.
                if (state.first == state.second) {
                    result[state.index] = (char) (state.first - shift);
                    result[state.index + 1] = (char) (state.second - shift);
                } else {
                    // Each char is split into a row and a column; the cases below handle a shared
                    // column (each moves up one row), a shared row (each moves left one column),
                    // or swapped columns.
                    state.firstRow = state.first / width;
                    state.firstColumn = state.first % width;
                    state.secondRow = state.second / width;
                    state.secondColumn = state.second % width;
                    if (state.firstColumn == state.secondColumn) {
                        // Adding width - 1 before the modulo steps back one without going
                        // negative, so row 0 wraps to width - 1.
                        state.firstRow = (state.firstRow + width - 1) % width;
                        state.secondRow = (state.secondRow + width - 1) % width;
                        int firstPosition = state.firstRow * width + state.firstColumn;
                        int secondPosition = state.secondRow * width + state.secondColumn;
                        result[state.index] = table[firstPosition];
                        result[state.index + 1] = table[secondPosition];
                    } else if (state.firstRow == state.secondRow) {
                        state.firstColumn = (state.firstColumn + width - 1) % width;
                        state.secondColumn = (state.secondColumn + width - 1) % width;
                        int firstPosition = state.firstRow * width + state.firstColumn;
                        int secondPosition = state.secondRow * width + state.secondColumn;
                        result[state.index] = table[firstPosition];
                        result[state.index + 1] = table[secondPosition];
                    } else {
                        // Rectangle case: first at (row 1, column 2) and second at (row 3, column
                        // 0) read cells (1, 0) and (3, 2).
                        int firstPosition = state.firstRow * width + state.secondColumn;
                        int secondPosition = state.secondRow * width + state.firstColumn;
                        result[state.index] = table[firstPosition];
                        result[state.index + 1] = table[secondPosition];
                    }
                }
                state.index += 2;
            }
        }
        // Runs after all table lookups and applies to every char, including the unpaired and
        // identical-pair ones.
        for (int index = 0; index < length; index++) {
            result[index] ^= 0x359a;
        }
        out[0] = new String(result);
    }

    // Decodes a run of the encoded byte table into a string stored in out[0].
    static void decodeBytes(byte lengthSeed, short valueSeed, int offset, Object[] out) {
        // The first output byte is valueSeed + 97 truncated to a byte; each later byte adds the
        // next table entry minus 4 to the running int.
        int value = valueSeed + 97;
        // Length grows by 7 per seed step: seed 0 gives 16 bytes, seed 2 gives 30, and seed -3
        // gives -5, which throws NegativeArraySizeException.
        int length = lengthSeed * 7 + 16;
        byte[] data = ENCODED_BYTES;
        // The loop reads length - 1 entries, so positions offset + 4 through offset + length + 2
        // must lie inside the table.
        int position = offset + 4;
        byte[] result = new byte[length];
        int index = -1;
        int lastIndex = length - 1;
        if (data == null) {
            value = lastIndex + position - 4;
            position++;
            index = -1;
        }
        while (true) {
            index++;
            result[index] = (byte) value;
            if (index == lastIndex) {
                // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to one
                // char from 0 to 255.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = data[position];
            position++;
            value = value + delta - 4;
        }
    }
}
