/*
 * Click handler on the main screen that opens the about screen. It uses the held activity both as
 * the intent context and to start it.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final MainActivity activity;

    AboutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
