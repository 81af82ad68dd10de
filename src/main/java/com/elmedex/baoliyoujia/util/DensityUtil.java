package com.elmedex.baoliyoujia.util;

import android.content.Context;

public class DensityUtil {

	/** Converts density-independent pixels to pixels on this screen. */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which gives 5 pixels.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
