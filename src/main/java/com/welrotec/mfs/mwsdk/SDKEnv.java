package com.welrotec.mfs.mwsdk;

import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.decoding.Logger;
import util.support.text.grid.CharMath;

public final class SDKEnv {

	private SDKEnv() {
	}

	private static final String versionSuffix;
	public static final String SDK_VERSION;

	public static final boolean DEBUG;

	private static int branchCounter;
	private static int branchSeed;

	private static char[] alphabet;
	private static char key;

	static {
		branchCounter = 0;
		branchSeed = 1;
		initTables();
		DEBUG = BuildConfig.DEBUG;
		String suffix;
		switch (DEBUG ? 1 : 0) {
			case 0:
				{
					suffix = "";
					int current = branchCounter;
					int next = (current ^ 0x31) + ((current & 0x31) << 1);
					branchSeed = next % 128;
					switch (next % 2 == 0 ? 1 : 0) {
						case 1:
							{
								int filler = 4 * 4;
								break;
							}
						default:
							{
								int filler = 2 % 2;
								break;
							}
					}
					break;
				}
			default:
				{
					int next = branchSeed + 21;
					branchCounter = next % 128;
					switch (next % 2 != 0 ? 1 : 0) {
						case 1:
							{
								byte shift = (byte) (3 % android.os.Process.getGidForName(""));
								int keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay();
								int offset = -10;
								suffix = decode("", shift,
										118 % (((keyRepeatDelay | offset) << 1) - (keyRepeatDelay ^ offset))).intern();
								break;
							}
						default:
							{
								byte shift = (byte) (96 - ~-(-android.os.Process.getGidForName("")) - 1);
								int offset = -(ViewConfiguration.getKeyRepeatDelay() >> 16);
								suffix = decode("", shift, ((6 | offset) << 1) - (6 ^ offset)).intern();
								break;
							}
					}
					int seed = branchSeed;
					int step = (seed & 3) + (seed | 3);
					branchCounter = step % 128;
					switch (step % 2 != 0 ? 31 : 59) {
						case 31:
							{
								int filler = 3 >> 2;
								break;
							}
						default:
							{
								int filler = 2 % 2;
								break;
							}
					}
					break;
				}
		}
		versionSuffix = suffix;
		StringBuilder builder = new StringBuilder();
		int negatedGroup = -ExpandableListView.getPackedPositionGroup(0L);
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int sign = fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1;
		SDK_VERSION = builder.append(decode("",
				(byte) ((0x54 ^ -negatedGroup) + ((0x54 & -negatedGroup) << 1)), (0xa ^ -sign) + ((0xa & -sign) << 1)).intern())
				.append(versionSuffix)
				.toString();
	}

	/**
	 * Writes the SDK version to the log.
	 */
	public static void displaySDKVersion() {
		Logger.info(SDKEnv.class.getSimpleName(), SDK_VERSION);
	}

	/**
	 * Decodes an obfuscated string constant using a character grid cipher over {@code alphabet}.
	 */
	private static String decode(String encoded, byte shift, int length) {
		Object source = encoded;
		int unused = 2 % 2;
		int next = branchSeed + 19;
		branchCounter = next % 128;
		convert: {
			switch (next % 2 != 0 ? 0 : 1) {
				case 1:
					switch (source != null ? 0 : 1) {
						case 0:
							break;
						default:
							break convert;
					}
					break;
				default:
					try {
						int probe = ((Object[]) null).length;
						if (source != null) {
							break;
						}
						break convert;
					} catch (Throwable e) {
						throw e;
					}
			}
			int step = branchCounter + 119;
			branchSeed = step % 128;
			if (step % 2 == 0) {
				source = ((String) source).toCharArray();
				try {
					int probe = ((Object[]) null).length;
				} catch (Throwable e) {
					throw e;
				}
			} else {
				source = ((String) source).toCharArray();
			}
		}
		char[] input = (char[]) source;
		char[] table = alphabet;
		int count = length;
		char width = key;
		char[] output = new char[count];
		if (count % 2 != 0) {
			int step = branchCounter + 71;
			branchSeed = step % 128;
			if (step % 2 == 0) {
				count += 49;
				output[count] = (char) (input[count] >>> shift);
			} else {
				count--;
				output[count] = (char) (input[count] - shift);
			}
		}
		if (count > 1) {
			int index = 0;
			int step = branchCounter + 33;
			branchSeed = step % 128;
			switch (step % 2 == 0 ? 65 : 40) {
				case 40:
					{
						int filler = 2 % 2;
						break;
					}
				default:
					{
						int filler = 3 - 2;
						break;
					}
			}
			while (true) {
				switch (index < count ? 0 : 1) {
					case 1:
						break;
					default:
						{
							char first = input[index];
							char second = input[index + 1];
							switch (first == second ? 0 : 1) {
								case 1:
									{
										int firstRow = CharMath.rowOf(first, width);
										int firstColumn = CharMath.columnOf(first, width);
										int secondRow = CharMath.rowOf(second, width);
										int secondColumn = CharMath.columnOf(second, width);
										if (firstColumn == secondColumn) {
											int nextFirstRow = CharMath.nextPosition(firstRow, width);
											int nextSecondRow = CharMath.nextPosition(secondRow, width);
											int firstCell = CharMath.cellAt(nextFirstRow, firstColumn, width);
											int secondCell = CharMath.cellAt(nextSecondRow, secondColumn, width);
											output[index] = table[firstCell];
											output[index + 1] = table[secondCell];
											break;
										}
										if (firstRow == secondRow) {
											int rowStep = branchSeed + 97;
											branchCounter = rowStep % 128;
											if (rowStep % 2 != 0) {}
											int nextFirstColumn = CharMath.nextPosition(firstColumn, width);
											int nextSecondColumn = CharMath.nextPosition(secondColumn, width);
											int firstCell = CharMath.cellAt(firstRow, nextFirstColumn, width);
											int secondCell = CharMath.cellAt(secondRow, nextSecondColumn, width);
											output[index] = table[firstCell];
											output[index + 1] = table[secondCell];
											int filler = 2 % 2;
											break;
										}
										int firstCell = CharMath.cellAt(firstRow, secondColumn, width);
										int secondCell = CharMath.cellAt(secondRow, firstColumn, width);
										output[index] = table[firstCell];
										output[index + 1] = table[secondCell];
										int cornerStep = branchCounter + 19;
										branchSeed = cornerStep % 128;
										if (cornerStep % 2 == 0) {
											int filler = 2 >> 4;
											break;
										}
										int filler = 2 % 2;
										break;
									}
								default:
									{
										int pairStep = branchCounter + 73;
										branchSeed = pairStep % 128;
										switch (pairStep % 2 == 0 ? 20 : 3) {
											case 20:
												output[index] = (char) (first << shift);
												output[index - 1] = (char) (second % shift);
												break;
											default:
												output[index] = (char) (first - shift);
												output[index + 1] = (char) (second - shift);
												break;
										}
										int filler = 2 % 2;
										break;
									}
							}
							index += 2;
							continue;
						}
				}
				break;
			}
		}
		return new String(output);
	}

	static void initTables() {
		alphabet = new char[] {};
		key = '\u0004';
	}
}
