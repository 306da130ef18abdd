/*
 * Volley error callback for the submit request: it prints the error and shows a short toast only
 * when no HTTP response came back. Errors that do carry a response are only printed.
 */
package com.meldavel.yunyishengclinic.activity;

import android.widget.Toast;

class AdditionalRequireFailListener implements com.android.volley.Response.ErrorListener {

	final AdditionalRequireActivity activity;
	
	AdditionalRequireFailListener(AdditionalRequireActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		System.out.println("提交error="+error.toString());
		if(error.networkResponse == null)
			Toast.makeText(activity.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
	}
	
}
