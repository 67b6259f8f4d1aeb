package com.prirero.android.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import java.nio.ByteBuffer;

public final class FragmentLandingPageBinding {
    public static final byte[] dataBytes = {};
    public static final int key;
    private static long seed;
    private static char[] charTable;
    private static int step;
    private static int position;
    private final ScrollView rootView;
    public final LinearLayout activationListFooter;
    public final ImageView backgroundImage;
    public final Button button;
    public final TextView centerFooter;
    public final ImageView defaultAppImage;
    public final TextView descriptionTextView;
    public final TextView leftFooter;
    public final ProgressBar progressBar;
    public final TextView rightFooter;
    public final ImageView scanIconImage;
    public final TextView titleTextView;
    public final TextView universalDescriptionTextView;
    public final ImageView universalImage;

    static {
        try {
            position = 0;
            step = 1;
            key = 41;
            seed = 2880909622458613013L;
            // Unpack the character table from the packed string.
            char[] cs = new char[2271];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 2271);
            charTable = cs;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
}
