/*
 * Binds a landing-page view hierarchy to typed fields and holds static helpers that rebuild
 * strings from stored character and byte tables. Callers either use inflate, which creates the
 * views from a layout resource and then calls bind, or call bind directly on an already inflated
 * ScrollView. bind looks up each child by id and passes them all to the private constructor, and
 * getRoot hands back the ScrollView the binding was built from. read draws on the static
 * encodedChars and keyLong and writes its result into a caller-supplied array, while decodeString
 * draws on dataBytes and returns its result.
 */
package com.prirero.android.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.nio.ByteBuffer;

import com.prirero.sanofi17.R;

import o.DecodeCursor;
import androidx.viewbinding.ViewBindings;

public final class FragmentLandingPageBinding {

    public final ImageView backgroundImage;

    public final Button button;

    public final ImageView defaultAppImage;

    public final TextView descriptionTextView;

    public final ImageView scanIconImage;

    public final TextView titleTextView;

    public final LinearLayout activationListFooter;

    public final TextView centerFooter;

    public final TextView leftFooter;

    /**
     * Root of the bound hierarchy. bind casts the view it receives to ScrollView, so the layout's
     * top element must be one.
     */
    private final ScrollView rootView;

    public final TextView universalDescriptionTextView;

    public final ImageView universalImage;

    public final ProgressBar progressBar;

    public final TextView rightFooter;
    public static final byte[] dataBytes = {};
    /**
     * Final, yet assigned inside the static block's try. The catch always rethrows, so the class
     * never finishes loading with key unset.
     */
    public static final int key;
    private static long seed;
    private static char[] charTable;
    private static int step;
    private static int position;
    private static long keyLong;
    private static int counter;
    private static char[] encodedChars;

    static {
        try {
            position = 0;
            step = 1;
            key = 41;
            seed = 2880909622458613013L;
        } catch (Throwable thrown) {
            // Any Throwable raised while setting the statics becomes ExceptionInInitializerError,
            // and the class then fails to load.
            throw new ExceptionInInitializerError(thrown);
        }
    }

    public final ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Only bind calls this, after checking that every view is non-null, so every public field of a
     * built binding is non-null.
     */
    private FragmentLandingPageBinding(ScrollView rootView, LinearLayout activationListFooter, ImageView backgroundImage, Button button, TextView centerFooter, ImageView defaultAppImage, TextView descriptionTextView, TextView leftFooter, ProgressBar progressBar, TextView rightFooter, ImageView scanIconImage, TextView titleTextView, TextView universalDescriptionTextView, ImageView universalImage) {
        this.rootView = rootView;
        this.activationListFooter = activationListFooter;
        this.backgroundImage = backgroundImage;
        this.button = button;
        this.centerFooter = centerFooter;
        this.defaultAppImage = defaultAppImage;
        this.descriptionTextView = descriptionTextView;
        this.leftFooter = leftFooter;
        this.progressBar = progressBar;
        this.rightFooter = rightFooter;
        this.scanIconImage = scanIconImage;
        this.titleTextView = titleTextView;
        this.universalDescriptionTextView = universalDescriptionTextView;
        this.universalImage = universalImage;
    }

