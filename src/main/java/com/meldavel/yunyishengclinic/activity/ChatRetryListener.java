package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.a_2;

/**
 * On the list's a_2 callback, reloads the chat for the current user and hcId.
 */
class ChatRetryListener implements a_2 {
    final Activity_HC_Chat owner;

    ChatRetryListener(Activity_HC_Chat owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.loadChat(owner.getUserId(), owner.hcId);
    }
}
