package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Receives notification clicks. The click intent's action and extra names are hidden strings of
// NotificationHelper, so there is nothing it can read from them here.
public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
