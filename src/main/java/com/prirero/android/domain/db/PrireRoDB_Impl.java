package com.prirero.android.domain.db;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import internal.AccountDao;
import internal.AccountDao_Impl;
import internal.CipherState;
import internal.ClassResolver;
import o.PlaybackStateCompat$CustomAction;
import o.dispatchPopulateAccessibilityEvent;
import o.onInitializeAccessibilityNodeInfo;
import o.setLongTaskTrackingStrategy$dd_sdk_android_release;
import o.writeToParcel;

@SuppressWarnings("unchecked")
public final class PrireRoDB_Impl extends PrireRoDB {
  public static final byte[] MEMBER_NAME_DATA = {};
  public static final int MEMBER_NAME_SEED;
  public static final byte[] FIELD_NAME_DATA;
  public static final int FIELD_NAME_SEED;
  private static byte[] lookupNameData;
  public static final int LOOKUP_NAME_SEED;
  private static int[] cipherKey;
  private volatile AccountDao _accountDao;

  static {
    MEMBER_NAME_SEED = 116;
    FIELD_NAME_DATA = new byte[]{};
    FIELD_NAME_SEED = 131;
    lookupNameData = new byte[]{};
    LOOKUP_NAME_SEED = 118;
    cipherKey = new int[]{};
  }

  static List callbacksOf(PrireRoDB_Impl impl) {
    return impl.IconCompatParcelizer;
  }

  @Override
  public final writeToParcel read(setLongTaskTrackingStrategy$dd_sdk_android_release config) {
    final onInitializeAccessibilityNodeInfo _openCallback = new onInitializeAccessibilityNodeInfo(config, new PrireRoDB_Impl$1(this), "", "");
    final writeToParcel.IconCompatParcelizer.AudioAttributesCompatParcelizer _sqliteConfigBuilder = new writeToParcel.IconCompatParcelizer.AudioAttributesCompatParcelizer(config.IconCompatParcelizer_3);
    _sqliteConfigBuilder.read = config.RatingCompat;
    _sqliteConfigBuilder.AudioAttributesCompatParcelizer = _openCallback;
    final writeToParcel.IconCompatParcelizer _sqliteConfig = _sqliteConfigBuilder.RemoteActionCompatParcelizer();
    final writeToParcel _helper = config.MediaSessionCompat$ResultReceiverWrapper.write(_sqliteConfig);
    return _helper;
  }

