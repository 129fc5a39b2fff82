/*
 * Disables a button for a countdown and shows the default text with the seconds left on each tick.
 * When the countdown ends it re-enables the button, restores the text and calls an optional finish
 * listener.
 */
package com.velrono.qrscan.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 倒计时按钮：倒计时期间按钮不可用并显示剩余秒数，结束后恢复
 */
public class CountDownButtonHelper {
	private final Button button;
	private final String defaultText;
	private final CountDownTimer timer;
	private OnFinishListener listener;

	public interface OnFinishListener {
		void finish();
	}

	public CountDownButtonHelper(final Button button, String defaultText, int max, int interval) {
		this.button = button;
		this.defaultText = defaultText;
		timer = new CountDownTimer(max * 1000L, interval * 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up to whole seconds: 59001 ms left shows 60, and 4500 ms shows 5.
				button.setText(defaultText + (millisUntilFinished + 999) / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				button.setEnabled(true);
				button.setText(CountDownButtonHelper.this.defaultText);
				if (listener != null) {
					listener.finish();
				}
			}
		};
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	/**
	 * The button is disabled before the timer starts, so it cannot be pressed again until
	 * onFinish.
	 */
	public void start() {
		button.setEnabled(false);
		timer.start();
	}
}
