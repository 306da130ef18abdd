/*
 * Load-more callback of the doctors list: each onLoadMore asks the dialog to load messages for its
 * recordId, using the saved token.
 */
package com.meldavel.yunyishengclinic.activity;

class DoctorsDialogCallback implements com.costum.android.widget.LoadMoreListView.OnLoadMoreListener {


	final Activity_DoctorsDialog dialog;
	
	DoctorsDialogCallback(Activity_DoctorsDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onLoadMore() {
		dialog.loadMessages(dialog.getSavedToken(), dialog.recordId);
	}

}
