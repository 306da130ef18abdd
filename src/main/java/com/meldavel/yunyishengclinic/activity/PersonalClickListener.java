/*
 * Click handler of the personal screen's rows. The edition row sends a version request whose reply
 * reaches the activity's checkVersion, the contact row opens AboutActivity, and the exit row asks
 * for confirmation before logging out. The helper listeners it creates reach the activity through
 * this object's activity field.
 */
package com.meldavel.yunyishengclinic.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.RequestManager;

public class PersonalClickListener implements View.OnClickListener {

	final Activity_Personal activity;
	
    public PersonalClickListener(Activity_Personal activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// Ids not listed here match no case and do nothing.
		switch (v.getId()) {
        	case R.id.rl_edition:
        		// 检查版本
        		com.android.volley.toolbox.JsonObjectRequest versionRequest = new com.android.volley.toolbox.JsonObjectRequest(
                    ApiUrls.expertVersionUrl, null,
                    new PersonalEditionResponseListener(this),
                    new PersonalEditionErrorListener(this));
        		// The request runs asynchronously; its result goes to checkVersion through the
        		// response listener.
        		RequestManager.getInstance(activity.getApplicationContext()).addToRequestQueue(versionRequest);
        		break;
        	case R.id.rl_contact:{
        		Intent acintent = new Intent(activity, AboutActivity.class);
                activity.startActivity(acintent);
                break;	
        	}
        	case R.id.rl_exit:{
        		// Cancel only lets the dialog close; confirm clears the login info and restarts at
        		// NewLoginActivity.
        		AlertDialog.Builder  builder = new AlertDialog.Builder(activity);
				builder.setTitle("警告！");
				builder.setMessage("确定要退出吗？");
				builder.setNegativeButton("取消", new PersonalExitCancelListener(this));
				builder.setPositiveButton("确定", new PersonalExitConfirmListener(this));
				builder.show();
				break;     		
        	}
		}
	}


}
