package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// The push connection service. The push server is not part of this build and nothing connects to
// it; only what the notification code reads is here.
public class PushService extends Service {
	public static long mainThreadId;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
