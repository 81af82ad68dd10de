/*
 * Opens the link passed in the "link" extra inside a WebView with JavaScript and zoom enabled and
 * file access disabled. Both the first load and every later navigation go through isWebUrl, so
 * only http and https addresses are loaded, and always in this same view.
 */
package com.elmedex.baoliyoujia.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.base.BaseActivity;

public class JpushSysMsgWebView extends BaseActivity {
    private WebView web;
    private String url;

    private ImageView left_back_retuan;
    private RelativeLayout rl_jpush;
    private TextView tv_jpush_title;

    @Override
    public int getLayout() {
        return R.layout.jpush5_webview;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("");

        left_back_retuan = (ImageView) findViewById(R.id.left_back_Jpush);

        tv_jpush_title = (TextView) findViewById(R.id.tv_jpush_title);
        rl_jpush = (RelativeLayout) findViewById(R.id.rl_jpush);
        // The rl_jpush header is hidden on entry.
        rl_jpush.setVisibility(View.GONE);

        left_back_retuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JpushSysMsgWebView.this.finish();

            }
        });
        web = (WebView) findViewById(R.id.jpush_sysMsg_webview);
        url = getIntent().getStringExtra("link");

        web.getSettings().setJavaScriptEnabled(true);
        // 让WebView获取初始焦点
        web.getSettings().setNeedInitialFocus(true);
        web.requestFocus();
        web.getSettings().setBuiltInZoomControls(true);// 设置支持缩放
        web.getSettings().setSupportZoom(true);
        web.getSettings().setUseWideViewPort(false);
        web.getSettings().setAllowFileAccess(false);
        // A null link or one with another scheme loads nothing and leaves the page blank.
        if (isWebUrl(url)) {
            web.loadUrl(url);
        }

        // Returning true for every link means the WebView never navigates by itself; web links are
        // reloaded here and all others are dropped.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isWebUrl(url)) {
                    view.loadUrl(url);// 使用当前WebView处理页面跳转
                }
                return true;
            }
        });

    }

    private static boolean isWebUrl(String link) {
        if (link == null) {
            return false;
        }
        String scheme = Uri.parse(link).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void OnViewClick(View v) {

    }

}
