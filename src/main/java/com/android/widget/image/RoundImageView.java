package com.android.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its picture clipped to the largest circle that fits in it, as for an avatar.
 */
public class RoundImageView extends ImageView {
	private final Path circle = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle is rebuilt on every draw, so it follows size changes.
		circle.reset();
		// The radius is half the shorter side: a 200×120 view gives a radius of 60, centred at
		// (100, 60).
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		int saved = canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		// Restoring the canvas keeps the clip from reaching anything drawn after the image.
		canvas.restoreToCount(saved);
	}
}
