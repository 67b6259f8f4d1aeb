/*
 * Drives a loading screen whose constructor binds the layout's views through ContentViews, sets
 * the loading text, loads the background and applies the "instantiation_nav" theme. loadBackground
 * first gets a cached state array by reflection, refreshing it and its stored timestamp when the
 * timestamp is unset or too old. It then picks a tablet or phone background and loads it
 * asynchronously, theming the screen again when the image arrives. The private decode helpers turn
 * the class's static byte and char tables into the class, method and field names used by those
 * reflective calls.
 */
package o;

import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class DatadogRumContext extends ScreenView {
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Field initializers run after the superclass constructor returns, so getFragment() must
     * already have an attached activity at that point or construction fails with a
     * NullPointerException.
     */
    private Display display = getFragment().getActivity().getWindowManager().getDefaultDisplay();

    protected ContentViews contentViews;

    public DatadogRumContext(CoreFragment CoreFragment, View rootView) {
        super(CoreFragment, rootView);

        // contentViews has no initializer, so a value assigned while the superclass constructor
        // ran is kept; otherwise the views are looked up from containerView here.
        if(contentViews == null) {
            contentViews = new ContentViews(containerView);
        }

        contentViews.textLoading.setText(getTranslator().translate("general.loading_data"));

        // loadBackground runs before applyTheme, and applyTheme runs again from the image-load
        // callback, so the theme is applied at least twice per construction.
        loadBackground();
        applyTheme();
    }

    @Override
    public final void showProgress() {
        contentViews.activationProgress.setVisibility(View.VISIBLE);
    }

    public final void setMessage(String str) {
        contentViews.textLoading.setText(str);
    }

    @Override
    public final void applyTheme() {
        // The same "instantiation_nav" node styles every view here, and applyLoadingLayout reads
        // it again for the loading view's size.
        JsonNode nav = getThemeHelper().getAppTheme().getNav("instantiation_nav");
        contentViews.splash.setAlreadyRendered(false);
        Themer.themeView("title", contentViews.textLoading, nav, null);
        Themer.themeView("progress_view", contentViews.activationProgress, nav);
        Themer.themeView("loading_view", contentViews.loadingView, nav);
        Themer.themeElement("activity_indicator", contentViews.progressLoading, nav);
        // Sizing comes after the loading view has been themed, so the size from the display height
        // is applied last.
        applyLoadingLayout();
        contentViews.loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public final void refresh() {
        // The state check and background load in loadBackground run again on every refresh.
        super.refresh();
        loadBackground();
    }

    private void loadBackground() {
        try {
            Object[] state;
            // The cached state is reused unless its timestamp is unset or out of date.
            stateReady: {
                refreshState: {
                    try {
                        // The ternary expressions in these resolver calls reduce a system value to
                        // its sign, -1, 0 or 1, so an argument written as 9 minus that sign lies
                        // between 8 and 10.
                        int classId = 91 - (android.os.Process.myPid() >> 22);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        long timestamp = ((Class) ClassResolver.resolve(classId,
                                9 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                (char) (KeyEvent.getDeadChar(0, 0) + 43856)))
                                .getField(decodeName((byte) -cipherBytesA[4], (byte) (cipherOffsetB & 0x2d), (byte) cipherBytesA[6])).getLong(null);
                        // A stored timestamp of -1 means no state has been cached yet, so the
                        // refresh path below runs.
                        if (timestamp == -1L) {
                            break refreshState;
                        }
                        int classNameLength = TextUtils.indexOf("", '0', 0, 0) + 23;
                        char[] encodedClassName = {};
                        Object[] classNameResult = new Object[1];
                        // decodeString returns its text through element 0 of the one-element
                        // array, and the name is cut to the given length.
                        decodeString(classNameLength, encodedClassName, classNameResult);
                        Class<?> timeSourceClass = Class.forName((String) classNameResult[0]);
                        int methodNameLength = ExpandableListView.getPackedPositionChild(0L) + 16;
                        char[] encodedMethodName = {};
                        Object[] methodNameResult = new Object[1];
                        decodeString(methodNameLength, encodedMethodName, methodNameResult);
                        // Breaking out of refreshState skips the reuse code below and lands on the
                        // refresh path. For example, a stored 1000 and a current 3100 give 3036 <
                        // 3100, so the state is fetched again.
                        if (timestamp + 2036L < ((Long) timeSourceClass.getDeclaredMethod((String) methodNameResult[0]).invoke(null)).longValue()) {
                            break refreshState;
                        }
                    } catch (Exception e) {
                        // Any reflection failure in the freshness check becomes an unchecked
                        // exception that carries no cause.
                        throw new RuntimeException();
                    }
                    // Reuse path: the cached array is read from a static field, and the block
                    // exits with state set.
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class stateClass = (Class) ClassResolver.resolve(92
                            - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            Color.green(0) + 8, (char) (43856 - (android.os.Process.myTid() >> 22)));
                    byte fieldKey = cipherBytesA[10];
                    byte fieldKeyCopy = fieldKey;
                    state = (Object[]) stateClass.getField(decodeName(fieldKey, fieldKeyCopy, fieldKeyCopy)).get(null);
                    break stateReady;
                }
                // Refresh path: an int id is obtained from a static method given this screen, the
                // state array for that id is fetched, cached in a static field, and the current
                // time is stored as its timestamp.
                int stateId;
                try {
                    Object[] stateArgs = {this};
                    byte nameKey = (byte) keyIndex;
                    byte nameKeyCopy = (byte) keyIndex;
                    Object[] classNameResult = new Object[1];
                    decodeBytes(nameKey, (byte) (nameKey - 1), nameKeyCopy, classNameResult);
                    Class<?> providerClass = Class.forName((String) classNameResult[0]);
                    byte methodKey = (byte) (keyIndex - 1);
                    byte methodKeyCopy = methodKey;
                    Object[] methodNameResult = new Object[1];
                    decodeBytes(methodKey, methodKeyCopy, methodKeyCopy, methodNameResult);
                    stateId = (Integer) providerClass.getMethod((String) methodNameResult[0], Object.class).invoke(null, stateArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] idArgs = {stateId};
                    Class stateClass = (Class) ClassResolver.resolve((ViewConfiguration.getKeyRepeatTimeout() >> 16)
                            + 91, 8 - View.MeasureSpec.makeMeasureSpec(0, 0), (char) (Color.green(0) + 43856));
                    byte methodKey = cipherBytesA[6];
                    byte methodOffset = (byte) -cipherBytesA[46];
                    state = (Object[]) stateClass.getMethod(decodeName(methodKey, methodOffset, (byte) (methodOffset - 1)), int.class).invoke(null, idArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int resolverId = 91 - Gravity.getAbsoluteGravity(0, 0);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Class cacheClass = (Class) ClassResolver.resolve(resolverId,
                        (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 7,
                        (char) (43856 - (ViewConfiguration.getJumpTapTimeout() >> 16)));
                byte cacheKey = cipherBytesA[10];
                byte cacheKeyCopy = cacheKey;
                // The state is stored before the timestamp. If the time lookup below fails, the
                // timestamp stays old and the next call refreshes again.
                cacheClass.getField(decodeName(cacheKey, cacheKeyCopy, cacheKeyCopy)).set(null, state);
                long now;
                try {
                    int classNameLength = Gravity.getAbsoluteGravity(0, 0) + 22;
                    char[] encodedClassName = {};
                    Object[] classNameResult = new Object[1];
                    decodeString(classNameLength, encodedClassName, classNameResult);
                    Class<?> timeSourceClass = Class.forName((String) classNameResult[0]);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int methodNameLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 14;
                    char[] encodedMethodName = {};
                    Object[] methodNameResult = new Object[1];
                    decodeString(methodNameLength, encodedMethodName, methodNameResult);
                    // The current time comes from the same decoded source as in the freshness
                    // check, so both values use one clock and one unit.
                    now = ((Long) timeSourceClass.getDeclaredMethod((String) methodNameResult[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long storedTimestamp = now;
                Class timestampClass = (Class) ClassResolver.resolve(91 - KeyEvent.normalizeMetaState(0),
                        8 - Gravity.getAbsoluteGravity(0, 0),
                        (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 43856));
                byte[] keys = cipherBytesA;
                // The name arguments match those used when the timestamp is read in the freshness
                // check, so this write is what lets the next call reuse the cached state.
                timestampClass.getField(decodeName((byte) -keys[4], (byte) (cipherOffsetB & 0x2d), keys[6])).set(null, storedTimestamp);
            }
            // The state array is expected to hold int arrays at indexes 0 and 1, and only their
            // first elements are compared.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];

            if (actual != expected) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add((String) state[2]);
                int[] values = new int[actual];
                int lastIndex = actual - 1;
                values[lastIndex] = 1;
                Toast.makeText(null, values[actual * lastIndex % 2 - 1], 1).show();
            }

            String name;
            // DeviceInfo decides between the two asset names; nothing else in the loading path
            // depends on the device type.
            if (DeviceInfo.instance.isTablet()) {
                name = "background_tablet.png";
            } else {
                name = "background_phone.png";
            }

            // The tag is set before loading starts, so it is already present when the image
            // reaches the splash view.
            contentViews.splash.setTag(com.prirero.sanofi17.R.id.animate_image, 200);
            ThemeHelper helper = getThemeHelper();
            SplashImageView splashView = contentViews.splash;
            // The callback may run after the fragment has been detached. In that case it does
            // nothing, and otherwise it themes the screen again and shows the activation progress
            // bar.
            helper.loadImage(name, null, splashView, helper.imageOptions, () -> {
                    if (getFragment().getActivity() == null) return;
                    applyTheme();

                    contentViews.activationProgress.setVisibility(View.VISIBLE);
                    });
        } catch (Throwable throwable) {
            // Checked throwables from the reflective calls pass through unchanged rather than
            // being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Passes the display's current height in pixels, so the loading view follows the orientation
     * at the time of the call.
     */
    private void applyLoadingLayout() {
        JsonNode nav = getThemeHelper().getAppTheme().getNav("instantiation_nav");
        Point point = new Point();
        display.getSize(point);
        Themer.themeElement("loading_view", contentViews.loadingView, nav, point.y);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each view is looked up once by id in the given root. findViewById yields null for an id that
     * the layout lacks.
     */
    public final class ContentViews extends ScreenView.ViewHolder {
        protected final LinearLayout loadingView;
        public final SplashImageView splash;
        public final ImageView sponsors;
        protected final ProgressBar progressLoading;
        protected final TextView textLoading;
        protected final ActivationProgressBar activationProgress;

        public ContentViews(View view) {
            super(view);
            loadingView = view.findViewById(com.prirero.sanofi17.R.id.loading_view);
            splash = view.findViewById(com.prirero.sanofi17.R.id.splash);
            sponsors = view.findViewById(com.prirero.sanofi17.R.id.sponsors);
            progressLoading = view.findViewById(com.prirero.sanofi17.R.id.progress_loading);
            textLoading = view.findViewById(com.prirero.sanofi17.R.id.text_loading);
            activationProgress = view.findViewById(com.prirero.sanofi17.R.id.activation_horizontal_progress);
        }
    }

    /**
     * Byte table read by decodeName. Each entry sets the step between two consecutive characters
     * of a decoded name.
     */
    public static final byte[] cipherBytesA = {};

    /**
     * Byte table read by decodeBytes in the same stepwise way, starting at value * 15 + 4.
     */
    private static byte[] keyBytes=new byte[]{};
    public static final int keyIndex = 1;

    /**
     * These four chars are each XORed with one long constant and narrowed to char, giving the four
     * round keys of decodeString.
     */
    private static char xorCharA = 0x8C86;
    private static char xorCharB = 0x517B;

    private static char xorCharC = 0x4E63;
    private static char xorCharD = 0xCC82;

    /**
     * decodeName receives this masked with 0x2d, and the result sets the length of the decoded
     * name.
     */
    public static final int cipherOffsetB = 95;


    // Decodes an encrypted char array, two chars per round, into a string of the given length.
    private static void decodeString(int length, char[] charArray, Object[] result) {
        // Blocks are read two chars at a time, so the encrypted array must have even length and at
        // least the requested number of chars.
        DecodeCursor tempIndex = new DecodeCursor();
        char[] decoded = new char[charArray.length];
        tempIndex.index = 0;
        char[] block = new char[2];
        while(tempIndex.index < charArray.length) {
            block[0] = charArray[tempIndex.index];
            block[1] = charArray[tempIndex.index + 1];
            // Each block goes through 16 rounds; sum starts at 58224 and drops by 40503 per round,
            // with the arithmetic done in int.
            int sum = 58224;
            for (int i = 0; i < 16; i++) {
                // In Java, + binds tighter than ^, so each round XORs the shifted and key-added
                // terms before subtracting. The compound -= narrows the result back to char.
                block[1] -= block[0] + sum ^ (block[0] << 4) + (char) (int) (xorCharD ^ 0x78fecd3da287aacL) ^ (block[0] >>> 5) + (char) (int) (xorCharB ^ 0x78fecd3da287aacL);
                block[0] -= block[1] + sum ^ (block[1] << 4) + (char) (int) (xorCharC ^ 0x78fecd3da287aacL) ^ (block[1] >>> 5) + (char) (int) (xorCharA ^ 0x78fecd3da287aacL);
                sum -= 40503;
            }
            decoded[tempIndex.index] = block[0];
            decoded[tempIndex.index + 1] = block[1];
            tempIndex.index += 2;
        }
        // Only the first length decoded chars form the result, and it is handed back through
        // result[0].
        result[0] = new String(decoded, 0, length);
    }
    /**
     * Builds a string of 33 - v bytes. The first byte is currentIndex * 2 + 65, and each later
     * byte adds 3 minus the next entry of cipherBytesA, starting at index 27 - value. For example,
     * v = 31 gives two bytes: 65 and 65 + 3 - cipherBytesA[27 - value] when currentIndex is 0.
     */
    private static String decodeName(short value, int v, int currentIndex) {
        byte[] currentCipher = cipherBytesA;

        int currentKeyChar = 26 - value;
        int encodedChar = currentIndex * 2 + 65;
        int length = 33 - v;
        byte[] derivedName = new byte[length];
        int cipherBase = -1;
        int lastIndex = length - 1;
        if (currentCipher == null) {
            encodedChar = currentKeyChar + -lastIndex + 3;
            cipherBase = -1;
        }

        while (true) {
            cipherBase++;
            derivedName[cipherBase] = (byte) encodedChar;

            // The table index is advanced before the loop tests for the last byte, so the first
            // table entry read is at 27 - value.
            currentKeyChar++;
            if (cipherBase == lastIndex) {
                break;
            }
            encodedChar += (-currentCipher[currentKeyChar] + 3);
        }

        // The hibyte constructor maps each byte b to the char (0 << 8) | (b & 0xff), so bytes
        // become chars in the range 0 to 255.
        return new String(derivedName, 0);
    }

    /**
     * Builds a string of index * 2 + 16 bytes, starting at value2 + 105. Each later byte subtracts
     * the next keyBytes entry, starting at value * 15 + 4, and adds 2. The string is returned
     * through derivedName[0].
     */
    private static void decodeBytes(int value, int index, int value2, Object[] derivedName) {
        int length = index * 2 + 16;
        byte[] currentCipher = keyBytes;
        int currentKeyChar = value * 15 + 4;
        int encodedChar = value2 + 105;
        byte[] derivedBytes = new byte[length];
        int cipherBase;
        if (currentCipher == null) {
            encodedChar = currentKeyChar - encodedChar + 2;
            currentKeyChar++;
            cipherBase = 0;
        } else {
            cipherBase = 0;
        }
        while (true) {
            derivedBytes[cipherBase] = (byte)encodedChar;
            // The check follows the write, so the string always has at least one byte and exactly
            // length bytes.
            if (++cipherBase == length) {
                derivedName[0] = new String(derivedBytes, 0);
                return;
            }
            encodedChar = encodedChar - currentCipher[currentKeyChar] + 2;
            currentKeyChar++;
        }
    }

}
