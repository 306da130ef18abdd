/*
 * Leaves the splash screen when a message arrives: codes 1 and 2 go to NewMainActivity and code 3
 * goes to WelcomeActivity. Each branch removes pending messages of its own code, then the activity
 * starts the target and finishes.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    final SplashActivity activity;
    
    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        Intent intent = null;
        switch (msg.what) {
        case 1:
            intent = new Intent(activity, NewMainActivity.class);
            // Removing queued messages of the same code keeps a second delayed copy from launching
            // the screen again.
            activity.splashHandler.removeMessages(1);
            break;
        case 2:
            intent = new Intent(activity, NewMainActivity.class);
            activity.splashHandler.removeMessages(2);
            break;
        case 3:
            intent = new Intent(activity, WelcomeActivity.class);
            activity.splashHandler.removeMessages(3);
            break;

        }

        activity.startActivity(intent);
        activity.finish();
    }
}
