/*
 * Counts down 60 seconds in one-second ticks on a button. While it runs, the button is disabled
 * and shows the remaining seconds in white text. On finish, the text, colour and background saved
 * by init are restored and clicks are re-enabled. init must run before start(), since both
 * callbacks do nothing while context or button is null.
 */
package com.meldavel.yunyishengclinic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.widget.Button;

public class CodeCountdownTimer extends CountDownTimer{
	
	private Button button;
	private String originalText;
	private Drawable originalBackground;
	private Drawable tickBackground;
	private int originalTextColor;
	private Context context;

	public CodeCountdownTimer() {
		// Total of 60000 ms, with a tick every 1000 ms.
		super(60000, 1000);
	}
	
	public void init(Context context, Button button) {
		this.context = context;
		this.button = button;
		originalText = this.button.getText().toString();
		originalBackground = this.button.getBackground();
		tickBackground = originalBackground;
		originalTextColor = this.button.getCurrentTextColor();
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onFinish() {
		if(context==null||button==null) return;
		button.setText(originalText);
		button.setTextColor(originalTextColor);
		// setBackground exists from API 16; older releases fall back to setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			button.setBackground(originalBackground);
		} else {
			button.setBackgroundDrawable(originalBackground);
		}
		button.setClickable(true);
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onTick(long millisUntilFinished) {
		if(context==null||button==null) return;
		button.setClickable(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			button.setBackground(tickBackground);
		} else {
			button.setBackgroundDrawable(tickBackground);
		}
		button.setTextColor(context.getResources().getColor(android.R.color.white));
		// Integer division floors the remaining time, so 59500 ms shows as 59.
		button.setText("已发送("+millisUntilFinished/1000+")");
	}
}
