/*
 * Submit-button handler that stores the trimmed prescription name on the activity and submits only
 * when the name is non-empty. A blank or all-space name shows a toast instead.
 */
package com.meldavel.yunyishengclinic.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class PartiesNameSubmitListener implements View.OnClickListener
{
	final Activity_MyParties	parties;

	PartiesNameSubmitListener(Activity_MyParties parties)
	{
		this.parties = parties;
	}

	@Override
	public void onClick(View v)
	{
		// The trimmed name is saved even when the check below fails.
		parties.name = parties.nameEdit.getText().toString().trim();

		if (TextUtils.isEmpty(parties.name))
		{
			Toast.makeText(parties, "请填写方名", Toast.LENGTH_SHORT).show();
		}
		else
		{
			parties.submit();
		}
	}
}
