/*
 * Holds one horizontal shake effect for a view.
 */
package com.elmedex.baoliyoujia.util;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class MyAnimatioin {

	/** Shakes a field whose input was refused. */
	public static void failAnimation(View view) {
		TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
		// CycleInterpolator(3) swings the 10-pixel shift back and forth three times within the 500
		// ms and ends where the view started.
		shake.setInterpolator(new CycleInterpolator(3));
		shake.setDuration(500);
		view.startAnimation(shake);
	}
}
