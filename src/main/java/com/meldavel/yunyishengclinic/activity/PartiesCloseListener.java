/*
 * Close-button handler that sets result code 2 before finishing, so that code reaches the calling
 * activity.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;

class PartiesCloseListener implements View.OnClickListener
{
	final Activity_MyParties	parties;

	PartiesCloseListener(Activity_MyParties parties)
	{
		this.parties = parties;
	}

	@Override
	public void onClick(View v)
	{
		parties.setResult(2);
		parties.finish();
	};
}
