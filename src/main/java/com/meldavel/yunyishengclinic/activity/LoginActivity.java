package com.meldavel.yunyishengclinic.activity;

import android.content.Context;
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
import java.util.Map;

public class LoginActivity extends BaseActivity {// 登陆

	private EditText userNameInput;
	private EditText passwordInput;
	private TextView forgetPwdView;
	EditText captchaInput;

	/**
	 * 登录操作
	 * 
	 * @param userName
	 * @param password
	 */
	private void login(String userName,String password){
		Map<String,String> params=new HashMap<String,String>();
		params.put("name", userName);
		// The password goes out only in the form returned by CryptoUtils.encrypt; the user name is
		// sent as typed.
		params.put("pwd", CryptoUtils.encrypt(password));
		JsonPostRequest loginRequest = new JsonPostRequest(
				ApiUrls.doctorLoginUrl, new DoctorLoginCallback(this,userName),
				new NetworkErrorListener(this), params);
		// The request is asynchronous; the outcome arrives through DoctorLoginCallback or
		// NetworkErrorListener, which also receive this activity.
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(loginRequest);
	}
	
	/**
	 * 登录成功保存登录信息
	 * 
	 * @param token
	 */
	void saveLoginInfo(String token, String avatar, String doctorName,String doctorType,String uid,String mobile) {
		SharedPreferences sharedPref = getSharedPreferences(
				"meldavel_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();// 获取编辑器
		editor.putString(PrefKeys.authTokenKey, token);
		editor.putString("name", doctorName);
		// The "POS" key stores the token, the same value as the auth token key.
		editor.putString("POS", token);
		editor.putString(PrefKeys.avatarKey, avatar);
		editor.putString(PrefKeys.doctorTypeKey, doctorType);
		editor.putString(PrefKeys.uidKey, uid);
		// commit writes synchronously, so the stored token is on disk before AppConfig is updated
		// below.
		editor.commit();
		
		//全局共享
		AppConfig.setToken(token);
		AppConfig.setAvatar(avatar);
		AppConfig.setDoctorType(doctorType);
		AppConfig.setDoctorName(doctorName);
		AppConfig.setMobile(mobile);
		
	}
	
	

	/**
	 * Validates the login form and starts the login request.
	 * If a field is missing, the error is shown on that field and no
	 * login attempt is made.
	 */
	public void attemptLogin() {

		// Reset errors.
		userNameInput.setError(null);
		passwordInput.setError(null);
		// The captcha error is cleared here, but the captcha field is never validated below.
		captchaInput.setError(null);

		// Store values at the time of the login attempt.
		String userName = userNameInput.getText().toString();
		String password = passwordInput.getText().toString();

		boolean cancel = false;
		View focusView = null;

		// Check that phone number and password are filled in.
		if (TextUtils.isEmpty(userName)) {
			userNameInput.setError("请输入手机号码");
			focusView = userNameInput;
			cancel = true;
		} else if (TextUtils.isEmpty(password)) {
			passwordInput.setError("请输入密码");
			focusView = passwordInput;
			cancel = true;
		}

		if (cancel) {
			// There was an error; don't attempt login and focus the first
			// form field with an error.
			focusView.requestFocus();
		} else {
			// The progress dialog stays open until the login callback or error listener handles
			// the reply.
			showProgressDialog("正在登录...");
			login(userName,password);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		Button loginBtn = (Button) findViewById(R.id.btn_sigin);
		Button captchaButton = (Button) findViewById(R.id.btnCaptcha);
		userNameInput = (EditText) findViewById(R.id.etUserName);
		// The user name field is filled from getSavedUid.
		userNameInput.setText(getSavedUid());
		captchaInput = (EditText)findViewById(R.id.etCaptcha);
		passwordInput = (EditText) findViewById(R.id.etPass);
		forgetPwdView = (TextView) findViewById(R.id.tv_forgetpwd);
		forgetPwdView.setOnClickListener(new LoginToChangePasswordClickListener(this));
		
		TextView regTextView=(TextView)findViewById(R.id.tv_regist);
		regTextView.setOnClickListener(new LoginToRegistClickListener(this));
		
		loginBtn.setOnClickListener(new LoginClickListener(this));
		
		captchaButton.setOnClickListener(new RandomCodeClickListener(this));
	}

}
