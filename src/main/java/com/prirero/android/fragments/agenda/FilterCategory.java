package com.prirero.android.fragments.agenda;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import guard.ClassTable;
import guard.DecodeState;

public class FilterCategory implements Serializable {

	private static final long serialVersionUID = 5962064800859471066L;

	@JsonProperty("mode")
	private String mode;

	@JsonProperty("field")
	private String field;

	@JsonProperty("label")
	private String label;

	@JsonProperty("options")
	private List<FilterOption> options;

	public enum FilterCategoryMode {
		Tags("tags"), List("list"), UNDEFINED("");

		private final String mode;

		FilterCategoryMode(String m) {
			this.mode = m;
		}

		public final String getMode() {
			return this.mode;
		}

		public static FilterCategoryMode fromString(String s) {
			if (s == null) {
				return null;
			}
			for (FilterCategoryMode v : FilterCategoryMode.values()) {
				if (v.mode.equalsIgnoreCase(s)) {
					return v;
				}
			}
			return UNDEFINED;
		}
	}

	public FilterCategoryMode getMode() {
		return FilterCategoryMode.fromString(mode);
	}

	public String getField() {
		return field;
	}

	public String getLabel() {
		return label;
	}

	public List<FilterOption> getOptions() {
		return options;
	}

	/**
	 * Creates a copy of this FilterCategory
	 * 
	 * @return the created copy
	 */
	public FilterCategory copy() {
		FilterCategory copyCategory = new FilterCategory();
		copyCategory.mode = mode;
		copyCategory.field = field;
		copyCategory.label = label;

		List<FilterOption> copyOptions = new ArrayList<FilterOption>();
		for (FilterOption origOption : options) {
			copyOptions.add(origOption.copy());
		}
		copyCategory.options = copyOptions;

		return copyCategory;
	}

	public static class FilterOption implements Serializable {

		private static short[] shortTable;

		private static final long serialVersionUID = 9155107207237185633L;

		public static final byte[] lookupData = {};
		public static final int lookupSeed;
		public static final byte[] fieldNameData;
		public static final int fieldNameSeed;
		private static byte[] classNameData;
		public static final int classNameSeed;
		private static int offsetKey;
		private static int charKey;
		private static byte[] byteTable;
		private static int lengthKey;

		@JsonProperty("label")
		private String label;

		@JsonProperty("value")
		private String value;

		@JsonProperty("background_color")
		private String backgroundColor;

		@JsonProperty("font_color")
		private String fontColor;

		private boolean selected = false;

		static {
			lookupSeed = 139;
			fieldNameData = new byte[] {};
			fieldNameSeed = 250;
			classNameData = new byte[] {};
			classNameSeed = 148;
			offsetKey = 896035909;
			charKey = 764130771;
			byteTable = new byte[] {};
			lengthKey = 2145162621;
		}

		public String getBackgroundColor() {
			return backgroundColor;
		}

		public String getFontColor() {
			return fontColor;
		}

		/**
		 * Creates a copy of this FilterOption
		 * 
		 * @return the created copy
		 */
		public FilterOption copy() {
			FilterOption copyOption = new FilterOption();
			copyOption.label = label;
			copyOption.value = value;
			copyOption.backgroundColor = backgroundColor;
			copyOption.fontColor = fontColor;
			copyOption.selected = selected;

			return copyOption;
		}

		public String getLabel() {
			return label;
		}

