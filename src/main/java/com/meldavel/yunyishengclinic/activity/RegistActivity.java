/*
 * Registration screen with two request chains. In the code chain, startRegistration posts the app
 * id, with RegistResultListener holding the mobile and app id; requestCaptcha separately posts a
 * signed request to the message endpoint. In the submit chain, submitForm goes through
 * submitRegistration to the doctor registration endpoint. saveToken stores a token in preferences
 * and AppConfig.
 */
package com.meldavel.yunyishengclinic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class RegistActivity extends BaseActivity {

	EditText mobileInput;
	private EditText passwordInput;
	private EditText captchaInput;
	

	/**
	 * commit() is synchronous, so the token is on disk before AppConfig is set for this process.
	 */
	@SuppressLint("CommitPrefEdits")
	void saveToken(String token) {
		SharedPreferences prefs = this.getSharedPreferences(
				"meldavel_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PrefKeys.authTokenKey, token);
		editor.commit();
		AppConfig.setToken(token);
	}

	/**
	 * 开始注册流程
	 */
	final void startRegistration(String appId, String mobile) {
		// Only forwards to requestAppId. The mobile is not sent here; it is passed into
		// RegistResultListener.
		requestAppId(appId, mobile);
	}

	/**
	 * The mobile goes under "name" and AppConfig's app secret under "mobileUUID", along with the
	 * password, captcha and app id.
	 */
	private void submitRegistration(String mobile, String upwd, String vCode) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("name", mobile);
		params.put("pwd", upwd);
		params.put("captcha", vCode);
		params.put("appID", AppConfig.getAppId());
		params.put("mobileUUID", AppConfig.getAppSecret());
		JsonPostRequest loginRequest = new JsonPostRequest(
				ApiUrls.doctorRegistUrl,
				new RegistLoginResponseListener(this),
				new RegistNetworkErrorListener(this),
				params);
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
				loginRequest);
	}

	/**
	 * 请求参数
	 */
	private void requestAppId(String appId, String mobile) {
		// Only the app id is posted. The mobile and app id reach the response listener through its
		// constructor.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appID", appId);
		JsonPostRequest loginRequest = new JsonPostRequest(
				ApiUrls.getPasswordUrl, new RegistResultListener(this, mobile,
						appId), new RegistErrorListener(this), params);
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
				loginRequest);
	}

	final void requestCaptcha(String mobile, String appId, String timestamp) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The timestamp appears at both ends: timestamp T, app A and mobile M give "T:A:M:T". That
		// string is encrypted and sent as "sign" next to the plain app id and mobile.
		String plainSign = timestamp + ":" + appId + ":" + mobile + ":" + timestamp;
		String sign = CryptoUtils.encrypt(plainSign);
		params.put("appID", appId);
		params.put("sign", sign);
		params.put("mobile", mobile);
		JsonPostRequest request = new JsonPostRequest(ApiUrls.sendMessageUrl,
				new RegistCodeSentListener(this),
				new RegistFailureListener(this), params);
		RequestManager
				.getInstance(getApplicationContext()).addToRequestQueue(request);
	}


	CheckBox protocolCheckBox;
	public void submitForm() {
		// Reset errors.
		mobileInput.setError(null);
		passwordInput.setError(null);
		captchaInput.setError(null);

		// Store values at the time of the registration attempt.
		String mobile = mobileInput.getText().toString();
		String upwd = passwordInput.getText().toString();
		String vCode = captchaInput.getText().toString();

		boolean cancel = false;
		View focusView = null;

		// Fields are checked in the order mobile, captcha, password. Only the first empty one gets
		// an error and focus.
		if (TextUtils.isEmpty(mobile)) {
			mobileInput.setError("请输入手机号码");
			focusView = mobileInput;
			cancel = true;
		} else if (TextUtils.isEmpty(vCode)) {
			captchaInput.setError("请输入验证码");
			focusView = captchaInput;
			cancel = true;
		} else if (TextUtils.isEmpty(upwd)) {
			passwordInput.setError("请输入密码");
			focusView = passwordInput;
			cancel = true;
		}
		
		// Field errors are set even when the agreement box is unchecked. Focus and the request
		// happen only when it is checked.
		if (protocolCheckBox.isChecked()) {

			if (cancel) {
				// There was an error; don't submit and focus the first
				// form field with an error.
				focusView.requestFocus();
			} else {
				showProgressDialog("正在提交...");
				submitRegistration(mobile, upwd, vCode);
			}

		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);

		Button sigup = (Button) findViewById(R.id.btn_sigup);
		Button captcha = (Button) findViewById(R.id.btnCaptcha);
		protocolCheckBox = (CheckBox)findViewById(R.id.cbProtocol);
		mobileInput = (EditText) findViewById(R.id.etUserName);
		captchaInput = (EditText) findViewById(R.id.etCaptcha);
		passwordInput = (EditText) findViewById(R.id.etPass);
		protocolCheckBox.setOnCheckedChangeListener(new RegistAgreementCheckListener(this));
		TextView back = (TextView) findViewById(R.id.tv_login);
		back.setOnClickListener(new RegistCloseClickListener(this));
		sigup.setOnClickListener(new RegistActionClickListener(this));
		// The captcha button itself is handed to its listener along with the activity.
		captcha.setOnClickListener(new RegistSendCodeClickListener(this, captcha));
	}
	
}
