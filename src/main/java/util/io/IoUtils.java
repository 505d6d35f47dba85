package util.io;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
	
	public static void closeQuietly(Closeable c) {
		try {
			if (c == null) return;
			c.close();
		}
		catch (IOException ignore) { }
	}
	
	public static void wipe(byte[] b) {
		
		if (b == null) return;
		
		for (int a = 0; a < b.length; a++) {
			b[a] = 0;
		}
	}
}
