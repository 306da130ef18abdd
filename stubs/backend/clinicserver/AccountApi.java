/*
 * Part of the clinic backend stand-in (see ClinicServer): the account calls (log in, register
 * with an SMS code, reset the password).
 */
package clinicserver;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class AccountApi {
	private final ClinicServer server;
	private final Random random = new Random();
	/** Time stamps handed out for signing an SMS request. */
	private final Set<String> stamps = new HashSet<>();
	/** The last SMS code sent to each phone. */
	private final Map<String, String> codes = new HashMap<>();
	/** Password-reset signs and the phone each was issued for. */
	private final Map<String, String> resetSigns = new HashMap<>();

	private AccountApi(ClinicServer server) {
		this.server = server;
	}

	static void register(ClinicServer server) {
		AccountApi api = new AccountApi(server);
		server.route("doctor/login", api::login);
		server.route("sms/stamp", api::stamp);
		server.route("sms/send", api::sendCode);
		server.route("doctor/regist", api::regist);
		server.route("password/apply", api::applyReset);
		server.route("password/reset", api::reset);
	}

	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	private JSONObject findDoctor(String phone) throws Exception {
		return ClinicServer.find(server.db.getJSONArray("doctors"), "phone", phone);
	}

	/** The stored password hash; the data file holds sample passwords in plain text. */
	private static String passwordHash(JSONObject doctor) throws Exception {
		return doctor.has("pwdHash") ? doctor.getString("pwdHash") : md5(doctor.getString("password"));
	}

	private String sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		ClinicServer.log("SMS to " + phone + ": code " + code);
		return code;
	}

	/** name = phone, pwd = MD5 of the password. */
	private Object login(ClinicServer.Call call) throws Exception {
		JSONObject doctor = findDoctor(call.param("name", ""));
		if (doctor == null) {
			return ClinicServer.fail("用户不存在");
		}
		if (!passwordHash(doctor).equals(call.param("pwd"))) {
			return ClinicServer.fail("密码错误");
		}
		JSONObject info = new JSONObject()
				.put("photoURL", doctor.opt("photoURL"))
				.put("token", new JSONObject().put("accessToken", server.login(doctor)))
				.put("name", doctor.opt("name"))
				.put("POS", doctor.getString("phone"))
				.put("doctorType", doctor.opt("doctorType"));
		return ClinicServer.ok(new JSONObject().put("doctor", info));
	}

	/** appID → a time stamp for signing the SMS request. */
	private Object stamp(ClinicServer.Call call) throws Exception {
		if (call.param("appID", "").isEmpty()) {
			return ClinicServer.fail("缺少appID");
		}
		String stamp = String.valueOf(System.currentTimeMillis());
		stamps.add(stamp);
		return ClinicServer.ok(stamp);
	}

	/** appID, mobile, sign = MD5(stamp:appID:mobile:stamp) → an SMS code to that phone. */
	private Object sendCode(ClinicServer.Call call) throws Exception {
		String appId = call.param("appID", "");
		String mobile = call.param("mobile", "");
		for (String stamp : stamps) {
			if (md5(stamp + ":" + appId + ":" + mobile + ":" + stamp).equals(call.param("sign"))) {
				stamps.remove(stamp);
				sendCode(mobile);
				return ClinicServer.ok(null);
			}
		}
		return ClinicServer.fail("签名错误");
	}

	/** name = phone, pwd (plain), captcha → a new doctor, logged in. */
	private Object regist(ClinicServer.Call call) throws Exception {
		String phone = call.param("name", "");
		if (findDoctor(phone) != null) {
			return ClinicServer.fail("该手机号已注册");
		}
		if (!call.param("captcha", "").equals(codes.get(phone))) {
			return ClinicServer.fail("验证码错误");
		}
		codes.remove(phone);
		JSONObject doctor = new JSONObject()
				.put("id", UUID.randomUUID().toString())
				.put("phone", phone)
				.put("pwdHash", md5(call.param("pwd", "")))
				.put("name", phone)
				.put("doctorType", "A");
		server.db.getJSONArray("doctors").put(doctor);
		return ClinicServer.ok(new JSONObject().put("token", server.login(doctor)));
	}

	/** mobile → an SMS code, and a sign naming this reset. */
	private Object applyReset(ClinicServer.Call call) throws Exception {
		String mobile = call.param("mobile", "");
		if (findDoctor(mobile) == null) {
			return ClinicServer.fail("用户不存在");
		}
		sendCode(mobile);
		String sign = UUID.randomUUID().toString();
		resetSigns.put(sign, mobile);
		return ClinicServer.ok(new JSONObject().put("sign", sign));
	}

	/** sign, code, password and confirmPassword (MD5) → the new password is stored. */
	private Object reset(ClinicServer.Call call) throws Exception {
		String mobile = resetSigns.get(call.param("sign", ""));
		if (mobile == null || !call.param("code", "").equals(codes.get(mobile))) {
			return ClinicServer.fail("验证码错误");
		}
		if (!call.param("password", "").equals(call.param("confirmPassword"))) {
			return ClinicServer.fail("两次密码不一致");
		}
		resetSigns.remove(call.param("sign"));
		codes.remove(mobile);
		findDoctor(mobile).put("pwdHash", call.param("password"));
		return ClinicServer.ok(null);
	}
}
