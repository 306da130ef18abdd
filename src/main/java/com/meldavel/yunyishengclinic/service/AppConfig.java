package com.meldavel.yunyishengclinic.service;

/**
 * The logged-in doctor's session, held in memory for the screens. The screens fill it from the
 * login answer or from the saved preferences.
 */
public class AppConfig {
	private static final String appId = "yunyishengclinic";
	private static String token;
	private static String doctorId;
	private static String phone;
	private static String mobile;
	private static String userName;
	/** The avatar URL; it is read as the head image. */
	private static String avatar;
	/** The doctor type; it is also set as the clinic id. */
	private static String doctorType;
	private static String appSecret;
	private static String doctorName;
	private static int status;

	public static String getAppId() {
		return appId;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		AppConfig.token = token;
	}

	public static String getDoctorId() {
		return doctorId;
	}

	public static void setDoctorId(String doctorId) {
		AppConfig.doctorId = doctorId;
	}

	public static void setPhone(String phone) {
		AppConfig.phone = phone;
	}

	public static void setMobile(String mobile) {
		AppConfig.mobile = mobile;
	}

	public static void setUserName(String userName) {
		AppConfig.userName = userName;
	}

	public static void setAvatar(String avatar) {
		AppConfig.avatar = avatar;
	}

	public static String getHeadImageUrl() {
		return avatar;
	}

	public static String getDoctorType() {
		return doctorType;
	}

	public static void setDoctorType(String doctorType) {
		AppConfig.doctorType = doctorType;
	}

	public static void setClinicId(String clinicId) {
		AppConfig.doctorType = clinicId;
	}

	public static String getAppSecret() {
		return appSecret;
	}

	public static void setAppSecret(String appSecret) {
		AppConfig.appSecret = appSecret;
	}

	public static String getDoctorName() {
		return doctorName;
	}

	public static void setDoctorName(String doctorName) {
		AppConfig.doctorName = doctorName;
	}

	public static int getStatus() {
		return status;
	}

	public static void setStatus(int status) {
		AppConfig.status = status;
	}
}