		public String getValue() {
			return value;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			// Before storing the selection, a check result is taken from a
			// cache (or recomputed when stale); a mismatch aborts the call.
			try {
				Object[] checkState;
				resolved: {
					refresh: {
						try {
							float zero = TypedValue.complexToFloat(0);
							Class holder = (Class) ClassTable.resolveClass(99
									- (zero > 0.0F ? 1 : zero == 0.0F ? 0 : -1),
									8 - View.MeasureSpec.getSize(0),
									(char) (android.os.Process.getGidForName("") + 1));
							byte nameKey = fieldNameData[32];
							byte nameKeyCopy = nameKey;
							long lastCheck = holder.getField(
									decodeFieldName(nameKey, nameKeyCopy, nameKeyCopy)).getLong(null);
							if (lastCheck == -1L) {
								break refresh;
							}
							long nextCheck = lastCheck + 1910L;
							float zeroAgain = TypedValue.complexToFloat(0);
							int classStart = -1253374239 - (zeroAgain > 0.0F ? 1 : zeroAgain == 0.0F ? 0 : -1);
							int classChar = ExpandableListView.getPackedPositionChild(0L) - 1381441575;
							byte classXor = (byte) (-1 - ImageFormat.getBitsPerPixel(0));
							short classAdd = (short) Color.alpha(0);
							int classLength = -17 - (android.os.Process.myPid() >> 22);
							Object[] className = new Object[1];
							decodeString(classStart, classChar, classXor, classAdd, classLength, className);
							Class<?> timeSource = Class.forName((String) className[0]);
							int methodStart = -1253374218 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
							int methodChar = -1381441572 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
							byte methodXor = (byte) (android.os.Process.getThreadPriority(0) + 20 >> 6);
							short methodAdd = (short) (TextUtils.lastIndexOf("", '0', 0) + 1);
							int methodLength = -24 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
							Object[] methodName = new Object[1];
							decodeString(methodStart, methodChar, methodXor, methodAdd, methodLength, methodName);
							if (nextCheck < ((Long) timeSource.getDeclaredMethod((String) methodName[0])
									.invoke(null)).longValue()) {
								break refresh;
							}
						} catch (Exception e) {
							throw new RuntimeException();
						}
						Class cacheHolder = (Class) ClassTable.resolveClass(
								TextUtils.lastIndexOf("", '0', 0) + 100,
								Color.rgb(0, 0, 0) + 16777224,
								(char) TextUtils.indexOf("", "", 0, 0));
						byte cacheKey = fieldNameData[25];
						byte cacheKeyCopy = cacheKey;
						checkState = (Object[]) cacheHolder.getField(
								decodeFieldName(cacheKey, cacheKeyCopy, cacheKeyCopy)).get(null);
						break resolved;
					}
					int contextStart = View.MeasureSpec.getSize(0) - 1253374204;
					int contextChar = -1381441576 - (ViewConfiguration.getTapTimeout() >> 16);
					byte contextXor = (byte) TextUtils.getCapsMode("", 0, 0);
					float zero = TypedValue.complexToFloat(0);
					short contextAdd = (short) (zero > 0.0F ? 1 : zero == 0.0F ? 0 : -1);
					int contextLength = -13 - TextUtils.getTrimmedLength("");
					Object[] contextClassName = new Object[1];
					decodeString(contextStart, contextChar, contextXor, contextAdd, contextLength, contextClassName);
					Class<?> contextSource = Class.forName((String) contextClassName[0]);
					int getterStart = TextUtils.lastIndexOf("", '0', 0) - 1253374178;
					int getterChar = -1381441574 - (ViewConfiguration.getWindowTouchSlop() >> 8);
					long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
					byte getterXor = (byte) (-1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
					short getterAdd = (short) (android.os.Process.getThreadPriority(0) + 20 >> 6);
					int getterLength = Color.blue(0) - 21;
					Object[] getterName = new Object[1];
					decodeString(getterStart, getterChar, getterXor, getterAdd, getterLength, getterName);
					Context context = (Context) contextSource.getMethod((String) getterName[0])
							.invoke(null, (Object[]) null);
					if (context != null) {
						context = context.getApplicationContext();
					}
					if (context == null) {
						this.selected = selected;
						return;
					}
					int objectCode;
					try {
						Object[] codeArgs = {this};
						byte codeClassValue = (byte) -classNameData[32];
						byte codeClassPosition = classNameData[25];
						Object[] codeClassName = new Object[1];
						decodeClassName(codeClassValue, codeClassPosition, codeClassPosition, codeClassName);
						Class<?> codeClass = Class.forName((String) codeClassName[0]);
						byte codeMethodValue = (byte) (classNameData[30] + 1);
						byte codeMethodPosition = (byte) -classNameData[31];
						byte codeMethodLength = classNameData[25];
						Object[] codeMethodName = new Object[1];
						decodeClassName(codeMethodValue, codeMethodPosition, codeMethodLength, codeMethodName);
						objectCode = (Integer) codeClass.getMethod((String) codeMethodName[0], Object.class)
								.invoke(null, codeArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					try {
						Object[] checkArgs = new Object[3];
						checkArgs[2] = 4;
						checkArgs[1] = objectCode;
						checkArgs[0] = context;
						byte checkClassPosition = (byte) -lookupData[6];
						byte checkClassLength = lookupData[18];
						Class<?> checkClass = Class.forName(
								decodeLookupName(checkClassPosition, checkClassLength, checkClassLength));
						byte checkMethodPosition = lookupData[18];
						byte checkMethodLength = (byte) -lookupData[6];
						String checkMethod = decodeLookupName(checkMethodPosition, checkMethodLength,
								checkMethodLength);
						Class[] parameterTypes = new Class[3];
						byte paramValue = classNameData[25];
						byte paramLength = classNameData[9];
						Object[] paramClassName = new Object[1];
						decodeClassName(paramValue, (byte) (paramValue | 0x25), paramLength, paramClassName);
						parameterTypes[0] = Class.forName((String) paramClassName[0]);
						parameterTypes[1] = int.class;
						parameterTypes[2] = int.class;
						checkState = (Object[]) checkClass.getMethod(checkMethod, parameterTypes)
								.invoke(null, checkArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					Class cacheHolder = (Class) ClassTable.resolveClass(Gravity.getAbsoluteGravity(0, 0) + 99,
							View.getDefaultSize(0, 0) + 8, (char) TextUtils.getTrimmedLength(""));
					byte cacheKey = fieldNameData[25];
					byte cacheKeyCopy = cacheKey;
					cacheHolder.getField(decodeFieldName(cacheKey, cacheKeyCopy, cacheKeyCopy))
							.set(null, checkState);
					long checkTime;
					try {
						int classStart = -1253374239 - (android.os.Process.myTid() >> 22);
						int classChar = ExpandableListView.getPackedPositionChild(0L) - 1381441575;
						byte classXor = (byte) (ViewConfiguration.getScrollBarSize() >> 8);
						short classAdd = (short) (ViewConfiguration.getJumpTapTimeout() >> 16);
						long elapsedRealtime = SystemClock.elapsedRealtime();
						int classLength = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 18;
						Object[] className = new Object[1];
						decodeString(classStart, classChar, classXor, classAdd, classLength, className);
						Class<?> timeSource = Class.forName((String) className[0]);
						int methodStart = View.MeasureSpec.getSize(0) - 1253374218;
						long threadTime = SystemClock.currentThreadTimeMillis();
						int methodChar = -1381441571 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
						byte methodXor = (byte) View.MeasureSpec.getMode(0);
						short methodAdd = (short) (-1 - TextUtils.lastIndexOf("", '0'));
						int methodLength = View.MeasureSpec.makeMeasureSpec(0, 0) - 24;
						Object[] methodName = new Object[1];
						decodeString(methodStart, methodChar, methodXor, methodAdd, methodLength, methodName);
						checkTime = ((Long) timeSource.getDeclaredMethod((String) methodName[0]).invoke(null))
								.longValue();
					} catch (Exception e) {
						throw new RuntimeException();
					}
					Long boxedTime = checkTime;
					Class timeHolder = (Class) ClassTable.resolveClass(
							99 - (ViewConfiguration.getScrollBarSize() >> 8),
							8 - TextUtils.getCapsMode("", 0, 0), (char) TextUtils.indexOf("", ""));
					byte timeKey = fieldNameData[32];
					byte timeKeyCopy = timeKey;
					timeHolder.getField(decodeFieldName(timeKey, timeKeyCopy, timeKeyCopy)).set(null, boxedTime);
				}
				int expected = ((int[]) checkState[1])[0];
				int actual = ((int[]) checkState[0])[0];
				if (actual != expected) {
					List reports = new ArrayList<>();
					Object firstReport;
					try {
						Object[] reportArgs = {checkState};
						firstReport = ((Class) ClassTable.resolveClass(TextUtils.indexOf("", "") + 1209,
								34 - (android.os.Process.myTid() >> 22),
								(char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0))))
								.getMethod("AudioAttributesCompatParcelizer", Object[].class)
								.invoke(null, reportArgs);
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
						Object[] reportArgs = {checkState};
						secondReport = ((Class) ClassTable.resolveClass(
								1209 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
								33 - android.os.Process.getGidForName(""), (char) Drawable.resolveOpacity(0, 0)))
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
				this.selected = selected;
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		private static void decodeString(int start, int firstChar, byte xorKey, short addKey, int lengthCode,
				Object[] result) {
			DecodeState state = new DecodeState();
			StringBuilder builder = new StringBuilder();
			int length = lengthCode + (int) (lengthKey ^ 0x518765bf7fdc955aL);
			int lengthStored;
			if (length == -1) {
				lengthStored = 1;
			} else {
				lengthStored = 0;
			}
			if (lengthStored != 0) {
				byte[] table = byteTable;
				if (table != null) {
					int tableLength = table.length;
					byte[] decoded = new byte[tableLength];
					for (int j = 0; j < tableLength; j++) {
						decoded[j] = (byte) (int) (table[j] ^ 0x518765bf7fdc955aL);
					}
					table = decoded;
				}
				if (table != null) {
					length = (byte) ((byte) (int) (byteTable[start
							+ (int) (offsetKey ^ 0x518765bf7fdc955aL)] ^ 0x518765bf7fdc955aL)
							+ (int) (lengthKey ^ 0x518765bf7fdc955aL));
				} else {
					length = (short) ((short) (int) (shortTable[start
							+ (int) (offsetKey ^ 0x518765bf7fdc955aL)] ^ 0x518765bf7fdc955aL)
							+ (int) (lengthKey ^ 0x518765bf7fdc955aL));
				}
			}
			if (length > 0) {
				state.index = start + length - 2 + (int) (offsetKey ^ 0x518765bf7fdc955aL) + lengthStored;
				state.current = (char) (firstChar + (int) (charKey ^ 0x518765bf7fdc955aL));
				builder.append(state.current);
				state.previous = state.current;
				byte[] table = byteTable;
				if (table != null) {
					int tableLength = table.length;
					byte[] decoded = new byte[tableLength];
					for (int j = 0; j < tableLength; j++) {
						decoded[j] = (byte) (int) (table[j] ^ 0x518765bf7fdc955aL);
					}
					table = decoded;
				}
				int hasByteTable = table != null ? 1 : 0;
				state.count = 1;
				while (state.count < length) {
					if (hasByteTable != 0) {
						byte entry = (byte) (int) (byteTable[state.index--] ^ 0x518765bf7fdc955aL);
						state.current = (char) (state.previous + ((byte) (entry + addKey) ^ xorKey));
					} else {
						short entry = (short) (int) (shortTable[state.index--] ^ 0x518765bf7fdc955aL);
						state.current = (char) (state.previous + ((short) (entry + addKey) ^ xorKey));
					}
					builder.append(state.current);
					state.previous = state.current;
					state.count++;
				}
			}
			result[0] = builder.toString();
		}

		private static String decodeFieldName(short valueSeed, byte positionSeed, short lengthSeed) {
			byte[] data = fieldNameData;
			int length = 31 - lengthSeed * 26;
			int position = 8 - positionSeed * 4;
			int value = valueSeed * 54 + 65;
			byte[] chars = new byte[length];
			int index = -1;
			int last = length - 1;
			if (data == null) {
				int previousPosition = position;
				position++;
				value = previousPosition + last + 2;
				index = -1;
			}
			while (true) {
				index++;
				chars[index] = (byte) value;
				if (index == last) {
					return new String(chars, 0);
				}
				byte delta = data[position];
				position++;
				value = value + delta + 2;
			}
		}

		private static String decodeLookupName(short positionSeed, short lengthSeed, byte valueSeed) {
			int position = positionSeed * 27 + 4;
			int length = 57 - lengthSeed * 29;
			byte[] data = lookupData;
			int startValue = 99 - valueSeed * 17;
			byte[] chars = new byte[length];
			int current = length - 1;
			decode: {
				int next;
				int delta;
				int last;
				if (data == null) {
					next = 0;
					delta = position;
					last = current;
				} else {
					int index = 0;
					chars[index] = (byte) startValue;
					next = index + 1;
					if (index == current) {
						break decode;
					}
					delta = data[position];
					last = current;
					current = startValue;
				}
				while (true) {
					position++;
					int index = next;
					current = current + delta + 3;
					chars[index] = (byte) current;
					next = index + 1;
					if (index == last) {
						break;
					}
					delta = data[position];
				}
			}
			return new String(chars, 0);
		}

		private static void decodeClassName(byte valueSeed, short positionSeed, short lengthSeed, Object[] result) {
			int length = lengthSeed * 7 + 16;
			int value = valueSeed + 97;
			int position = 41 - positionSeed;
			byte[] data = classNameData;
			byte[] chars = new byte[length];
			int last = length - 1;
			int index;
			if (data == null) {
				int previousPosition = position;
				position++;
				value = previousPosition + -last - 4;
				index = 0;
			} else {
				index = 0;
			}
			while (true) {
				chars[index] = (byte) value;
				if (index == last) {
					result[0] = new String(chars, 0);
					return;
				}
				index++;
				byte delta = data[position];
				position++;
				value = value + -delta - 4;
			}
		}

		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