  @Override
  public final dispatchPopulateAccessibilityEvent AudioAttributesImplApi26Parcelizer() {
    try {
      // Reflective consistency check; throws when the two stored values differ
      verify: {
        Object[] stored;
        resolved: {
          cached: {
            try {
              long savedValue = ((Class) ClassResolver.resolve(99 - Gravity.getAbsoluteGravity(0, 0),
                  8 - View.combineMeasuredStates(0, 0), (char) TextUtils.getOffsetBefore("", 0)))
                  .getField(decodeFieldName((byte) FIELD_NAME_DATA[32], (byte) FIELD_NAME_DATA[25], (byte) FIELD_NAME_DATA[32])).getLong(null);
              if (savedValue == -1L) {
                break cached;
              }
              int classNameLength = TextUtils.indexOf("", '0') + 23;
              int[] classNameData = {};
              Object[] className = new Object[1];
              decryptString(classNameLength, classNameData, className);
              Class<?> sourceClass = Class.forName((String) className[0]);
              int methodNameLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 15;
              int[] methodNameData = {};
              Object[] methodName = new Object[1];
              decryptString(methodNameLength, methodNameData, methodName);
              if (savedValue + 1942L < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                break cached;
              }
            } catch (Exception e) {
              throw new RuntimeException();
            }
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            Class holderClass = (Class) ClassResolver.resolve((globalActionKeyTimeout < 0L ? -1
                : globalActionKeyTimeout == 0L ? 0 : 1) + 98, MotionEvent.axisFromString("") + 9,
                (char) TextUtils.indexOf("", ""));
            byte[] fieldNameData = FIELD_NAME_DATA;
            stored = (Object[]) holderClass.getField(decodeFieldName((byte) fieldNameData[25], (byte) fieldNameData[32], (byte) fieldNameData[25])).get(null);
            break resolved;
          }
          int contextClassLength = TextUtils.getOffsetAfter("", 0) + 26;
          int[] contextClassData = {};
          Object[] contextClassName = new Object[1];
          decryptString(contextClassLength, contextClassData, contextClassName);
          Class<?> contextSource = Class.forName((String) contextClassName[0]);
          int contextMethodLength = Color.alpha(0) + 18;
          int[] contextMethodData = {};
          Object[] contextMethodName = new Object[1];
          decryptString(contextMethodLength, contextMethodData, contextMethodName);
          Context context = (Context) contextSource.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
          if (context != null) {
            context = context.getApplicationContext();
          }
          if (context == null) {
            break verify;
          }
          int probeResult;
          try {
            Object[] probeArgs = {this};
            byte lengthSeed = (byte) lookupNameData[25];
            byte valueSeed = (byte) lookupNameData[32];
            Object[] probeClassName = new Object[1];
            decodeLookupName(lengthSeed, (byte) (lengthSeed | 0x24), valueSeed, probeClassName);
            Class<?> probeClass = Class.forName((String) probeClassName[0]);
            byte methodLengthSeed = (byte) lookupNameData[25];
            byte methodIndexSeed = (byte) lookupNameData[3];
            byte methodValueSeed = (byte) (lookupNameData[32] - 1);
            Object[] probeMethodName = new Object[1];
            decodeLookupName(methodLengthSeed, methodIndexSeed, methodValueSeed, probeMethodName);
            probeResult = (Integer) probeClass.getMethod((String) probeMethodName[0], Object.class).invoke(null, probeArgs);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          try {
            Object[] computeArgs = new Object[3];
            computeArgs[2] = 4;
            computeArgs[1] = probeResult;
            computeArgs[0] = context;
            Class<?> computeClass = Class.forName(decodeMemberName((byte) 99, (byte) -MEMBER_NAME_DATA[8], (byte) (MEMBER_NAME_DATA[97] - 1)));
            String computeMethod = decodeMemberName((byte) 102, (byte) -MEMBER_NAME_DATA[64], (byte) MEMBER_NAME_DATA[12]);
            Class[] parameterTypes = new Class[3];
            byte lengthSeed = (byte) lookupNameData[7];
            byte indexSeed = (byte) lookupNameData[9];
            byte valueSeed = (byte) lookupNameData[25];
            Object[] firstTypeName = new Object[1];
            decodeLookupName(lengthSeed, indexSeed, valueSeed, firstTypeName);
            parameterTypes[0] = Class.forName((String) firstTypeName[0]);
            parameterTypes[1] = int.class;
            parameterTypes[2] = int.class;
            stored = (Object[]) computeClass.getMethod(computeMethod, parameterTypes).invoke(null, computeArgs);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
          long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
          Class storeClass = (Class) ClassResolver.resolve(99
              - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
              (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 8,
              (char) View.MeasureSpec.getMode(0));
          byte[] storeFieldData = FIELD_NAME_DATA;
          storeClass.getField(decodeFieldName((byte) storeFieldData[25], (byte) storeFieldData[32], (byte) storeFieldData[25])).set(null, stored);
          long currentValue;
          try {
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int classNameLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 21;
            int[] classNameData = {};
            Object[] className = new Object[1];
            decryptString(classNameLength, classNameData, className);
            Class<?> sourceClass = Class.forName((String) className[0]);
            int methodNameLength = View.MeasureSpec.getSize(0) + 15;
            int[] methodNameData = {};
            Object[] methodName = new Object[1];
            decryptString(methodNameLength, methodNameData, methodName);
            currentValue = ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
          } catch (Exception e) {
            throw new RuntimeException();
          }
          Long boxedValue = currentValue;
          Class valueClass = (Class) ClassResolver.resolve(99 - (android.os.Process.myPid() >> 22),
              56 - AndroidCharacter.getMirror('0'), (char) (-1 - android.os.Process.getGidForName("")));
          byte[] valueFieldData = FIELD_NAME_DATA;
          valueClass.getField(decodeFieldName((byte) valueFieldData[32], (byte) valueFieldData[25], (byte) valueFieldData[32])).set(null, boxedValue);
        }
        int expected = ((int[]) stored[1])[0];
        int actual = ((int[]) stored[0])[0];
        if (actual != expected) {
          List reports = new ArrayList<>();
          Object firstReport;
          try {
            Object[] reportArgs = {stored};
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            firstReport = ((Class) ClassResolver.resolve((globalActionKeyTimeout < 0L ? -1
                : globalActionKeyTimeout == 0L ? 0 : 1) + 1208,
                (ViewConfiguration.getPressedStateDuration() >> 16) + 34,
                (char) (-1 - TextUtils.indexOf("", '0', 0))))
                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          reports.add(firstReport);
          Object secondReport;
          try {
            Object[] reportArgs = {stored};
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            secondReport = ((Class) ClassResolver.resolve((globalActionKeyTimeout < 0L ? -1
                : globalActionKeyTimeout == 0L ? 0 : 1) + 1208, 34 - View.MeasureSpec.getSize(0),
                (char) TextUtils.getOffsetAfter("", 0))).getMethod("write", Object[].class)
                .invoke(null, reportArgs);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          reports.add(secondReport);
          throw new RuntimeException(String.valueOf(actual));
        }
      }
      final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
      final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
      return new dispatchPopulateAccessibilityEvent(this, _shadowTablesMap, _viewTables, "accounts","responses","events","event_locks","analytics_events","blocked_users","");
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> AudioAttributesImplApi21Parcelizer() {
    try {
      // Reflective consistency check; throws when the two stored values differ
      verify: {
        Object[] stored;
        resolved: {
          cached: {
            try {
              long savedValue = ((Class) ClassResolver.resolve((ViewConfiguration.getKeyRepeatTimeout()
                  >> 16) + 99, 8 - (android.os.Process.myPid() >> 22),
                  (char) (ViewConfiguration.getTapTimeout() >> 16)))
                  .getField(decodeFieldName((byte) FIELD_NAME_DATA[32], (byte) FIELD_NAME_DATA[25], (byte) FIELD_NAME_DATA[32])).getLong(null);
              if (savedValue == -1L) {
                break cached;
              }
              int classNameLength = 22 - (ViewConfiguration.getJumpTapTimeout() >> 16);
              int[] classNameData = {};
              Object[] className = new Object[1];
              decryptString(classNameLength, classNameData, className);
              Class<?> sourceClass = Class.forName((String) className[0]);
              int methodNameLength = KeyEvent.getDeadChar(0, 0) + 15;
              int[] methodNameData = {};
              Object[] methodName = new Object[1];
              decryptString(methodNameLength, methodNameData, methodName);
              if (savedValue + 2006L < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                break cached;
              }
            } catch (Exception e) {
              throw new RuntimeException();
            }
            Class holderClass = (Class) ClassResolver.resolve((android.os.Process.myTid() >> 22) + 99,
                8 - TextUtils.getOffsetAfter("", 0), (char) TextUtils.getCapsMode("", 0, 0));
            byte[] fieldNameData = FIELD_NAME_DATA;
            stored = (Object[]) holderClass.getField(decodeFieldName((byte) fieldNameData[25], (byte) fieldNameData[32], (byte) fieldNameData[25])).get(null);
            break resolved;
          }
          int contextClassLength = (android.os.Process.myPid() >> 22) + 26;
          int[] contextClassData = {};
          Object[] contextClassName = new Object[1];
          decryptString(contextClassLength, contextClassData, contextClassName);
          Class<?> contextSource = Class.forName((String) contextClassName[0]);
          int contextMethodLength = 18 - (ViewConfiguration.getWindowTouchSlop() >> 8);
          int[] contextMethodData = {};
          Object[] contextMethodName = new Object[1];
          decryptString(contextMethodLength, contextMethodData, contextMethodName);
          Context context = (Context) contextSource.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
          if (context != null) {
            context = context.getApplicationContext();
          }
          if (context == null) {
            break verify;
          }
          int probeResult;
          try {
            Object[] probeArgs = {this};
            byte lengthSeed = (byte) lookupNameData[25];
            byte valueSeed = (byte) lookupNameData[32];
            Object[] probeClassName = new Object[1];
            decodeLookupName(lengthSeed, (byte) (lengthSeed | 0x24), valueSeed, probeClassName);
            Class<?> probeClass = Class.forName((String) probeClassName[0]);
            byte methodLengthSeed = (byte) lookupNameData[25];
            byte methodIndexSeed = (byte) lookupNameData[3];
            byte methodValueSeed = (byte) (lookupNameData[32] - 1);
            Object[] probeMethodName = new Object[1];
            decodeLookupName(methodLengthSeed, methodIndexSeed, methodValueSeed, probeMethodName);
            probeResult = (Integer) probeClass.getMethod((String) probeMethodName[0], Object.class).invoke(null, probeArgs);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          try {
            Object[] computeArgs = new Object[3];
            computeArgs[2] = 4;
            computeArgs[1] = probeResult;
            computeArgs[0] = context;
            Class<?> computeClass = Class.forName(decodeMemberName((byte) (MEMBER_NAME_DATA[10] - 1), (byte) MEMBER_NAME_DATA[12], (byte) MEMBER_NAME_DATA[58]));
            byte nameSeed = (byte) MEMBER_NAME_DATA[12];
            String computeMethod = decodeMemberName(nameSeed, (byte) (nameSeed | 0x16), (byte) MEMBER_NAME_DATA[28]);
            Class[] parameterTypes = new Class[3];
            byte lengthSeed = (byte) lookupNameData[7];
            byte indexSeed = (byte) lookupNameData[9];
            byte valueSeed = (byte) lookupNameData[25];
            Object[] firstTypeName = new Object[1];
            decodeLookupName(lengthSeed, indexSeed, valueSeed, firstTypeName);
            parameterTypes[0] = Class.forName((String) firstTypeName[0]);
            parameterTypes[1] = int.class;
            parameterTypes[2] = int.class;
            stored = (Object[]) computeClass.getMethod(computeMethod, parameterTypes).invoke(null, computeArgs);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          Class storeClass = (Class) ClassResolver.resolve(TextUtils.getOffsetAfter("", 0) + 99,
              8 - (ViewConfiguration.getTouchSlop() >> 8), (char) (AndroidCharacter.getMirror('0') - 48));
          byte[] storeFieldData = FIELD_NAME_DATA;
          storeClass.getField(decodeFieldName((byte) storeFieldData[25], (byte) storeFieldData[32], (byte) storeFieldData[25])).set(null, stored);
          long currentValue;
          try {
            int classNameLength = 22 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            int[] classNameData = {};
            Object[] className = new Object[1];
            decryptString(classNameLength, classNameData, className);
            Class<?> sourceClass = Class.forName((String) className[0]);
            int methodNameLength = TextUtils.indexOf("", '0', 0, 0) + 16;
            int[] methodNameData = {};
            Object[] methodName = new Object[1];
            decryptString(methodNameLength, methodNameData, methodName);
            currentValue = ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
          } catch (Exception e) {
            throw new RuntimeException();
          }
          Long boxedValue = currentValue;
          int valueClassSeed = 147 - AndroidCharacter.getMirror('0');
          long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
          Class valueClass = (Class) ClassResolver.resolve(valueClassSeed,
              (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 9,
              (char) (KeyEvent.getMaxKeyCode() >> 16));
          byte[] valueFieldData = FIELD_NAME_DATA;
          valueClass.getField(decodeFieldName((byte) valueFieldData[32], (byte) valueFieldData[25], (byte) valueFieldData[32])).set(null, boxedValue);
        }
        int expected = ((int[]) stored[1])[0];
        int actual = ((int[]) stored[0])[0];
        if (actual != expected) {
          List reports = new ArrayList<>();
          Object firstReport;
          try {
            Object[] reportArgs = {stored};
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            firstReport = ((Class) ClassResolver.resolve((packedPositionForGroup < 0L ? -1
                : packedPositionForGroup == 0L ? 0 : 1) + 1209, 34 - TextUtils.getOffsetBefore("", 0),
                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)))
                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          reports.add(firstReport);
          Object secondReport;
          try {
            Object[] reportArgs = {stored};
            int reportClassSeed = 1209 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            int reportIndexSeed = 34 - (ViewConfiguration.getLongPressTimeout() >> 16);
            float complexToFloat = TypedValue.complexToFloat(0);
            secondReport = ((Class) ClassResolver.resolve(reportClassSeed, reportIndexSeed,
                (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                .getMethod("write", Object[].class).invoke(null, reportArgs);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          reports.add(secondReport);
          throw new RuntimeException(String.valueOf(actual));
        }
      }
      final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
      _typeConvertersMap.put(AccountDao.class, AccountDao_Impl.getRequiredConverters());
      return _typeConvertersMap;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public final Set<Class<? extends PlaybackStateCompat$CustomAction.IconCompatParcelizer>> AudioAttributesImplBaseParcelizer() {
    final Set<Class<? extends PlaybackStateCompat$CustomAction.IconCompatParcelizer>> _autoMigrationSpecs = new HashSet<Class<? extends PlaybackStateCompat$CustomAction.IconCompatParcelizer>>();
    return _autoMigrationSpecs;
  }

  @Override
  public final List<ExtendedFloatingActionButton.IconCompatParcelizer> MediaBrowserCompat$ItemReceiver() {
    return Arrays.asList();
  }

  @Override
  public final AccountDao accountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  // Decrypts a string stored as pairs of 32-bit blocks with a 16-round Feistel cipher
  private static void decryptString(int length, int[] data, Object[] out) {
    CipherState state = new CipherState();
    char[] block = new char[4];
    char[] chars = new char[data.length << 1];
    int[] key = cipherKey;
    if (key != null) {
      int keyLength = key.length;
      int[] unmasked = new int[keyLength];
      for (int index = 0; index < keyLength; index++) {
        unmasked[index] = (int) (key[index] ^ 0xb291a3518b22c4c7L);
      }
      key = unmasked;
    }
    int[] roundKeys = (int[]) key.clone();
    state.position = 0;
    while (state.position < data.length) {
      block[0] = (char) (data[state.position] >> 16);
      block[1] = (char) data[state.position];
      block[2] = (char) (data[state.position + 1] >> 16);
      block[3] = (char) data[state.position + 1];
      state.left = (block[0] << 16) + block[1];
      state.right = (block[2] << 16) + block[3];
      CipherState.rearrangeKey(roundKeys);
      for (int round = 0; round < 16; round++) {
        state.left ^= roundKeys[round];
        state.right = CipherState.roundFunction(state.left) ^ state.right;
        int swap = state.left;
        state.left = state.right;
        state.right = swap;
      }
      int swap = state.left;
      state.left = state.right;
      state.right = swap;
      state.right ^= roundKeys[16];
      state.left ^= roundKeys[17];
      int leftHalf = state.left;
      int rightHalf = state.right;
      block[0] = (char) (state.left >>> 16);
      block[1] = (char) state.left;
      block[2] = (char) (state.right >>> 16);
      block[3] = (char) state.right;
      CipherState.rearrangeKey(roundKeys);
      chars[state.position << 1] = block[0];
      chars[(state.position << 1) + 1] = block[1];
      chars[(state.position << 1) + 2] = block[2];
      chars[(state.position << 1) + 3] = block[3];
      state.position += 2;
    }
    out[0] = new String(chars, 0, length);
  }

  // Rebuilds a field name from running byte deltas in FIELD_NAME_DATA
  private static String decodeFieldName(byte valueSeed, byte lengthSeed, int indexSeed) {
    int length = lengthSeed * 26 + 5;
    byte[] data = FIELD_NAME_DATA;
    int value = valueSeed * 54 + 65;
    int index = 7 - indexSeed * 4;
    byte[] result = new byte[length];
    int last = length - 1;
    int position;
    if (data == null) {
      value = last + index + 2;
      position = 0;
    } else {
      position = 0;
    }
    while (true) {
      index++;
      result[position] = (byte) value;
      if (position == last) {
        return new String(result, 0);
      }
      position++;
      value = value + data[index] + 2;
    }
  }

  // Rebuilds a class or method name from running byte deltas in MEMBER_NAME_DATA
  private static String decodeMemberName(byte indexSeed, int valueSeed, short lengthSeed) {
    byte[] data = MEMBER_NAME_DATA;
    int value = valueSeed + 97;
    int index = 106 - indexSeed;
    int length = lengthSeed + 4;
    byte[] result = new byte[length];
    int position;
    if (data == null) {
      index++;
      value += length;
      position = 0;
    } else {
      position = 0;
    }
    while (true) {
      int next = position + 1;
      result[position] = (byte) value;
      if (next == length) {
        return new String(result, 0);
      }
      byte delta = data[index];
      index++;
      value = delta + value;
      position = next;
    }
  }

  // Rebuilds a lookup name from running byte deltas in lookupNameData
  private static void decodeLookupName(short lengthSeed, int indexSeed, byte valueSeed, Object[] out) {
    byte[] data = lookupNameData;
    int length = lengthSeed * 7 + 16;
    int value = valueSeed + 97;
    int index = indexSeed + 4;
    byte[] result = new byte[length];
    int last = length - 1;
    int position;
    if (data == null) {
      position = 0;
      value = value + last - 4;
    } else {
      position = 0;
    }
    while (true) {
      index++;
      result[position] = (byte) value;
      int next = position + 1;
      if (position == last) {
        out[0] = new String(result, 0);
        return;
      }
      byte delta = data[index];
      position = next;
      value = value + delta - 4;
    }
  }

  // Rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
