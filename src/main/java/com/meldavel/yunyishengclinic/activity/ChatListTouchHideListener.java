/*
 * Hides the chat activity's buttonsLayout whenever the list is touched; returning false leaves the
 * touch to the list itself, so scrolling still works.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatListTouchHideListener implements View.OnTouchListener {
    final Activity_HC_Chat owner;

    ChatListTouchHideListener(Activity_HC_Chat owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.buttonsLayout.setVisibility(View.GONE);
        return false;
    }
}
