package com.elmedex.baoliyoujia.app;

/**
 * Closes the open screens, as at log out; the screens themselves are kept by AppManager.
 */
public class ActivityManager {
	private static final ActivityManager instance = new ActivityManager();

	public static ActivityManager getInstance() {
		return instance;
	}

	/**
	 * Finishes every activity on AppManager's stack; this class holds no screens itself.
	 */
	public void removeAll() {
		AppManager.getAppManager().finishAllActivity();
	}
}
