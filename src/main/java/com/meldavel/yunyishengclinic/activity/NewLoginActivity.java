/*
 * Login screen. onCreate wires the form and pre-fills the user name from getSavedUid. attemptLogin
 * validates the fields, and requestLogin posts the name and the encrypted password to the doctor
 * login endpoint. NewLoginCallback, which gets this activity and the name, handles success;
 * NewLoginErrorListener handles errors. The package-visible saveLoginSession stores a session in
 * both the meldavel_pref preferences and AppConfig's static fields.
 */
package com.meldavel.yunyishengclinic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.PrefKeys;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.AppConfig;
import com.meldavel.yunyishengclinic.service.JsonPostRequest;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.utils.CryptoUtils;

import java.util.HashMap;

public class NewLoginActivity extends BaseActivity {
//login/signin
	private EditText userNameInput;
	private EditText passwordInput;
	private TextView forgetPwdView;
	private TextView registerView;

	/**
	 * The password goes through CryptoUtils.encrypt before it is sent. The plain user name goes
	 * into the request and also into the success callback.
	 */
	private void requestLogin(final String uname, final String upwd) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("name", uname);
		params.put("pwd", CryptoUtils.encrypt(upwd));
		JsonPostRequest loginRequest = new JsonPostRequest(ApiUrls.doctorLoginUrl, new NewLoginCallback(
						this, uname), new NewLoginErrorListener(this), params);
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
				loginRequest);
	}


	/**
	 * commit() writes synchronously, so the values are stored before AppConfig is updated for this
	 * process. userName is kept only in AppConfig, not in preferences.
	 */
	@SuppressLint("CommitPrefEdits")
	void saveLoginSession(String token, String avartar, String name, String doctorType, String uid, String userName) {
		SharedPreferences prefs = this.getSharedPreferences("meldavel_pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PrefKeys.authTokenKey, token);
		editor.putString("name", name);
		editor.putString("POS", token);
		editor.putString(PrefKeys.avatarKey,avartar);
		editor.putString(PrefKeys.doctorTypeKey,doctorType);
		editor.putString(PrefKeys.uidKey,uid);

		editor.commit();
		AppConfig.setToken(token);
		AppConfig.setAvatar(avartar);
		AppConfig.setClinicId(doctorType);
		AppConfig.setDoctorName(name);
		AppConfig.setUserName(userName);

	}

	/**
	 * Attempts to sign in the account specified by the login form. If fields are missing,
	 * the errors are presented and no actual login attempt is made.
	 */
	public void attemptLogin() {
		// Reset errors.
		userNameInput.setError(null);
		passwordInput.setError(null);

		// Store values at the time of the login attempt.
		String username = userNameInput.getText().toString();
		String password = passwordInput.getText().toString();

		// Only the first empty field is flagged. With both fields empty, only the user name gets
		// an error and focus, because the password check sits in the else branch.
		boolean cancel = false;
		View focusView = null;

		// check username
		if (TextUtils.isEmpty(username)) {
			userNameInput.setError("请输入手机号码");
			focusView = userNameInput;
			cancel = true;
		} else if (TextUtils.isEmpty(password)) {
			passwordInput.setError("请输入密码");
			focusView = passwordInput;
			cancel = true;
		}

		if (cancel) {
			// There was an error; don't attempt login and focus the first form field with an error.
			focusView.requestFocus();
		} else {
			showProgressDialog("正在登录...");
			requestLogin(username, password);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newlogin);
		Button sigin = (Button) findViewById(R.id.btn_sigin);
		userNameInput = (EditText) findViewById(R.id.etUserName);
		userNameInput.setText(getSavedUid());
		passwordInput = (EditText) findViewById(R.id.etPass);
		forgetPwdView = (TextView) findViewById(R.id.tv_forgetpwd);
		registerView = (TextView) findViewById(R.id.tv_register);
		forgetPwdView.setOnClickListener(new ChangePasswordClickListener(
				this));
		sigin.setOnClickListener(new NewLoginClickListener(this));
		registerView.setOnClickListener(new NoopClickListener(this));
		
		Intent localIntent = this.getIntent();
		// ChatErrorListener sets this extra to true on an auth failure. A normal launch without it
		// leaves justFinish false.
		justFinish = localIntent.getBooleanExtra("isJustFinish", false);
	}

	boolean justFinish = false;


	
	
}
