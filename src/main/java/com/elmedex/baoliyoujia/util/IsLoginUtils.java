package com.elmedex.baoliyoujia.util;

import com.elmedex.baoliyoujia.app.mApplication;

/**
 * Whether a user is logged in: the saved user id is "0" for a guest.
 */
public class IsLoginUtils {
	private static final IsLoginUtils instance = new IsLoginUtils();

	public static IsLoginUtils getInstance() {
		return instance;
	}

	public boolean getIsLogin() {
		// Any stored value other than "0", null included, counts as logged in.
		return !"0".equals(mApplication.getInstance().getBaseSharePreference().readUser());
	}
}
