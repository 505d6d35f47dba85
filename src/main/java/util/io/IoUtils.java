package util.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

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

	/**
	 * Posts the JSON body on the connection and reads the answer: the error stream's for a status of 400 or
	 * more. The caller reads the status from the connection.
	 *
	 * @return the answer's bytes, null when there is no answer stream
	 */
	public static byte[] postJson(HttpURLConnection connection, byte[] body) throws IOException {
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		connection.setDoOutput(true);
		connection.setFixedLengthStreamingMode(body.length);
		OutputStream out = connection.getOutputStream();
		try {
			out.write(body);
		} finally {
			closeQuietly(out);
		}
		InputStream in = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST
				? connection.getInputStream() : connection.getErrorStream();
		if (in == null) return null;
		try {
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				answer.write(buffer, 0, count);
			}
			return answer.toByteArray();
		} finally {
			closeQuietly(in);
		}
	}
}
