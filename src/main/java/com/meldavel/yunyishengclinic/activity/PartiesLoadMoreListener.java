package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.LoadMoreListView;

/**
 * Loads the page at pageIndex (the next one) with the saved token.
 */
class PartiesLoadMoreListener implements LoadMoreListView.OnLoadMoreListener
{
	final Activity_Parties	parties;

	PartiesLoadMoreListener(Activity_Parties parties)
	{
		this.parties = parties;
	}

	@Override
	public void onLoadMore()
	{
		parties.loadPage(parties.pageIndex, parties.getSavedToken());
	}
}
