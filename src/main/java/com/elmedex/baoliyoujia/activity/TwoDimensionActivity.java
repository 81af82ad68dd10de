/*
 * Shows the user's invitation page in a WebView and copies an invite code from any link the page
 * tries to open. Every navigation is intercepted. The text after the last "BXMY" in the link goes
 * to the clipboard, and the WebView stays on the current page.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;

//我的二维码
public class TwoDimensionActivity extends BaseActivity {

	private WebView web;
	private ImageView iv;
	private TextView tv;
	/**
	 * Built when the activity object is created, so it uses the user id stored at that moment.
	 */
	private String url= "https://www.invite-host.example/api/index.php?act=invite&op=my_invitation&member_id="+mApplication.getInstance().getBaseSharePreference().readUser();
	

	@Override
	public int getLayout() {
		return R.layout.activity_two;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("邀请码");
		web=(WebView) findViewById(R.id.my_webview_yaoqing);
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setUseWideViewPort(false);
		web.loadUrl(url);
		web.setWebViewClient(new WebViewClient(){
			@Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {//点击H5页面发生跳转
				
				StringBuilder builder=new StringBuilder(url);
				// For a link ending "BXMYab12" the code is "ab12". Without the marker, lastIndexOf
				// gives -1, so the substring starts at index 3.
				int i = builder.lastIndexOf("BXMY");//邀请码位于最后一个BXMY标记之后
				String inviteCode=builder.substring(i+4, builder.length());//将获取的邀请码，赋值给inviteCode
				
				ClipboardManager clip=(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clip.getText();
				clip.setText(inviteCode);
				showToast("复制成功");
				// Returning true stops the WebView from loading the tapped link.
				return true;//告诉WebView自己来处理
			}
		});
		
	}

	@Override
	public void OnViewClick(View v) {

	}

}
