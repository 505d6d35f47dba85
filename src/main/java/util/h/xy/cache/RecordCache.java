package util.h.xy.cache;

import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.TreeMap;

import util.decoding.Logger;

class RecordCache {

	/**
	 * class name
	 */
	private static final String className = RecordCache.class.getName();

	/**
	 * TreeMap for sorting entries based on SLOT value
	 */
	private TreeMap<Integer, DataBlob> slotMap = null;

	/**
	 * TreeMap for sorting entries based on LEVEL value
	 *
	 */
	private TreeMap<Integer, DataBlob> levelMap = null;

	/**
	 * TreeMap for sorting entries based on RANK value
	 */
	private TreeMap<Integer, DataBlob> rankMap = null;

	/**
	 * TreeMap for sorting entries based on NAME value
	 */
	private TreeMap<String, DataBlob> nameMap = null;

	/**
	 * Used for getting entries ordered in their original order. Remember, HashMaps do not guarantee order.
	 */
	private LinkedHashMap<String, DataBlob> orderedMap = null;

	/**
	 * Default constructor. Initializes all maps.
	 */
	public RecordCache() {
		initMaps();
	}

	/**
	 * Returns the TreeMap that is used to store entries by SLOT number.
	 * @return TreeMap<Integer, DataBlob>
	 */
	public TreeMap<Integer, DataBlob> getSlotMap() {
		return slotMap;
	}

	/**
	 * Returns the TreeMap that is used to store entries by LEVEL number.
	 * @return TreeMap<Integer, DataBlob>
	 */
	public TreeMap<Integer, DataBlob> getLevelMap() {
		return levelMap;
	}

	/**
	 * Returns the TreeMap that is used to store entry ranks.
	 * @return TreeMap<Integer, DataBlob>
	 */
	public TreeMap<Integer, DataBlob> getRankMap() {
		return rankMap;
	}

	/**
	 * Returns the TreeMap that is used to store entry names.
	 * @return TreeMap<String, DataBlob>
	 */
	public TreeMap<String, DataBlob> getNameMap() {
		return nameMap;
	}

	/**
	 * Returns the LinkedHashMap that is used to store all entries in insertion order.
	 * @return LinkedHashMap<String, DataBlob>
	 */
	public LinkedHashMap<String, DataBlob> getOrderedMap() {
		return orderedMap;
	}

	/**
	 * Initializes all maps and sets them to their default values.
	 */
	private void initMaps() {
		long uptimeMillis = SystemClock.uptimeMillis();
		Logger.log(className, decryptString("",
				(byte) (20 - ~-(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
				14 - ~-android.os.Process.getGidForName("") - 1).intern());
		slotMap = new TreeMap<Integer, DataBlob>();
		rankMap = new TreeMap<Integer, DataBlob>();
		levelMap = new TreeMap<Integer, DataBlob>();
		nameMap = new TreeMap<String, DataBlob>();

		orderedMap = new LinkedHashMap<String, DataBlob>();
	}
	
	/**
	 * Cleans up the records cache.
	 */
	public void release() {
		int mirror = -AndroidCharacter.getMirror('0');
		Logger.log(className, decryptString("",
				(byte) ((0x7f & mirror) + (0x7f | mirror)),
				16 - ~-(-TextUtils.indexOf("", "", 0)) - 1).intern());

		slotMap.clear();
		rankMap.clear();
		levelMap.clear();
		nameMap.clear();
		orderedMap.clear();

		slotMap = null;
		rankMap = null;
		levelMap = null;
		nameMap = null;
		orderedMap = null;
	}

    private static char[] charTable;

    private static char keyChar;

    static {
        initTables();
    }

    // Decodes the data pair by pair over the character grid; an odd trailing
    // character is only shifted by the given byte.
    private static String decryptString(String str, byte byte0, int i) {
        Object s = str;
        if (s != null) {
            s = ((String) (s)).toCharArray();
        }
        char ac[] = (char[]) s;
        byte byte1 = byte0;
        int j = i;
        char ac1[] = charTable;
        char c = keyChar;
        char ac2[] = ac;
        char ac3[] = new char[j];
        if ((j & 1) != 0) {
            j--;
            ac3[j] = (char) (ac2[j] - byte1);
        }
        if (j > 1) {
            for (int k = 0; k < j; k++) {
                char c1 = ac2[k];
                char c2 = ac2[k + 1];
                if (c1 == c2) {
                    ac3[k] = (char) (c1 - byte1);
                    ac3[k + 1] = (char) (c2 - byte1);
                } else {
                    int l = util.sdk.text.cipher.GridCipher.rowOf(c1, c);
                    int i1 = util.sdk.text.cipher.GridCipher.columnOf(c1, c);
                    int j1 = util.sdk.text.cipher.GridCipher.rowOf(c2, c);
                    int k1 = util.sdk.text.cipher.GridCipher.columnOf(c2, c);
                    if (i1 == k1) {
                        l = util.sdk.text.cipher.GridCipher.advance(l, c);
                        j1 = util.sdk.text.cipher.GridCipher.advance(j1, c);
                        l = util.sdk.text.cipher.GridCipher.cellIndex(l, i1, c);
                        j1 = util.sdk.text.cipher.GridCipher.cellIndex(j1, k1, c);
                        ac3[k] = ac1[l];
                        ac3[k + 1] = ac1[j1];
                    } else if (l == j1) {
                        i1 = util.sdk.text.cipher.GridCipher.advance(i1, c);
                        k1 = util.sdk.text.cipher.GridCipher.advance(k1, c);
                        l = util.sdk.text.cipher.GridCipher.cellIndex(l, i1, c);
                        j1 = util.sdk.text.cipher.GridCipher.cellIndex(j1, k1, c);
                        ac3[k] = ac1[l];
                        ac3[k + 1] = ac1[j1];
                    } else {
                        l = util.sdk.text.cipher.GridCipher.cellIndex(l, k1, c);
                        j1 = util.sdk.text.cipher.GridCipher.cellIndex(j1, i1, c);
                        ac3[k] = ac1[l];
                        ac3[k + 1] = ac1[j1];
                    }
                }
                k++;
            }
        }
        ac = ac3;
        String s1 = new String(ac);
        return s1;
    }

    static void initTables() {
        charTable = new char[] {};
        keyChar = '\004';
    }

}
