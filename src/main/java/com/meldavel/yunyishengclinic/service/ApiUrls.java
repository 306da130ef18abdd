/*
 * Gathers server addresses into string constants, each made by appending a fixed path to one base
 * address. The constants are set once, when the class is first loaded. They fall into groups:
 * account and password, consultations, health-care chats and programmes, orders and records, then
 * prescriptions and agreements.
 */
package com.meldavel.yunyishengclinic.service;

/**
 * Addresses of the clinic server's calls. All are built on one base address, taken from the
 * system property "clinic.server" (default http://localhost:8080/).
 */
public class ApiUrls {
	/**
	 * The property is read once at class load, so setting it later changes no address. The base
	 * must end in a slash because paths are appended bare: a base ending in :9000 would give
	 * :9000doctor/login.
	 */
	public static final String BASE = System.getProperty("clinic.server", "http://localhost:8080/");

	/**
	 * BASE comes from a method call, so these fields are not compile-time constants and other
	 * classes read them at run time instead of inlining them.
	 */
	public static final String doctorLoginUrl = BASE + "doctor/login";
	public static final String doctorRegistUrl = BASE + "doctor/regist";
	public static final String getPasswordUrl = BASE + "sms/stamp";
	public static final String sendMessageUrl = BASE + "sms/send";
	public static final String applyPasswordUrl = BASE + "password/apply";
	public static final String resetPasswordUrl = BASE + "password/reset";
	public static final String expertVersionUrl = BASE + "version";

	public static final String consultRecordUrl = BASE + "consult/list";
	public static final String consultHistoryUrl = BASE + "consult/history";
	public static final String questionDetailUrl = BASE + "consult/detail";
	public static final String getReplyUrl = BASE + "consult/replies";
	public static final String replyUrl = BASE + "consult/reply";
	public static final String replyImgUrl = BASE + "consult/replyImg";
	public static final String changeReadStatusUrl = BASE + "consult/read";

	public static final String HC_RECORD_URL = BASE + "hc/list";
	public static final String detailQAHCUrl = BASE + "hc/chat";
	public static final String replyHCUrl = BASE + "hc/reply";
	public static final String HC_QUESTIONNAIRE_URL = BASE + "hc/questionnaire";
	public static final String HC_PROGRAMME_URL = BASE + "hc/programme";
	public static final String presDetailUrl = BASE + "hc/programme/saved";
	public static final String postHCPresUrl = BASE + "hc/programme/save";

	/**
	 * Order and record calls start here; the require and feedback addresses follow after them.
	 */
	public static final String getClinicRequireUrl = BASE + "order/list";
	public static final String clinicRequireDetailUrl = BASE + "record/detail";
	public static final String clinicRequireDetailChangeAltUrl = BASE + "record/detail/read";
	public static final String recordListUrl = BASE + "record/list";
	public static final String tongueListUrl = BASE + "record/tongues";
	public static final String getAdditionalRequireUrl = BASE + "require/list";
	public static final String getAdditionalRequireAltUrl = BASE + "require/thread";
	public static final String postAdditionalRequireUrl = BASE + "require/post";
	public static final String fbtListUrl = BASE + "feedback/list";
	public static final String fbtDetailUrl = BASE + "feedback/detail";

	/**
	 * getPresDataUrl and getPresDataAltUrl differ only in their last path part.
	 */
	public static final String getPresDataUrl = BASE + "prescription/data";
	public static final String getPresDataAltUrl = BASE + "prescription/items";
	public static final String postPrescriptionFormUrl = BASE + "prescription/save";
	public static final String postPrescriptionUrl = BASE + "prescription/text";
	public static final String agrListUrl = BASE + "agreement/list";
	public static final String agrDetailUrl = BASE + "agreement/detail";
	public static final String postAgrUrl = BASE + "agreement/save";
}
