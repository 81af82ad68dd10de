package com.elmedex.baoliyoujia.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, so that a screen can close others.
 */
public class AppManager {
	private static final AppManager instance = new AppManager();
	/**
	 * Each added activity is held here until one of the finish methods below takes it off.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getAppManager() {
		return instance;
	}

	/**
	 * The same activity can be added twice; remove() then takes off only one entry.
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** Takes the activity off the stack and finishes it. */
	public void finishActivity(Activity activity) {
		activities.remove(activity);
		// Skips finish() when the activity is already finishing, so a second call is harmless.
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	public void finishActivity(Class<?> cls) {
		// Loops over a copy because finishActivity removes from the list while the loop runs.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			finishActivity(activity);
		}
	}
}
