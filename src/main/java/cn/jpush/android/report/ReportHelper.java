package cn.jpush.android.report;

import android.content.Context;

public final class ReportHelper {
	// Message receipts go to the push server over its connection; that server is not part of
	// this build and nothing here connects to it, so the receipt is not sent anywhere.
	public static void report(String messageId, int code, String detail, Context context) {
	}
}
