package com.elmedex.baoliyoujia.login;

import cn.sharesdk.framework.Platform;

/**
 * Helpers around the ShareSDK platforms that the login uses.
 */
public class Tool {

	/** Whether the platform's own client is there to sign in with. */
	public static boolean canGetUserInfo(Platform platform) {
		return platform.isClientValid();
	}
}
