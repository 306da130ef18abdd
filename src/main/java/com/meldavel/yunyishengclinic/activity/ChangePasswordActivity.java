/*
 * Resets a password with an SMS code. requestCaptcha posts a mobile number to get a code, and
 * validateAndSubmit checks the form and then posts the change. Validation needs a code, a saved
 * user id and two matching non-empty passwords. Only then are the saved user id (as sign), both
 * passwords passed through CryptoUtils.encrypt, and the raw code sent. saveSign stores a sign in
 * the meldavel_pref preferences and in AppConfig. Responses go to separate listener objects that
 * hold this activity.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meldavel.yunyishengclinic.PrefKeys;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.AppConfig;
import com.meldavel.yunyishengclinic.service.JsonPostRequest;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.utils.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改密码页面
 */
public class ChangePasswordActivity extends BaseActivity {

	EditText userNameInput;
	private EditText passwordInput;
	private EditText captchaInput;
	private EditText confirmPasswordInput;
	/**
	 * Writes the sign to the "meldavel_pref" preferences and also passes it to
	 * AppConfig.setDoctorId.
	 */
	void saveSign(String sign) {
		SharedPreferences.Editor editor = getSharedPreferences("meldavel_pref", Context.MODE_PRIVATE).edit();
		editor.putString(PrefKeys.signKey, sign);
		// commit writes synchronously, so the sign is stored before AppConfig is updated.
		editor.commit();
		AppConfig.setDoctorId(sign);
	}

	final void requestCaptcha(String appId, String mobile) {
		// Posts the mobile number alone to applyPasswordUrl.
		sendCaptcha(mobile, "", "");
	}

	private void sendCaptcha(String mobile, String type, String isVoice) {
		final Map params = new HashMap();
		params.put("mobile", mobile);
		JsonPostRequest request = new JsonPostRequest(ApiUrls.applyPasswordUrl, new SendSmsCodeResponseListener(this), new SendSmsCodeErrorListener(this), params);
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request);
	}
	
	private void submitPasswordChange(String sign, String password, String confirmPassword, String code) {
		Map params = new HashMap();
		params.put("sign", sign);
		// Both password fields are encrypted before sending, while the code goes as typed.
		params.put("password", CryptoUtils.encrypt(password));
		params.put("confirmPassword", CryptoUtils.encrypt(confirmPassword));
		params.put("code", code);
		JsonPostRequest request = new JsonPostRequest( ApiUrls.resetPasswordUrl, new ChangePasswordResponseListener(this), new ChangePasswordErrorListener(this), params);
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request);
	}
	
	public void validateAndSubmit(){
		// Clears errors from an earlier attempt so only the current problems show.
		passwordInput.setError(null);
		confirmPasswordInput.setError(null);
		captchaInput.setError(null);
		
		String password = passwordInput.getText().toString();
		String confirmPassword = confirmPasswordInput.getText().toString();
		String code = captchaInput.getText().toString();
		
		boolean cancel = false;
		View focusView = null;
		// 第一步： 判断验证码是否为空
		if(TextUtils.isEmpty(code)){
			captchaInput.setError("请输入验证码");
			focusView = captchaInput;
			cancel = true;
		}
		// This chain is separate from the code check above, so both can fire and focusView ends on
		// the later field. Example: with an empty code and an empty password, both fields get
		// errors and focus moves to the password field. An empty saved user id replaces the code
		// field's error text.
		if (TextUtils.isEmpty(getSavedUserId())) {
			captchaInput.setError("请重新获取验证码");
			focusView = captchaInput;
			cancel = true;
		} else if (TextUtils.isEmpty(password)) {
			passwordInput.setError("请输入新密码");
			focusView = passwordInput;
			cancel = true;
		} else if(TextUtils.isEmpty(confirmPassword)){
			confirmPasswordInput.setError("请输入确认新密码");
			focusView = confirmPasswordInput;
			cancel = true;
		}else if(!confirmPassword.equals(password)){
			confirmPasswordInput.setError("密码不一致，请重新输入");
			focusView = confirmPasswordInput;
			cancel = true;
		}
		if (cancel) {
			// focusView is set on every path that sets cancel, so there is always a field to
			// focus.
			focusView.requestFocus();
		} else {
			// The saved user id is sent as the sign parameter.
			submitPasswordChange(getSavedUserId(), password, confirmPassword, code);
		}	
	}
	
	/*
	 *  当界面创建时候调用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		setTopTitle("更改密码");
		Button submitBtn = (Button) findViewById(R.id.btn_sigup);
		Button captchaBtn = (Button) findViewById(R.id.btnCaptcha);
		userNameInput = (EditText) findViewById(R.id.etUserName);
		captchaInput = (EditText) findViewById(R.id.etCaptcha);
		passwordInput = (EditText) findViewById(R.id.etPwd);
		confirmPasswordInput = (EditText) findViewById(R.id.etConfirmPwd);
		// 点击提交按钮后执行方法
		submitBtn.setOnClickListener(new ChangePasswordSubmitListener(this));
		/* 点击获取验证码按钮后执行事件*/
		captchaBtn.setOnClickListener(new ChangePasswordCodeListener(this, captchaBtn));
	}
}
