package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;

class PrescriptionSubmitErrorListener implements com.a.a.u {
    final WritePrescriptionActivity activity;
    
    PrescriptionSubmitErrorListener(WritePrescriptionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(com.a.a.aa error) {
        System.out.println("处方提交error:" + error);
        // The dialog is closed only when error.a is null; other errors leave it open unless they
        // are a_2.
        if (error.a == null) {// 网络异常
            activity.dismissProgressDialog();
        }

        // An a_2 error restarts at login in a fresh task.
        if (error instanceof com.a.a.a_2) {
            Intent intent = new Intent(activity, NewLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isJustFinish", true);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
