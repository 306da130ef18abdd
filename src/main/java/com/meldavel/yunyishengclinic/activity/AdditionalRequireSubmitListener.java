/*
 * Click handler of the submit button: non-empty input is submitted with the cached token and the
 * activity's recordId, and empty input only shows a toast.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.meldavel.yunyishengclinic.service.AppConfig;

class AdditionalRequireSubmitListener implements View.OnClickListener {

	final AdditionalRequireActivity activity;
	
	private final EditText input;

	AdditionalRequireSubmitListener(AdditionalRequireActivity activity, EditText input) {
		super();
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		String require = input.getText().toString();
		// Only the exact empty string is rejected, so text made only of spaces is still submitted.
		if ("".equals(require)) {
			Toast.makeText(activity, "请输入要求补充的资料信息", Toast.LENGTH_SHORT).show();
		} else {
			activity.submitRequire(AppConfig.getToken(), activity.recordId, require);
		}		
	}
	
}
