package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

class PrescriptionErrorListener implements com.a.a.u {
    final WritePrescriptionActivity activity;
    
    PrescriptionErrorListener(WritePrescriptionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(com.a.a.aa error) {
        activity.dismissProgressDialog();
        // An a_2 error clears the stored login and sends the user back to log in.
        if (error instanceof com.a.a.a_2) {
            activity.clearLoginInfo(); // 清除当前用户登录信息
            Intent intent = new Intent(activity, NewLoginActivity.class);
            // Reorder-to-front reuses an existing login screen instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Tells the login screen to finish once login succeeds.
            intent.putExtra("isJustFinish", true);
            activity.startActivity(intent);
            activity.finish();
        } else if (error.a == null) {// 网络异常
            Toast.makeText(activity.getBaseContext(), "网络无连接或服务器异常，请稍后重试",
                    Toast.LENGTH_LONG).show();
        }
    }

}
