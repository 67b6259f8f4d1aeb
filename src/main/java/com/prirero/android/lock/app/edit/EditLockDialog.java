package com.prirero.android.lock.app.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.List;

import shared.ArrayChecker;
import o.ReflectionCache;
import shared.ExceptionHelper;
import shared.FocusHelper;
import shared.LockDialogContracts;
import shared.LockEditText;
import o.PasswordChangeController;
import shared.StringDecoderState;

public class EditLockDialog extends DialogFragment implements LockDialogContracts.EditLockView {

    public static EditLockDialog newInstance() {
        return new EditLockDialog();
    }

  public static final byte[] nameTable = {};
  public static final int keyOffset = 97;
  public static final byte[] cipherData = new byte[]{};
  public static final int keyShift = 121;
  private static byte[] encodedNames = new byte[]{};
  public static final int seedValue = 68;
  private static boolean useByteKey = true;
  private static char[] charKey = new char[0];
  private static boolean useCharKey = true;
  private static int keyMask = 1365901651;

    private LockDialogContracts.EditLockPresenter userActionListener;
    private String okText = "";
    private String cancelText = "CANCEL";
    private Button okButton;
    private Button cancelButton;
    private TextInputLayout oldPasswordTextInputLayout;
    private LockEditText oldPasswordTextInputEditText;
    private TextInputLayout newPasswordTextInputLayout;
    private LockEditText newPasswordTextInputEditText;
    private TextInputLayout newPasswordConfirmTextInputLayout;
    private LockEditText newPasswordConfirmTextInputEditText;
    private DialogInterface.OnDismissListener dismissListener;
    private TextView editLockSubtitleTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
      try {
        int classNameOffset = -16777089 - Color.rgb(0, 0, 0);
        byte[] classNameChars = {};
        Object[] classNameResult = new Object[1];
        decodeText(classNameOffset, classNameChars, null, null, classNameResult);
        String timeSourceClass = (String) classNameResult[0];
        float maxVolume = AudioTrack.getMaxVolume();
        int methodNameOffset = 128 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        byte[] methodNameChars = {};
        Object[] methodNameResult = new Object[1];
        decodeText(methodNameOffset, methodNameChars, null, null, methodNameResult);
        String timeSourceMethod = (String) methodNameResult[0];

        // Each check reuses its cached {expected, actual} state while the stored timestamp is recent,
        // otherwise it rebuilds the state and caches it together with a new timestamp.
        Object[] firstState;
        firstLoaded: {
          firstStale: {
            try {
              long lastUpdate = ((Class) ReflectionCache.resolveClass(TextUtils.lastIndexOf("", '0', 0, 0) + 80,
                      (KeyEvent.getMaxKeyCode() >> 16) + 3,
                      (char) (7597 - (ViewConfiguration.getPressedStateDuration() >> 16))))
                      .getField(decodeStringA((byte) (keyShift & 0x1d4), (byte) (cipherData[12] - 1), (byte) -cipherData[34]))
                      .getLong(null);
              if (lastUpdate == -1L) {
                break firstStale;
              }
              if (lastUpdate + 1933L < ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null)).longValue()) {
                break firstStale;
              }
            } catch (Exception e) {
              throw new RuntimeException();
            }
            float cachedVolume = AudioTrack.getMaxVolume();
            Class cacheClass = (Class) ReflectionCache.resolveClass((cachedVolume > 0.0F ? 1
                    : cachedVolume == 0.0F ? 0 : -1) + 78, Color.argb(0, 0, 0, 0) + 3,
                    (char) (7597 - KeyEvent.keyCodeFromString("")));
            byte fieldOffset = (byte) (keyShift >>> 2);
            byte fieldSeed = (byte) 54;
            firstState = (Object[]) cacheClass.getField(decodeStringA(fieldOffset, fieldSeed, (byte) (fieldSeed >>> 1))).get(null);
            break firstLoaded;
          }
          Object checker;
          try {
            long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
            int classId = 107 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1);
            int classLength = 16 - Gravity.getAbsoluteGravity(0, 0);
            float minVolume = AudioTrack.getMinVolume();
            checker = ((Class) ReflectionCache.resolveClass(classId, classLength,
                    (char) (24748 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1))))
                    .getDeclaredConstructor(null).newInstance(null);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          int actual;
          try {
            Object[] checkArgs = {checker};
            float complexValue = TypedValue.complexToFloat(0);
            int classId = (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 79;
            int classLength = View.MeasureSpec.getSize(0) + 3;
            long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
            actual = (Integer) ((Class) ReflectionCache.resolveClass(classId, classLength,
                    (char) (7597 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1))))
                    .getMethod(decodeStringA((byte) 83, (byte) cipherData[30], (byte) cipherData[9]),
                    (Class) ReflectionCache.resolveClass((ViewConfiguration.getScrollBarFadeDuration()
                    >> 16) + 82, 8 - TextUtils.lastIndexOf("", '0'),
                    (char) (TextUtils.lastIndexOf("", '0', 0) + 829))).invoke(null, checkArgs);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          firstState = new Object[]{new int[1], new int[1]};
          ((int[]) firstState[0])[0] = 0;
          ((int[]) firstState[1])[0] = actual;
          Class cacheClass = (Class) ReflectionCache.resolveClass(78 - TextUtils.indexOf("", '0', 0, 0),
                  3 - (ViewConfiguration.getDoubleTapTimeout() >> 16), (char) (7597 - KeyEvent.getDeadChar(0, 0)));
          byte fieldOffset = (byte) (keyShift >>> 2);
          byte fieldSeed = (byte) 54;
          cacheClass.getField(decodeStringA(fieldOffset, fieldSeed, (byte) (fieldSeed >>> 1))).set(null, firstState);
          long now;
          try {
            now = ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null)).longValue();
          } catch (Exception e) {
            throw new RuntimeException();
          }
          Long timestamp = now;
          int classId = 79 - Gravity.getAbsoluteGravity(0, 0);
          int classLength = AndroidCharacter.getMirror('0') - 45;
          long elapsedNanos = SystemClock.elapsedRealtimeNanos();
          Class timestampClass = (Class) ReflectionCache.resolveClass(classId, classLength,
                  (char) (7598 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1)));
          byte timestampOffset = (byte) (keyShift & 0x1d4);
          byte[] data = cipherData;
          timestampClass.getField(decodeStringA(timestampOffset, (byte) (data[12] - 1), (byte) -data[34])).set(null, timestamp);
        }
        int firstActual = ((int[]) firstState[1])[0];
        int firstExpected = ((int[]) firstState[0])[0];
        if (firstExpected != firstActual) {
          new ArrayChecker(firstExpected, firstActual, 4096);
          int[] trap = new int[firstExpected];
          int lastIndex = firstExpected - 1;
          trap[lastIndex] = 1;
          Toast.makeText(null, trap[firstExpected * lastIndex % 2 - 1], 1).show();
        }

        byte stampSeed;
        byte stampLength;
        secondCheck: {
          Object[] secondState;
          secondLoaded: {
            secondStale: {
              try {
                Class cacheClass = (Class) ReflectionCache.resolveClass(90
                        - TextUtils.lastIndexOf("", '0', 0, 0), 8 - TextUtils.getOffsetBefore("", 0),
                        (char) (43856 - View.resolveSizeAndState(0, 0, 0)));
                byte stampOffset = (byte) (keyShift >>> 2);
                stampSeed = (byte) 54;
                stampLength = (byte) (stampSeed >>> 1);
                long lastUpdate = cacheClass.getField(decodeStringA(stampOffset, stampSeed, stampLength)).getLong(null);
                if (lastUpdate == -1L) {
                  break secondStale;
                }
                if (lastUpdate + 1997L < ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null)).longValue()) {
                  break secondStale;
                }
              } catch (Exception e) {
                throw new RuntimeException();
              }
              Class cacheClass = (Class) ReflectionCache.resolveClass((ViewConfiguration.getPressedStateDuration()
                      >> 16) + 91, 8 - KeyEvent.keyCodeFromString(""),
                      (char) (View.resolveSizeAndState(0, 0, 0) + 43856));
              byte[] data = cipherData;
              secondState = (Object[]) cacheClass.getField(decodeStringA((byte) 83, (byte) data[30], (byte) data[9])).get(null);
              break secondLoaded;
            }
            int classId = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127;
            byte[] providerChars = {};
            Object[] providerResult = new Object[1];
            decodeText(classId, providerChars, null, null, providerResult);
            Class<?> providerClass = Class.forName((String) providerResult[0]);
            int methodId = TextUtils.getOffsetAfter("", 0) + 127;
            byte[] methodChars = {};
            Object[] methodResult = new Object[1];
            decodeText(methodId, methodChars, null, null, methodResult);
            Context context = (Context) providerClass.getMethod((String) methodResult[0]).invoke(null, (Object[]) null);
            if (context != null) {
              context = context.getApplicationContext();
            }
            if (context == null) {
              break secondCheck;
            }
            int actual;
            try {
              Object[] lookupArgs = {this};
              byte nameStart = (byte) encodedNames[25];
              byte nameValue = (byte) encodedNames[32];
              Object[] classNameOut = new Object[1];
              decodeName(nameStart, (byte) nameStart, nameValue, classNameOut);
              Class<?> lookupClass = Class.forName((String) classNameOut[0]);
              byte methodStart = (byte) encodedNames[31];
              byte methodSize = (byte) encodedNames[25];
              Object[] methodNameOut = new Object[1];
              decodeName(methodStart, methodSize, (byte) (methodSize | 8), methodNameOut);
              actual = (Integer) lookupClass.getMethod((String) methodNameOut[0], Object.class).invoke(null, lookupArgs);
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }
            try {
              Object[] stateArgs = new Object[2];
              stateArgs[1] = actual;
              stateArgs[0] = context;
              long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
              secondState = (Object[]) ((Class) ReflectionCache.resolveClass((packedChild < 0L ? -1
                      : packedChild == 0L ? 0 : 1) + 92, 8 - TextUtils.getTrimmedLength(""),
                      (char) (TextUtils.lastIndexOf("", '0') + 43857)))
                      .getMethod(decodeStringA((byte) 53, (byte) (cipherData[18] + 1), (byte) cipherData[108]), Context.class,
                      int.class).invoke(null, stateArgs);
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }
            int cacheId = (ViewConfiguration.getTapTimeout() >> 16) + 91;
            int cacheLength = 8 - View.MeasureSpec.getMode(0);
            long threadTime = SystemClock.currentThreadTimeMillis();
            Class cacheClass = (Class) ReflectionCache.resolveClass(cacheId, cacheLength,
                    (char) (43857
                    - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)));
            byte[] data = cipherData;
            cacheClass.getField(decodeStringA((byte) 83, (byte) data[30], (byte) data[9])).set(null, secondState);
            long now;
            try {
              now = ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null)).longValue();
            } catch (Exception e) {
              throw new RuntimeException();
            }
            Long timestamp = now;
            ((Class) ReflectionCache.resolveClass(91 - ExpandableListView.getPackedPositionType(0L),
                    7 - MotionEvent.axisFromString(""),
                    (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 43856)))
                    .getField(decodeStringA((byte) (keyShift >>> 2), stampSeed, stampLength)).set(null, timestamp);
          }
          int secondActual = ((int[]) secondState[1])[0];
          int secondExpected = ((int[]) secondState[0])[0];
          if (secondExpected != secondActual) {
            new ArrayChecker(secondExpected, secondActual, 512);
            int[] trap = new int[secondExpected];
            int lastIndex = secondExpected - 1;
            trap[lastIndex] = 1;
            Toast.makeText(null, trap[secondExpected * lastIndex % 2 - 1], 1).show();
          }
        }

        thirdCheck: {
          Object[] thirdState;
          thirdLoaded: {
            thirdStale: {
              try {
                long lastUpdate = ((Class) ReflectionCache.resolveClass((ViewConfiguration.getPressedStateDuration()
                        >> 16) + 91, 8 - TextUtils.indexOf("", ""),
                        (char) (TextUtils.getCapsMode("", 0, 0) + 43856)))
                        .getField(decodeStringA((byte) (keyShift & 0x1d4), (byte) (cipherData[12] - 1), (byte) -cipherData[34]))
                        .getLong(null);
                if (lastUpdate == -1L) {
                  break thirdStale;
                }
                if (lastUpdate + 1976L < ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null)).longValue()) {
                  break thirdStale;
                }
              } catch (Exception e) {
                throw new RuntimeException();
              }
              int cacheId = 91 - (ViewConfiguration.getEdgeSlop() >> 16);
              int cacheLength = View.MeasureSpec.getMode(0) + 8;
              float minVolume = AudioTrack.getMinVolume();
              Class cacheClass = (Class) ReflectionCache.resolveClass(cacheId, cacheLength,
                      (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 43856));
              byte[] data = cipherData;
              thirdState = (Object[]) cacheClass.getField(decodeStringA((byte) -data[102], (byte) data[9], (byte) -data[6])).get(null);
              break thirdLoaded;
            }
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int classId = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 126;
            byte[] providerChars = {};
            Object[] providerResult = new Object[1];
            decodeText(classId, providerChars, null, null, providerResult);
            Class<?> providerClass = Class.forName((String) providerResult[0]);
            int methodId = 175 - AndroidCharacter.getMirror('0');
            byte[] methodChars = {};
            Object[] methodResult = new Object[1];
            decodeText(methodId, methodChars, null, null, methodResult);
            Context context = (Context) providerClass.getMethod((String) methodResult[0]).invoke(null, (Object[]) null);
            if (context != null) {
              context = context.getApplicationContext();
            }
            if (context == null) {
              break thirdCheck;
            }
            int actual;
            try {
              Object[] lookupArgs = {this};
              byte nameStart = (byte) encodedNames[25];
              byte nameValue = (byte) encodedNames[32];
              Object[] classNameOut = new Object[1];
              decodeName(nameStart, (byte) nameStart, nameValue, classNameOut);
              Class<?> lookupClass = Class.forName((String) classNameOut[0]);
              byte methodStart = (byte) encodedNames[31];
              byte methodSize = (byte) encodedNames[25];
              Object[] methodNameOut = new Object[1];
              decodeName(methodStart, methodSize, (byte) (methodSize | 8), methodNameOut);
              actual = (Integer) lookupClass.getMethod((String) methodNameOut[0], Object.class).invoke(null, lookupArgs);
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }
            try {
              Object[] stateArgs = new Object[2];
              stateArgs[1] = actual;
              stateArgs[0] = context;
              thirdState = (Object[]) ((Class) ReflectionCache.resolveClass((byte) KeyEvent.getModifierMetaStateMask()
                      + 92, 8 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                      (char) (43855 - TextUtils.indexOf("", '0'))))
                      .getMethod(decodeStringA((byte) -cipherData[102], (byte) cipherData[9], (byte) -cipherData[6]), Context.class,
                      int.class).invoke(null, stateArgs);
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }
            Class cacheClass = (Class) ReflectionCache.resolveClass((ViewConfiguration.getFadingEdgeLength() >> 16)
                    + 91, Color.blue(0) + 8, (char) (43855 - ExpandableListView.getPackedPositionChild(0L)));
            byte[] data = cipherData;
            cacheClass.getField(decodeStringA((byte) -data[102], (byte) data[9], (byte) -data[6])).set(null, thirdState);
            long now;
            try {
              now = ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null)).longValue();
            } catch (Exception e) {
              throw new RuntimeException();
            }
            Long timestamp = now;
            int timestampId = 91 - (ViewConfiguration.getEdgeSlop() >> 16);
            long uptime = SystemClock.uptimeMillis();
            Class timestampClass = (Class) ReflectionCache.resolveClass(timestampId,
                    (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 7,
                    (char) (MotionEvent.axisFromString("") + 43857));
            byte timestampOffset = (byte) (keyShift & 0x1d4);
            byte[] timestampData = cipherData;
            timestampClass.getField(decodeStringA(timestampOffset, (byte) (timestampData[12] - 1), (byte) -timestampData[34])).set(null, timestamp);
          }
          int thirdActual = ((int[]) thirdState[1])[0];
          int thirdExpected = ((int[]) thirdState[0])[0];
          if (thirdExpected != thirdActual) {
            new ArrayChecker(thirdExpected, thirdActual, 4);
            Toast.makeText(null, thirdExpected / ((thirdExpected - 1) * thirdExpected % 2), 0).show();
          }
        }

        Object[] fourthState;
        fourthLoaded: {
          byte stampOffset;
          fourthStale: {
            try {
              long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
              Class cacheClass = (Class) ReflectionCache.resolveClass((packedChild < 0L ? -1
                      : packedChild == 0L ? 0 : 1) + 92, 7 - ImageFormat.getBitsPerPixel(0),
                      (char) (43856 - View.MeasureSpec.makeMeasureSpec(0, 0)));
              stampOffset = (byte) 53;
              long lastUpdate = cacheClass.getField(decodeStringA(stampOffset, (byte) (cipherData[18] + 1), (byte) cipherData[108])).getLong(null);
              if (lastUpdate == -1L) {
                break fourthStale;
              }
              if (lastUpdate + 1870L < ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null)).longValue()) {
                break fourthStale;
              }
            } catch (Exception e) {
              throw new RuntimeException();
            }
            int cacheId = (ViewConfiguration.getWindowTouchSlop() >> 8) + 91;
            long elapsedNanos = SystemClock.elapsedRealtimeNanos();
            Class cacheClass = (Class) ReflectionCache.resolveClass(cacheId,
                    (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1) + 7,
                    (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 43856));
            byte[] data = cipherData;
            byte stateOffset = (byte) data[9];
            fourthState = (Object[]) cacheClass.getField(decodeStringA(stateOffset, (byte) (stateOffset | 0x36), (byte) -data[106])).get(null);
            break fourthLoaded;
          }
          int actual;
          try {
            Object[] lookupArgs = {this};
            byte nameStart = (byte) encodedNames[25];
            byte nameValue = (byte) encodedNames[32];
            Object[] classNameOut = new Object[1];
            decodeName(nameStart, (byte) nameStart, nameValue, classNameOut);
            Class<?> lookupClass = Class.forName((String) classNameOut[0]);
            byte methodStart = (byte) encodedNames[31];
            byte methodSize = (byte) encodedNames[25];
            Object[] methodNameOut = new Object[1];
            decodeName(methodStart, methodSize, (byte) (methodSize | 8), methodNameOut);
            actual = (Integer) lookupClass.getMethod((String) methodNameOut[0], Object.class).invoke(null, lookupArgs);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          try {
            Object[] stateArgs = {actual};
            fourthState = (Object[]) ((Class) ReflectionCache.resolveClass(View.MeasureSpec.makeMeasureSpec(0, 0)
                    + 91, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 8,
                    (char) (43855 - TextUtils.lastIndexOf("", '0', 0, 0))))
                    .getMethod(decodeStringA((byte) -cipherData[102], (byte) cipherData[9], (byte) -cipherData[6]), int.class)
                    .invoke(null, stateArgs);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          Class cacheClass = (Class) ReflectionCache.resolveClass(91 - Color.blue(0),
                  (ViewConfiguration.getScrollDefaultDelay() >> 16) + 8,
                  (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 43856));
          byte[] data = cipherData;
          byte stateOffset = (byte) data[9];
          cacheClass.getField(decodeStringA(stateOffset, (byte) (stateOffset | 0x36), (byte) -data[106])).set(null, fourthState);
          long now;
          try {
            now = ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null)).longValue();
          } catch (Exception e) {
            throw new RuntimeException();
          }
          Long timestamp = now;
          double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
          long elapsed = SystemClock.elapsedRealtime();
          long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
          Class timestampClass = (Class) ReflectionCache.resolveClass((degrees > 0.0 ? 1
                  : degrees == 0.0 ? 0 : -1) + 91,
                  9 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1),
                  (char) (43857 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)));
          byte[] timestampData = cipherData;
          timestampClass.getField(decodeStringA(stampOffset, (byte) (timestampData[18] + 1), (byte) timestampData[108])).set(null, timestamp);
        }
        int fourthActual = ((int[]) fourthState[1])[0];
        int fourthExpected = ((int[]) fourthState[0])[0];
        if (fourthExpected != fourthActual) {
          new ArrayList<>().add((String) fourthState[2]);
          throw new RuntimeException(String.valueOf(fourthExpected));
        }

        fifthCheck: {
          Object[] fifthState;
          fifthLoaded: {
            fifthStale: {
              try {
                long lastUpdate = ((Class) ReflectionCache.resolveClass(99 - TextUtils.getCapsMode("", 0, 0),
                        TextUtils.indexOf("", '0', 0) + 9,
                        (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16)))
                        .getField(decodeStringA((byte) (keyShift >>> 2), stampSeed, stampLength)).getLong(null);
                if (lastUpdate == -1L) {
                  break fifthStale;
                }
                if (lastUpdate + 1987L < ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null)).longValue()) {
                  break fifthStale;
                }
              } catch (Exception e) {
                throw new RuntimeException();
              }
              int cacheId = 99 - Drawable.resolveOpacity(0, 0);
              int cacheLength = 8 - ExpandableListView.getPackedPositionType(0L);
              long elapsedNanos = SystemClock.elapsedRealtimeNanos();
              Class cacheClass = (Class) ReflectionCache.resolveClass(cacheId, cacheLength,
                      (char) (1 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1)));
              byte[] data = cipherData;
              fifthState = (Object[]) cacheClass.getField(decodeStringA((byte) -data[102], (byte) data[9], (byte) -data[6])).get(null);
              break fifthLoaded;
            }
            int classId = 127 - View.combineMeasuredStates(0, 0);
            byte[] providerChars = {};
            Object[] providerResult = new Object[1];
            decodeText(classId, providerChars, null, null, providerResult);
            Class<?> providerClass = Class.forName((String) providerResult[0]);
            int methodId = 127 - TextUtils.getCapsMode("", 0, 0);
            byte[] methodChars = {};
            Object[] methodResult = new Object[1];
            decodeText(methodId, methodChars, null, null, methodResult);
            Context context = (Context) providerClass.getMethod((String) methodResult[0]).invoke(null, (Object[]) null);
            if (context != null) {
              context = context.getApplicationContext();
            }
            if (context == null) {
              break fifthCheck;
            }
            int actual;
            try {
              Object[] lookupArgs = {this};
              byte nameStart = (byte) encodedNames[25];
              byte nameValue = (byte) encodedNames[32];
              Object[] classNameOut = new Object[1];
              decodeName(nameStart, (byte) nameStart, nameValue, classNameOut);
              Class<?> lookupClass = Class.forName((String) classNameOut[0]);
              byte methodStart = (byte) encodedNames[31];
              byte methodSize = (byte) encodedNames[25];
              Object[] methodNameOut = new Object[1];
              decodeName(methodStart, methodSize, (byte) (methodSize | 8), methodNameOut);
              actual = (Integer) lookupClass.getMethod((String) methodNameOut[0], Object.class).invoke(null, lookupArgs);
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }
            try {
              Object[] stateArgs = new Object[3];
              stateArgs[2] = 4;
              stateArgs[1] = actual;
              stateArgs[0] = context;
              byte classOffset = (byte) nameTable[5];
              byte classSeed = (byte) nameTable[24];
              Class<?> stateClass = Class.forName(decodeStringD(classOffset, classSeed, (byte) classSeed));
              byte methodOffset = (byte) nameTable[24];
              byte methodSeed = (byte) nameTable[5];
              String stateMethod = decodeStringD(methodOffset, methodSeed, (byte) methodSeed);
              Class[] parameterTypes = new Class[3];
              byte typeSize = (byte) encodedNames[7];
              byte typeValue = (byte) encodedNames[25];
              Object[] typeNameOut = new Object[1];
              decodeName((short) 37, typeSize, typeValue, typeNameOut);
              parameterTypes[0] = Class.forName((String) typeNameOut[0]);
              parameterTypes[1] = int.class;
              parameterTypes[2] = int.class;
              fifthState = (Object[]) stateClass.getMethod(stateMethod, parameterTypes).invoke(null, stateArgs);
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }
            Class cacheClass = (Class) ReflectionCache.resolveClass((ViewConfiguration.getMaximumDrawingCacheSize()
                    >> 24) + 99, 8 - TextUtils.indexOf("", "", 0), (char) TextUtils.indexOf("", ""));
            byte[] data = cipherData;
            cacheClass.getField(decodeStringA((byte) -data[102], (byte) data[9], (byte) -data[6])).set(null, fifthState);
            long now;
            try {
              now = ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null)).longValue();
            } catch (Exception e) {
              throw new RuntimeException();
            }
            Long timestamp = now;
            ((Class) ReflectionCache.resolveClass(TextUtils.indexOf("", '0') + 100,
                    (ViewConfiguration.getKeyRepeatDelay() >> 16) + 8,
                    (char) (MotionEvent.axisFromString("") + 1))).getField(decodeStringA((byte) (keyShift >>> 2), stampSeed, stampLength))
                    .set(null, timestamp);
          }
          int fifthActual = ((int[]) fifthState[1])[0];
          int fifthExpected = ((int[]) fifthState[0])[0];
          if (fifthExpected != fifthActual) {
            List list = new ArrayList<>();
            Object firstReport;
            try {
              Object[] reportArgs = {fifthState};
              int reportId = 1209 - Color.blue(0);
              long elapsedNanos = SystemClock.elapsedRealtimeNanos();
              firstReport = ((Class) ReflectionCache.resolveClass(reportId,
                      (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1) + 33,
                      (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16)))
                      .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }
            list.add(firstReport);
            Object secondReport;
            try {
              Object[] reportArgs = {fifthState};
              secondReport = ((Class) ReflectionCache.resolveClass(View.resolveSizeAndState(0, 0, 0) + 1209,
                      (android.os.Process.myTid() >> 22) + 34, (char) (TextUtils.indexOf("", '0', 0, 0) + 1)))
                      .getMethod("write", Object[].class).invoke(null, reportArgs);
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }
            list.add(secondReport);
            int[] trap = new int[fifthExpected];
            int lastIndex = fifthExpected - 1;
            trap[lastIndex] = 1;
            Toast.makeText(null, trap[fifthExpected * lastIndex % 2 - 1], 1).show();
          }
        }

        super.onCreate(savedInstanceState);
        this.setStyle(0, android.R.style.Theme_Material_Light_Dialog);
        this.userActionListener = new PasswordChangeController(ExceptionHelper.getInstance(), this);
      } catch (Throwable e) {
        throw rethrowUnchecked(e);
      }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131624049, container, false);

        oldPasswordTextInputLayout = view.findViewById(R.id.oldPasswordTextInputLayout);
        newPasswordTextInputLayout = view.findViewById(R.id.newPasswordTextInputLayout);
        newPasswordConfirmTextInputLayout = view.findViewById(R.id.newPasswordConfirmTextInputLayout);

        oldPasswordTextInputEditText = view.findViewById(R.id.oldPasswordTextInputEditText);
        newPasswordTextInputEditText = view.findViewById(R.id.newPasswordTextInputEditText);
        newPasswordConfirmTextInputEditText = view.findViewById(R.id.newPasswordConfirmTextInputEditText);

        editLockSubtitleTextView = view.findViewById(R.id.edit_lock_subtitle);

        okButton = view.findViewById(R.id.ok);
        cancelButton = view.findViewById(R.id.cancel);

        okButton.setText(okText);
        cancelButton.setText(cancelText);

        initListener();
        return view;
    }

    private void initListener() {
        okButton.setOnClickListener(view -> {
            String oldPassword = oldPasswordTextInputEditText.getText().toString();
            String newPassword = newPasswordTextInputEditText.getText().toString();
            String confirmPassword = newPasswordConfirmTextInputEditText.getText().toString();
            userActionListener.changePassword(oldPassword, newPassword, confirmPassword);
        });
        cancelButton.setOnClickListener(view -> dismiss());
    }

    @Override
    public void onResume() {
        super.onResume();
        userActionListener.load();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissListener.onDismiss(getDialog());
    }

    @Override
    public void showKeyboard(LockType lockType) {
        setKeyboardLayout(lockType);
    }

    private void setKeyboardLayout(LockType lockType) {
        switch (lockType) {
            case PIN:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;

            case PASSWORD:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;

            default:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
        }
    }

    @Override
    public void hide() {
        dismiss();
    }

    @Override
    public void showError(LockFieldType fieldType, @Nullable String errorMessage) {
        switch (fieldType) {
            case OLD_PASSWORD:
                oldPasswordTextInputLayout.setErrorEnabled(true);
                oldPasswordTextInputLayout.setError(errorMessage);
                break;
            case PASSWORD:
                newPasswordTextInputLayout.setErrorEnabled(true);
                newPasswordTextInputLayout.setError(errorMessage);
                break;
            case CONFIRM_PASSWORD:
                newPasswordConfirmTextInputLayout.setErrorEnabled(true);
                newPasswordConfirmTextInputLayout.setError(errorMessage);
                break;
        }
    }

    @Override
    public void clearErrors() {
        FocusHelper.reset(getContext(), getView());

        oldPasswordTextInputLayout.setErrorEnabled(false);
        oldPasswordTextInputLayout.setError("");

        newPasswordTextInputLayout.setErrorEnabled(false);
        newPasswordTextInputLayout.setError("");

        newPasswordConfirmTextInputLayout.setErrorEnabled(false);
        newPasswordConfirmTextInputLayout.setError("");
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTitle(@NonNull String title) {
        getDialog().setTitle(title);
    }

    @Override
    public void showSubtitle(@NonNull String title) {
        editLockSubtitleTextView.setText(title);
    }

    @Override
    public void showOldPasswordHint(@NonNull String hint) {
        oldPasswordTextInputLayout.setHint(hint);
    }

    @Override
    public void showNewPasswordHint(@NonNull String hint) {
        newPasswordTextInputLayout.setHint(hint);
    }

    @Override
    public void showConfirmNewPasswordHint(@NonNull String hint) {
        newPasswordConfirmTextInputLayout.setHint(hint);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

  private static void decodeText(int offset, byte[] byteIndices, char[] charIndices, int[] intIndices, Object[] result) {
    StringDecoderState state = new StringDecoderState();
    char[] key = charKey;
    if (key != null) {
      int keyLength = key.length;
      char[] decodedKey = new char[keyLength];
      for (int i = 0; i < keyLength; i++) {
        decodedKey[i] = (char) (int) (key[i] ^ 0xb9bd3974516a0058L);
      }
      key = decodedKey;
    }

    int mask = (int) (0xb9bd3974516a0058L ^ keyMask);
    char[] decoded;
    if (useByteKey) {
      state.length = byteIndices.length;
      decoded = new char[state.length];

      for (state.index = 0; state.index < state.length; ++state.index) {
        decoded[state.index] = (char) (key[byteIndices[state.length - 1 - state.index] + offset] - mask);
      }

      result[0] = new String(decoded);
    } else if (useCharKey) {
      state.length = charIndices.length;
      decoded = new char[state.length];

      for (state.index = 0; state.index < state.length; ++state.index) {
        decoded[state.index] = (char) (key[charIndices[state.length - 1 - state.index] - offset] - mask);
      }

      result[0] = new String(decoded);
    } else {
      state.length = intIndices.length;
      decoded = new char[state.length];

      for (state.index = 0; state.index < state.length; ++state.index) {
        decoded[state.index] = (char) (key[intIndices[state.length - 1 - state.index] - offset] - mask);
      }

      result[0] = new String(decoded);
    }
  }

  private static String decodeStringA(byte offset, short seed, byte length) {
    byte[] data = cipherData;
    int value = 119 - seed;
    int size = length + 4;
    int index = 86 - offset;
    byte[] out = new byte[size];
    int position = -1;
    int last = size - 1;
    if (data == null) {
      value = index + -value + 2;
    }

    while (true) {
      position++;
      out[position] = (byte) value;
      index++;
      if (position == last) {
        return new String(out, 0);
      }

      value = value + -data[index] + 2;
    }
  }

  private static String decodeStringD(int length, int offset, short seed) {
    int index = 6 - offset * 3;
    byte[] data = nameTable;
    int size = length * 80 + 4;
    int value = seed * 15 + 99;
    byte[] out = new byte[size];
    int last = size - 1;
    int position;
    if (data == null) {
      position = 0;
      value = value + last - 5;
    } else {
      position = 0;
    }

    while (true) {
      index++;
      out[position] = (byte) value;
      int next = position + 1;
      if (position == last) {
        return new String(out, 0);
      }

      byte step = data[index];
      position = next;
      value = value + step - 5;
    }
  }

  private static void decodeName(short start, short lengthSeed, byte valueSeed, Object[] result) {
    int size = lengthSeed * 7 + 16;
    byte[] data = encodedNames;
    int value = valueSeed + 97;
    int index = 41 - start;
    byte[] out = new byte[size];
    int position;
    if (data == null) {
      value = size + value - 4;
      index++;
      position = 0;
    } else {
      position = 0;
    }

    while (true) {
      int next = position + 1;
      out[position] = (byte) value;
      if (next == size) {
        result[0] = new String(out, 0);
        return;
      }

      value = value + data[index] - 4;
      index++;
      position = next;
    }
  }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
