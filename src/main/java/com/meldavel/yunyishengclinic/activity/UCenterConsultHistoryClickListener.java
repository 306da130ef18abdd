/*
 * Click handler on the user center screen that opens the consultation history activity on top of
 * it, leaving the user center in the back stack.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

class UCenterConsultHistoryClickListener implements View.OnClickListener {

    final UCenterActivity activity;

    UCenterConsultHistoryClickListener(UCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ConsultHisActivity.class);
        activity.startActivity(intent);
    }

}
