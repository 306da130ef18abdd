/*
 * Wraps SharedPreferences and a single Editor created up front. put calls are buffered in that
 * editor until commit writes them. Instances come either from the public constructor or from
 * getInstance, which keeps one shared instance.
 */
package com.meldavel.yunyishengclinic.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	private SharedPreferences preferences = null;
	private SharedPreferences.Editor editor = null;
	private static PrefsHelper instance = null;

	private PrefsHelper(Context context, String pre){
		init(context, pre);
	}

	public PrefsHelper(Context context, String preferenceName, int flag){
		this.preferences = context.getSharedPreferences(preferenceName, flag);
		editor = preferences.edit();
	}

	/**
	 * Only the first call's context and name take effect; later calls return that same instance
	 * even when they pass a different file name.
	 */
	public static PrefsHelper getInstance(Context context, String pre){
		if(null == instance){
			instance = new PrefsHelper(context, pre);
		}
		return instance;
	}

	public String getString(String key, String value){
		return preferences.getString(key, value);
	}

	public int getInt(String key, int value){
		return preferences.getInt(key, value);
	}

	/**
	 * Byte values are stored as int, and any other type, such as Double, is stored as its
	 * toString; a null value throws. It returns this for chaining, as in put("a", 1).put("b",
	 * true).commit().
	 */
	public PrefsHelper put(String key, Object value){
		if(value instanceof Boolean) editor.putBoolean(key, (Boolean)value);
		else if(value instanceof Integer || value instanceof Byte)editor.putInt(key, ((Number)value).intValue());
		else if(value instanceof Long) editor.putLong(key, (Long)value);
		else if(value instanceof Float) editor.putFloat(key, (Float)value);
		else if(value instanceof String) editor.putString(key, (String)value);
		else editor.putString(key, value.toString());  
		return this;
	}

	/**
	 * Does nothing once both fields are set; if getSharedPreferences fails, they stay null and
	 * later calls will throw.
	 */
	public void init(Context context, String preName){
		if(preferences==null || editor == null){
			try{
				preferences=context.getSharedPreferences(preName, Context.MODE_PRIVATE);
				editor=preferences.edit();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * commit writes synchronously and returns whether the write succeeded.
	 */
	public boolean commit(){
		return editor.commit();
	}

}
