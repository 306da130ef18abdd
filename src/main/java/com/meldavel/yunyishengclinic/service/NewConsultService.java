package com.meldavel.yunyishengclinic.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.meldavel.yunyishengclinic.PrefKeys;
import com.meldavel.yunyishengclinic.util.ResponseChecker;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Started by the alarm MainActivity sets: fetches the logged-in doctor's consultations and posts
 * a notification for each one not read yet, then stops.
 */
public class NewConsultService extends Service implements Response.Listener<JSONObject>, Response.ErrorListener {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String token = getSharedPreferences("meldavel_pref", Context.MODE_PRIVATE).getString(PrefKeys.authTokenKey, "");
		if (token.isEmpty()) {
			stopSelf();
		} else {
			RequestManager.getInstance(this).addToRequestQueue(new JsonObjectRequest(listUrl(token), null, this, this));
		}
		return START_NOT_STICKY;
	}

	String listUrl(String token) {
		return ApiUrls.consultRecordUrl + "?token=" + token + "&pageid=1&pagesize=20";
	}

	/** Posts one notification for each unread consultation of the answer. */
	void notifyUnread(JSONObject response) {
		JSONArray consults = response.optJSONArray("data");
		for (int i = 0; consults != null && i < consults.length(); i++) {
			JSONObject consult = consults.optJSONObject(i);
			if ("0".equals(consult.optString("isRead"))) {
				post(consult.optString("questionId"), "新的咨询", consult.optString("question"));
			}
		}
	}

	void post(String id, String title, String text) {
		Notification notification = new Notification.Builder(this).setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title).setContentText(text).setAutoCancel(true).build();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(getClass().getSimpleName(),
				id.hashCode(), notification);
	}

	@Override
	public void onResponse(JSONObject response) {
		if (ResponseChecker.isSuccess(response)) {
			notifyUnread(response);
		}
		stopSelf();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		stopSelf();
	}
}
