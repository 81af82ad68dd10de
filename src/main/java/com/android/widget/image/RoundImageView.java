package com.android.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON (compiles only): issue 8 writes this view.
public class RoundImageView extends ImageView {
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
