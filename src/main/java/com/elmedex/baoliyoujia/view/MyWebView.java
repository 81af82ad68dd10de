/*
 * Reports the web view's new height to whichever listener is registered, each time its size
 * changes, after WebView has handled the change itself.
 */
package com.elmedex.baoliyoujia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that reports its new height when its size changes.
 */
public class MyWebView extends WebView {
	private OnSizeChange onSizeChange;

	public interface OnSizeChange {
		void onSizeChange(int height);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only one listener is held, so a new one replaces the old, and null turns reporting off.
	 */
	public void setOnSizeChange(OnSizeChange onSizeChange) {
		this.onSizeChange = onSizeChange;
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		if (onSizeChange != null) {
			onSizeChange.onSizeChange(h);
		}
	}
}
