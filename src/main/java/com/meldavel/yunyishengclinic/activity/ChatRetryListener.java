package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.LoadMoreListView;

/**
 * On the list's onLoadMore callback, reloads the chat for the saved token and hcId.
 */
class ChatRetryListener implements LoadMoreListView.OnLoadMoreListener {
    final Activity_HC_Chat owner;

    ChatRetryListener(Activity_HC_Chat owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.loadChat(owner.getSavedToken(), owner.hcId);
    }
}
