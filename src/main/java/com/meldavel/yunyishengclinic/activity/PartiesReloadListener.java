package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.LoadMoreListView;

/**
 * Reloads the current page with the saved token.
 */
class PartiesReloadListener implements LoadMoreListView.OnLoadMoreListener
{
	final Activity_Parties	parties;

	PartiesReloadListener(Activity_Parties parties)
	{
		this.parties = parties;
	}

	@Override
	public void onLoadMore()
	{
		parties.loadPage(parties.pageIndex, parties.getSavedToken());
	}
}
