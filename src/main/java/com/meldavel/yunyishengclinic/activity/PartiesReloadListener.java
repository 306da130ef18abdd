package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.a_2;

/**
 * Reloads the current page with the saved token.
 */
class PartiesReloadListener implements a_2
{
	final Activity_Parties	parties;

	PartiesReloadListener(Activity_Parties parties)
	{
		this.parties = parties;
	}

	@Override
	public void a()
	{
		parties.loadPage(parties.pageIndex, parties.getSavedToken());
	}
}
