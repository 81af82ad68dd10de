package com.elmedex.baoliyoujia.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared HTTP client for every request of the app. When the JVM's standard http.proxyHost and
 * http.proxyPort are set, requests go through that proxy; an https URL stays https, tunnelled through it.
 */
public class AsyncHttpUtil {
	/**
	 * The client keeps only a weak reference to a response handler, so an answer whose handler was
	 * collected meanwhile would be lost: each request's handler is held here until its answer was handled.
	 */
	private static final Map<Runnable, AsyncHttpResponseHandler> inFlight = new ConcurrentHashMap<Runnable, AsyncHttpResponseHandler>();
	/**
	 * The handler of the post under way, which newTaskFor reads while client.post submits its
	 * task. post is synchronized so two calls never swap it.
	 */
	private static AsyncHttpResponseHandler posting;
	/**
	 * The client passes one HttpContext to every request; requests that run at the same time then
	 * read each other's connection and answer from it, so each request gets a context of its own.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest,
				String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.sendRequest(httpClient, new BasicHttpContext(), uriRequest, contentType, responseHandler, context);
		}
	};

	static {
		// No core threads and a SynchronousQueue: nothing waits in a queue, each request gets a
		// thread at once, and idle threads end after 60 seconds.
		client.setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
			@Override
			protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
				RunnableFuture<T> task = super.newTaskFor(runnable, value);
				// The task made here is the same Runnable that afterExecute later receives, so it
				// is the key both times.
				inFlight.put(task, posting);
				return task;
			}

			@Override
			protected void afterExecute(final Runnable task, Throwable t) {
				// queued behind the answer's messages, so it runs once they were handled
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						inFlight.remove(task);
					}
				});
			}
		});
	}

	/**
	 * The proxy is read from the properties again on every post. With no port set it uses 80, and
	 * a port that is not a number throws NumberFormatException out of post.
	 */
	public static synchronized void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		String proxyHost = System.getProperty("http.proxyHost");
		if (proxyHost != null && !proxyHost.equals("")) {
			client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
		}
		posting = handler;
		client.post(url, params, handler);
		// Reset so the next request never picks up this handler.
		posting = null;
	}
}
