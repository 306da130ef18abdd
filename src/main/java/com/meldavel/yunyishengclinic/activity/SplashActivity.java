/*
 * Splash screen that fades its layout in, then after three seconds sends one of three messages to
 * SplashHandler. scheduleNext picks message 3 while the isFirst preference is still "0". Otherwise
 * it picks 2 when no token is saved, or 1 after restoreSession has copied the stored session into
 * AppConfig.
 */
package com.meldavel.yunyishengclinic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;

import com.meldavel.yunyishengclinic.PrefKeys;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.AppConfig;
import com.meldavel.yunyishengclinic.utils.PrefsHelper;

public class SplashActivity extends Activity {
	Handler splashHandler = new SplashHandler(this);

	private String getSavedToken() {
		SharedPreferences prefs = this.getSharedPreferences(
				"meldavel_pref", Context.MODE_PRIVATE);
		return prefs.getString(PrefKeys.authTokenKey, "");
	}

	private void scheduleNext() {
		String savedToken = getSavedToken();
		PrefsHelper prefh = PrefsHelper.getInstance(this, "meldavel_pref");
		// isFirst defaults to "0", so a first start takes path 3 even if a token exists.
		// WelcomeActivity.startClick writes "1".
		String _isalreadyguide = prefh.getString("isFirst", "0");
		if(_isalreadyguide.equalsIgnoreCase("0")){
			splashHandler.sendMessageDelayed(splashHandler.obtainMessage(3),
					3000);
		}else{
		if (TextUtils.isEmpty(savedToken)) {
			splashHandler.sendMessageDelayed(splashHandler.obtainMessage(2),
					3000);
		} else {
			// 已经登录
			restoreSession();
			splashHandler.sendMessageDelayed(splashHandler.obtainMessage(1),
					3000);
		}}
	}

	private void restoreSession() {
		SharedPreferences prefs = this.getSharedPreferences(
				"meldavel_pref", Context.MODE_PRIVATE);
		// A missing key falls back to an empty string or status 0, so every AppConfig field is set
		// even from partial data.
		AppConfig.setToken(prefs.getString(PrefKeys.authTokenKey, ""));
		AppConfig.setPhone(prefs.getString(PrefKeys.genderKey, ""));
		AppConfig.setStatus(prefs.getInt(PrefKeys.stageKey, 0));
		AppConfig.setAvatar(prefs.getString(PrefKeys.avatarKey, ""));
		AppConfig.setDoctorName(prefs.getString("name", ""));

		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(this, R.layout.activity_splash, null);
		setContentView(view);
		// The 2000 ms fade from 0.3 to full opacity ends before the 3000 ms delayed message
		// arrives.
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1f);
		aa.setDuration(2000);
		view.setAnimation(aa);

		scheduleNext();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				|| (keyCode == KeyEvent.KEYCODE_MENU)) {
			// Back and menu presses are consumed, so neither can act before the handler's message
			// fires.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
