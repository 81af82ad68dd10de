/*
 * Fills one OnekeyShare panel with every given field and shows it; each call builds a new panel.
 */
package com.elmedex.baoliyoujia.util;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Shares a page through the share panel.
 */
public class ShareUtils {

	public void setShareSDK(Context context, String title, String titleUrl, String text, String imageUrl,
			String url, String comment, String site, String siteUrl) {
		OnekeyShare oks = new OnekeyShare();
		// Keeps authorization off the platform's installed app, so any sign-in needed for sharing
		// goes through the web page instead.
		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		oks.setTitleUrl(titleUrl);
		oks.setText(text);
		oks.setImageUrl(imageUrl);
		oks.setUrl(url);
		oks.setComment(comment);
		oks.setSite(site);
		oks.setSiteUrl(siteUrl);
		oks.show(context);
	}
}
