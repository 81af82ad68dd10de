/*
 * Shows a web page chosen by the calling screen. The "title" extra is URL-decoded into the header
 * text, and the "link" extra is loaded into a WebView with JavaScript and zoom enabled. The back
 * image only closes the screen. A click on the left title view also starts MainActivity when the
 * "isFirst" extra was true.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SYWCommonWebView extends BaseActivity{

	private WebView web;
	private String url;
	private boolean isFirst;
	private ImageView left_back_retuan;
	
	private String title;
	private TextView webview_tv_title;
	
	
	@Override
	public int getLayout() {
		return R.layout.syw_common_webview;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		webview_tv_title = (TextView) findViewById(R.id.webview_tv_title);
		
		isFirst = getIntent().getBooleanExtra("isFirst", false);
		title = getIntent().getStringExtra("title");
		try {
			// Callers pass the title URL-encoded; for example "a%20b" and "a+b" both show as "a
			// b".
			String strTitle=URLDecoder.decode(title,"utf-8");
			webview_tv_title.setText(strTitle+"");
		} catch (UnsupportedEncodingException e1) {
			// Every Java runtime must support UTF-8, so this branch only satisfies the checked
			// exception.
			e1.printStackTrace();
		}
		
		left_back_retuan = (ImageView) findViewById(R.id.left_back_retuan);
		left_back_retuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		web = (WebView) findViewById(R.id.common_webview);
		url = getIntent().getStringExtra("link");
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setNeedInitialFocus(true);
		web.requestFocus();
		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setSupportZoom(true); 
		// With wide viewport off, the page is laid out at the WebView's own width, not at a
		// viewport width declared by the page.
		web.getSettings().setUseWideViewPort(false);
		web.loadUrl(url);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title_left_view:
			if (isFirst) {
				finish();
				startActivity(MainActivity.class);
			}else{
				finish();
			}
			
			break;

		default:
			break;
		}
	}
}
