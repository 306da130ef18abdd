package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

/**
 * On an a_2 error, clears the task and starts a fresh login. The list's b() is still called
 * afterward.
 */
class DoctorsDialogErrorListener implements com.a.a.u {
    final Activity_DoctorsDialog activity;

    DoctorsDialogErrorListener(Activity_DoctorsDialog activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.aa error) {
        if (error instanceof com.a.a.a_2) {
            Intent intent = new Intent(activity, NewLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
        activity.listView.b();
    }
}
