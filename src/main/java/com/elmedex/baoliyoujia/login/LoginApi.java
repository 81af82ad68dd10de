/*
 * Drives a third-party sign-in through ShareSDK. Callers first use setPlatform and
 * setOnLoginListener; login then fetches the named platform and registers this object for its
 * reply. ShareSDK answers through onComplete, which passes the platform name and profile map to
 * the listener, or through onError, which closes the shared loading dialog and shows a failure
 * toast.
 */
package com.elmedex.baoliyoujia.login;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.elmedex.baoliyoujia.view.CustomProgress;

import java.util.HashMap;

/**
 * Signs the user in on a third-party platform (QQ, WeChat, Weibo) and reports the profile.
 */
public class LoginApi implements PlatformActionListener {
	private String platform;
	private OnLoginListener loginListener;
	private Context context;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setOnLoginListener(OnLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public void login(Context context) {
		this.context = context;
		Platform plat = ShareSDK.getPlatform(platform);
		plat.setPlatformActionListener(this);
		plat.showUser(null);
	}

	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		if (loginListener != null) {
			loginListener.onLogin(plat.getName(), res);
		}
	}

	public void onError(Platform plat, int action, Throwable t) {
		CustomProgress.hideProgress();
		// Uses the context saved by login, so login must run before any error can arrive.
		Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
	}
}
