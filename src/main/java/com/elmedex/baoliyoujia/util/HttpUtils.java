/*
 * Offers a connectivity check that defers to NetworkUtil, and a blocking GET that reads the whole
 * body into memory.
 */
package com.elmedex.baoliyoujia.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	public static boolean isNetWorkConn(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/** The body of a GET request, or null when it fails. Blocks: call it off the main thread. */
	public static byte[] getHttpResult(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any status other than 200, even another 2xx such as 204, gives null, the same as an
			// I/O failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the body in 4096-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}
}
