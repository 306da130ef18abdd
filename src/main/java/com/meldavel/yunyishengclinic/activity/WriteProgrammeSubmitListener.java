/*
 * Submit handler for the programme editor: it trims the three inputs and calls savePlan only when
 * food and usage are non-empty.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.widget.Toast;

import org.apache.http.util.TextUtils;

class WriteProgrammeSubmitListener implements View.OnClickListener {
	final Activity_HC_WriteProgramme writeActivity;
	
	WriteProgrammeSubmitListener(Activity_HC_WriteProgramme activity) {
		writeActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		final String food = writeActivity.foodInput.getText().toString().trim();
		final String useMethod = writeActivity.useMethodInput.getText().toString().trim();
		final String desc = writeActivity.descriptionInput.getText().toString().trim();
		
		// The checks run in order and toast only the first gap. The advice may be empty, so food
		// "a", usage "b" and advice "" still saves.
		if (TextUtils.isEmpty(food)) {
			Toast.makeText(writeActivity, "请填写食材内容", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(useMethod)) {
			Toast.makeText(writeActivity, "请填写食材使用方法", Toast.LENGTH_SHORT).show();
		} else {
			writeActivity.savePlan(food, useMethod, desc);
		}
	}
}
