package com.elmedex.baoliyoujia.app;

// SKELETON (compiles only): issue 8 writes this class.
public class ActivityManager {
	public static ActivityManager getInstance() {
		return null;
	}

	public void removeAll() {
	}
}
