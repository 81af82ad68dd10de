package com.elmedex.baoliyoujia.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * One shared HTTP client for every request of the app. When the JVM's standard http.proxyHost and
 * http.proxyPort are set, requests go through that proxy, and an https URL goes to it as plain http.
 */
public class AsyncHttpUtil {
	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		String proxyHost = System.getProperty("http.proxyHost");
		if (proxyHost != null && !proxyHost.equals("")) {
			client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
			if (url.startsWith("https://")) {
				url = "http://" + url.substring("https://".length());
			}
		}
		client.post(url, params, handler);
	}
}
