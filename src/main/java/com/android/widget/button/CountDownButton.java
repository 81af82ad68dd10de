package com.android.widget.button;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Drives a "get code" button: after a code was sent, the button is off and counts down a minute.
 */
public class CountDownButton {
	private static final int SECONDS = 60;
	private Button button;
	private CharSequence text;

	public void init(Context context, Button button) {
		this.button = button;
		// The original text is saved here so onFinish can restore it. init must run before start.
		this.text = button.getText();
	}

	public void start() {
		// Disabled, so taps during the countdown cannot start another timer.
		button.setEnabled(false);
		new CountDownTimer(SECONDS * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division rounds down, so 59999 ms left shows as 59.
				button.setText(millisUntilFinished / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				button.setEnabled(true);
				button.setText(text);
			}
		}.start();
	}
}
