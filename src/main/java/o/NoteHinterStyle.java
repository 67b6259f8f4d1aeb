/*
 * Reads the note hinter's appearance from the current theme: whether it is enabled, its minimum
 * size, colour, alpha, radius and two icon resources. Each value comes from the styled attributes
 * at a fixed index. It falls back to a dimension, colour or drawable resource, or to 128 for
 * alpha, when the theme leaves that value unset.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

public final class NoteHinterStyle {

    public final boolean enabled;
    public final int minWidth;
    public final int minHeight;
    public final int color;
    public final int alpha;
    public final int radius;
    public int repliesIcon;
    public int instantCommentIcon;

    public NoteHinterStyle(Context context) {
        Resources resources = context.getResources();
        // Theme attributes override the default style given here, and the array is recycled only
        // after every value has been read.
        TypedArray array = context.getTheme()
                .obtainStyledAttributes(null, PdfStyleables.NoteHinter.attrs,
                        2130969488,
                        com.prirero.sanofi17.R.style.PSPDFKit_AnnotationNoteHinter);
        // The index fields are read, but the literal indices are used below.
        int type = PdfStyleables.NoteHinter.enabled;
        // Hinting stays off unless the theme turns it on.
        this.enabled = array.getBoolean(7, false);
        type = PdfStyleables.NoteHinter.minWidth;
        this.minWidth = array.getDimensionPixelSize(6,
                resources.getDimensionPixelSize(2131165698));
        type = PdfStyleables.NoteHinter.minHeight;
        this.minHeight = array.getDimensionPixelSize(2,
                resources.getDimensionPixelSize(2131165696));
        type = PdfStyleables.NoteHinter.color;
        this.color = array.getColor(1, ColorResolver.getColor(context, 2131099917));
        type = PdfStyleables.NoteHinter.alpha;
        this.alpha = array.getInteger(0, 128);
        type = PdfStyleables.NoteHinter.radius;
        this.radius = array.getDimensionPixelSize(5,
                resources.getDimensionPixelSize(2131165697));
        type = PdfStyleables.NoteHinter.repliesIcon;
        // The two icon ids are the only non-final fields, so they can be replaced after
        // construction.
        this.repliesIcon = array.getResourceId(3,
                com.prirero.sanofi17.R.drawable.pspdf__ic_replies);
        type = PdfStyleables.NoteHinter.instantCommentIcon;
        this.instantCommentIcon = array.getResourceId(4,
                com.prirero.sanofi17.R.drawable.pspdf__ic_instant_comment);
        array.recycle();
    }
}