    public static FragmentLandingPageBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached
        // anywhere.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentLandingPageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is passed with attachToRoot false so the inflater can build layout params for
        // the root. Attaching is left to the next step, so the view is added at most once. When z
        // is true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(2131624114, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentLandingPageBinding bind(View view) {
        // i holds the id of the view being looked up, so when a lookup returns null the thrown
        // message names that view. Example: if backgroundImage is missing, i is
        // R.id.backgroundImage when control falls to the throw.
        int i = R.id.activationListFooter;
        // Lookups run in a fixed order and stop at the first missing view; views later in the
        // order are not searched.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.activationListFooter);
        if (linearLayout != null) {
            i = R.id.backgroundImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.backgroundImage);
            if (imageView != null) {
                i = R.id.button;
                Button button = (Button) ViewBindings.findChildViewById(view, R.id.button);
                if (button != null) {
                    i = R.id.center_footer;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.center_footer);
                    if (textView != null) {
                        i = R.id.defaultAppImage;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.defaultAppImage);
                        if (imageView2 != null) {
                            i = R.id.descriptionTextView;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.descriptionTextView);
                            if (textView2 != null) {
                                i = R.id.left_footer;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.left_footer);
                                if (textView3 != null) {
                                    i = R.id.progressBar;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                                    if (progressBar != null) {
                                        i = R.id.right_footer;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.right_footer);
                                        if (textView4 != null) {
                                            i = R.id.scanIconImage;
                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.scanIconImage);
                                            if (imageView3 != null) {
                                                i = R.id.titleTextView;
                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.titleTextView);
                                                if (textView5 != null) {
                                                    i = R.id.universalDescriptionTextView;
                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.universalDescriptionTextView);
                                                    if (textView6 != null) {
                                                        i = R.id.universalImage;
                                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.universalImage);
                                                        if (imageView4 != null) {
                                                            // The cast requires the passed view itself to be a
                                                            // ScrollView; any other root type throws
                                                            // ClassCastException.
                                                            return new FragmentLandingPageBinding((ScrollView) view, linearLayout, imageView, button, textView, imageView2, textView2, textView3, progressBar, textView4, imageView3, textView5, textView6, imageView4);
                                                        }
                                                    } else {
                                                        // Each else branch re-assigns the id that was stored
                                                        // before the lookup, so the value reaching the throw
                                                        // is unchanged.
                                                        i = R.id.universalDescriptionTextView;
                                                    }
                                                } else {
                                                    i = R.id.titleTextView;
                                                }
                                            } else {
                                                i = R.id.scanIconImage;
                                            }
                                        } else {
                                            i = R.id.right_footer;
                                        }
                                    } else {
                                        i = R.id.progressBar;
                                    }
                                } else {
                                    i = R.id.left_footer;
                                }
                            } else {
                                i = R.id.descriptionTextView;
                            }
                        } else {
                            i = R.id.defaultAppImage;
                        }
                    } else {
                        i = R.id.center_footer;
                    }
                } else {
                    i = R.id.button;
                }
            } else {
                i = R.id.backgroundImage;
            }
        }
        // Reached when any lookup returned null. getResourceName turns the integer id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    // Decodes length chars of encodedChars starting at offset and stores the resulting string in out[0].
    private static void read(int length, int offset, char key, Object[] out) {
        // The cursor's index field is the loop counter for both passes and is reset to 0 before
        // each one.
        DecodeCursor cursor = new DecodeCursor();
        long[] values = new long[length];
        cursor.index = 0;
        while (cursor.index < length) {
            // Casting the long XOR result to int and then to char keeps only its low 16 bits
            // before the index and key terms are mixed in. The second pass truncates to char
            // again, so only the low 16 bits of every term matter. At index 0 the middle term is
            // 0, so the first char depends only on its encoded char and key. Requires offset plus
            // length to lie within encodedChars.
            values[cursor.index] = (char) (int) (encodedChars[cursor.index + offset] ^ 0xf45aeb1fbcf757edL)
                    ^ cursor.index * (0xf45aeb1fbcf757edL ^ keyLong) ^ key;
            cursor.index++;
        }
        char[] chars = new char[length];
        cursor.index = 0;
        while (cursor.index < length) {
            chars[cursor.index] = (char) (int) values[cursor.index];
            cursor.index++;
        }
        // out must have at least one slot. A length of 0 stores an empty string.
        out[0] = new String(chars);
    }

    // Builds a string whose bytes are produced by subtracting successive entries of dataBytes from a running value.
    private static String decodeString(byte start, byte seed, short size) {
        // Output is always size*4+1 bytes: size 0 gives one byte, size 2 gives nine.
        int length = (size * 4) + 1;
        byte[] source = dataBytes;
        // Each step of start moves the first source index back by two; start 0 begins reading at
        // index 4.
        int sourceIndex = 4 - (start * 2);
        // The first output byte is seed plus 97, truncated to a byte. The parameter seed and the
        // local position shadow the static fields of the same names, which this method leaves
        // untouched.
        int value = seed + 97;
        byte[] bytes = new byte[length];
        int position = -1;
        int last = length - 1;
        if (source == null) {
            int next = sourceIndex;
            next++;
            value = -sourceIndex + last;
            position = -1;
            sourceIndex = next;
        }
        // Each pass writes before it reads, so an n-byte result consumes n-1 source entries. For
        // example, size 1 gives 5 bytes and reads 4 entries. With size 0 the loop returns after
        // the first write and reads nothing.
        while (true) {
            position++;
            bytes[position] = (byte) value;
            if (position == last) {
                // This constructor, given a high byte of 0, maps each byte b to the char (b &
                // 0xff), so every char lies between 0 and 255.
                return new String(bytes, 0);
            }
            byte delta = source[sourceIndex];
            sourceIndex++;
            // Each byte is the previous value minus the next source entry. The int may drift
            // outside byte range, but only its low 8 bits are written. Example: value 100 and
            // delta 3 give 97.
            value = -delta + value;
        }
    }
}
