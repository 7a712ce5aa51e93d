/*
 * Streams an HTTP body to a file while an MD5 digest is computed over the same bytes, then
 * compares the hex digest to the expected value. Any exception or mismatch deletes the file, and
 * the connection is disconnected in finally on every path.
 */
package com.dorrevik.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Downloads a file (the cashier's native library) on the calling thread.
 */
public final class LibDownloader {

	private static final int TIMEOUT_MS = 30000;

	/**
	 * @return true when the whole body of a 2xx reply was written to destPath and its MD5 (hex, any
	 *         case) is md5; a body with another MD5 is deleted
	 */
	public boolean download(String url, String destPath, String md5) {
		File dest = new File(destPath);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			// Integer division keeps only the status class: 204 / 100 is 2 and passes, while 304 /
			// 100 is 3 and returns false before the file is touched.
			if (connection.getResponseCode() / 100 != 2) {
				return false;
			}
			dest.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// DigestOutputStream updates the digest with every byte written, so the file never has
			// to be read back.
			OutputStream out = new DigestOutputStream(new FileOutputStream(dest), digest);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			if (!toHex(digest.digest()).equalsIgnoreCase(md5)) {
				dest.delete();
				return false;
			}
			return true;
		} catch (IOException | NoSuchAlgorithmException e) {
			e.printStackTrace();
			dest.delete();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// %02x keeps the leading zero, so the byte 10 gives "0a" and a 16-byte MD5 gives 32
			// characters.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
