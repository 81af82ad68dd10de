package com.elmedex.baoliyoujia.login;

import java.util.HashMap;

/**
 * Hears the end of a third-party login.
 */
public interface OnLoginListener {

	/** The user signed in on the platform; res holds the platform's profile. */
	boolean onLogin(String platform, HashMap<String, Object> res);

	/**
	 * Called to register an account from the profile a third-party login gave.
	 */
	boolean onRegister(UserInfo info);
}
