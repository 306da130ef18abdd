/*
 * Shares preference key strings and default numbers as public static fields: keys for reminder and
 * update timing, for the account profile, and for user identifiers.
 */
package com.meldavel.yunyishengclinic;

public class PrefKeys {
	public static String remindTimeKey = "remindTime";
	public static String remindIntervalKey = "remindInterval";
	public static String updateTimeKey = "updateTime";
	public static String updateTimesKey = "updateTimes";
	
	public static String authTokenKey = "authToken";
	public static String genderKey = "gender";
	public static String avatarKey = "avatar";
	public static String stageKey = "stage";
	public static String doctorTypeKey = "doctorType";
	public static String signKey = "sign";
	
	public static String uidKey = "uid";
	public static String uuidKey = "uuid";
	public static int defaultRemindHours = 2;
	public static int defaultUpdateHours = 2;
	/**
	 * The name gives seconds, so 300 means five minutes.
	 */
	public static int cacheTimeoutSeconds = 300;
}
