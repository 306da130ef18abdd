/*
 * Shows the contact screen, lets the user dial the service number and checks for a newer app
 * version. update() queues a Volley GET to ApiUrls.expertVersionUrl through the shared
 * RequestManager. AboutResponseListener passes the reply's "data" object to showVersionResult.
 * That method compares the server version with getVersionCode() and either hands the download url
 * to AppUpdater or shows a dialog saying the app is already current.
 */
package com.meldavel.yunyishengclinic.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.utils.AppUpdater;

import org.json.JSONObject;

public class AboutActivity extends BaseActivity {
	private void setupTitle(){
        setTopTitle("联系我们");
	}
	/**
	 * ACTION_DIAL only opens the dialer with the number filled in, so the user still has to
	 * confirm the call.
	 */
	public void dial(View v){
	    Uri uri = Uri.parse("tel:4000000000");
	    startActivity(new Intent(Intent.ACTION_DIAL,uri));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setupTitle();
        
	}


	public void update(View view) {
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(
                ApiUrls.expertVersionUrl, null,
                new AboutResponseListener(this),
                new AboutErrorListener(this));

        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request);

	}

    class AboutResponseListener
            extends BaseResponseListener {


        public AboutResponseListener(Context context) {
		    super(context);
	    }

	    @Override
	    public void onResponse(JSONObject response) {
		    super.onResponse(response);
            // The base listener runs first. optJSONObject returns null when "data" is missing or
            // is not an object, and showVersionResult then does nothing.
            showVersionResult(response.optJSONObject("data"));
	    }
    }

    class AboutErrorListener
            extends BaseErrorListener {

        public AboutErrorListener(Context context) {
            super(context);
        }
    }

    void showVersionResult(JSONObject response) {
        if(response!=null){
            // Absent fields fall back to defaults: version 1.0, an empty log and url, and compel
            // 0.
            double version = response.optDouble("version", 1.0);
            String log = response.optString("log", "");
            String url = response.optString("url","");
            int compel = response.optInt("compel", 0);

            // The server version is a double compared with the local version code. For example,
            // 2.0 against 1 starts the updater, while 1.0 against 1 shows the up-to-date dialog.
            if(version > getVersionCode()){
                // 更新
                AppUpdater updater = new AppUpdater(this,url);
                updater.checkForUpdate();
            }else{
                //版本没有更新
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("软件版本更新");
                builder.setMessage("当前已是最新版本!");
                builder.setPositiveButton("返回", new AboutDismissListener(this));
                builder.show();
            }
        }
    }
}
