/*
 * Drives the login, registration and password-reset screens with Robolectric against ClinicServer.
 * The tests check field errors, toasts, the saved auth token and which screen opens next. Small
 * static helpers type into an EditText, read its error, read the token from shared preferences and
 * pull the newest SMS code out of ClinicServer.LOG. Each test builds its activity with setup(),
 * clicks the submit button and waits for the activity to finish before it inspects the next
 * started intent. resetPasswordThenLogIn needs the reset to complete on the server before the
 * login with the new password can succeed.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import clinicserver.ClinicServer;

/** Log in, register and reset the password, against the backend stand-in. */
public class AccountTest extends AppTest {
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static CharSequence error(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getError();
	}

	/**
	 * Reads authToken from the meldavel_pref preferences with "" as the default, so an empty
	 * result means no login was stored and any other value is a saved token.
	 */
	private static String savedToken() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("meldavel_pref", Context.MODE_PRIVATE)
				.getString("authToken", "");
	}

	/** The code the backend logged as sent to the phone. */
	private static String smsCode(String phone) {
		// Scans a copy of the log rather than the live list that the server keeps appending to.
		List<String> log = new ArrayList<>(ClinicServer.LOG);
		// Walks from the newest entry backward, so a second code request for the same phone
		// returns the newer code.
		for (int i = log.size() - 1; i >= 0; i--) {
			if (log.get(i).startsWith("SMS to " + phone + ": code ")) {
				// Keeps the text after the last space, so an entry such as "SMS to 13900000009:
				// code 4821" yields "4821".
				return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
			}
		}
		// Fails the test outright when no code was ever sent to that phone.
		throw new AssertionError("no code sent to " + phone);
	}

	/**
	 * A null intent launches the screen with no extras.
	 */
	private static NewLoginActivity newLogin(Intent intent) {
		return Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
	}

	@Test
	public void newLoginChecksFieldsAndPassword() {
		// Each click stops at the first failing check: the phone number first, then the password,
		// then the server's answer. A wrong password leaves the screen open and saves no token.
		NewLoginActivity login = newLogin(null);
		login.findViewById(R.id.btn_sigin).performClick();
		assertEquals("请输入手机号码", error(login, R.id.etUserName).toString());
		type(login, R.id.etUserName, "13800000001");
		login.findViewById(R.id.btn_sigin).performClick();
		assertEquals("请输入密码", error(login, R.id.etPass).toString());
		type(login, R.id.etPass, "wrong");
		login.findViewById(R.id.btn_sigin).performClick();
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertEquals("", savedToken());
	}

	@Test
	public void newLoginOpensHome() {
		NewLoginActivity login = newLogin(null);
		type(login, R.id.etUserName, "13800000001");
		type(login, R.id.etPass, "123456");
		login.findViewById(R.id.btn_sigin).performClick();
		// A successful login finishes the screen, stores a token and the doctor's name, and hands
		// over to NewMainActivity.
		waitFor(login::isFinishing);
		assertFalse(savedToken().isEmpty());
		assertEquals("王医生", AppConfig.getDoctorName());
		next(login, NewMainActivity.class);
	}

	@Test
	public void newLoginOnlyClosesWhenJustFinish() {
		// With isJustFinish set, a successful login only closes the screen, so no further activity
		// may have been started.
		NewLoginActivity login = newLogin(new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)
				.putExtra("isJustFinish", true));
		type(login, R.id.etUserName, "13800000002");
		type(login, R.id.etPass, "abc123");
		login.findViewById(R.id.btn_sigin).performClick();
		waitFor(login::isFinishing);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void oldLoginFillsCaptchaAndOpensMainActivity() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The captcha button fills the captcha field with one to four digits before any sign-in is
		// attempted.
		login.findViewById(R.id.btnCaptcha).performClick();
		assertTrue(((EditText) login.findViewById(R.id.etCaptcha)).getText().toString().matches("\\d{1,4}"));
		type(login, R.id.etUserName, "13800000001");
		type(login, R.id.etPass, "123456");
		login.findViewById(R.id.btn_sigin).performClick();
		waitFor(login::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerWithSmsCode() {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		TextView codeButton = regist.findViewById(R.id.btnCaptcha);
		codeButton.performClick();
		assertEquals("", error(regist, R.id.etUserName).toString());
		type(regist, R.id.etUserName, "13900000009");
		codeButton.performClick();
		waitFor(() -> "验证码已发送到手机".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful send, the code button's label switches to the "sent(" countdown form.
		assertTrue(codeButton.getText().toString().startsWith("已发送("));
		// Ticking the protocol box opens ProtocolActivity, which next() expects here before the
		// form is completed.
		regist.findViewById(R.id.cbProtocol).performClick();
		next(regist, ProtocolActivity.class);
		// The code typed is the one the server logged for this phone, so registration is checked
		// against the code the server actually issued.
		type(regist, R.id.etCaptcha, smsCode("13900000009"));
		type(regist, R.id.etPass, "secret9");
		regist.findViewById(R.id.btn_sigup).performClick();
		waitFor(regist::isFinishing);
		assertFalse(savedToken().isEmpty());
		assertEquals(MainActivity.class.getName(), shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetPasswordThenLogIn() {
		ChangePasswordActivity reset = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		type(reset, R.id.etUserName, "13800000002");
		reset.findViewById(R.id.btnCaptcha).performClick();
		waitFor(() -> "验证码已发送到手机".equals(ShadowToast.getTextOfLatestToast()));
		// The reset form checks, in order, the captcha, the new password, the confirmation and
		// whether the two passwords match. Each click shows only the first error.
		reset.findViewById(R.id.btn_sigup).performClick();
		assertEquals("请输入验证码", error(reset, R.id.etCaptcha).toString());
		type(reset, R.id.etCaptcha, smsCode("13800000002"));
		reset.findViewById(R.id.btn_sigup).performClick();
		assertEquals("请输入新密码", error(reset, R.id.etPwd).toString());
		type(reset, R.id.etPwd, "newpass");
		reset.findViewById(R.id.btn_sigup).performClick();
		assertEquals("请输入确认新密码", error(reset, R.id.etConfirmPwd).toString());
		type(reset, R.id.etConfirmPwd, "other");
		reset.findViewById(R.id.btn_sigup).performClick();
		assertEquals("密码不一致，请重新输入", error(reset, R.id.etConfirmPwd).toString());
		type(reset, R.id.etConfirmPwd, "newpass");
		reset.findViewById(R.id.btn_sigup).performClick();
		waitFor(reset::isFinishing);
		// The reset hands over to LoginActivity. Logging in there with the new password proves the
		// server stored it.
		LoginActivity login = next(reset, LoginActivity.class);
		type(login, R.id.etUserName, "13800000002");
		type(login, R.id.etPass, "newpass");
		login.findViewById(R.id.btn_sigin).performClick();
		waitFor(login::isFinishing);
	}
}
