package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On an AuthFailureError it restarts at NewLoginActivity in a cleared task. A null
 * error.networkResponse shows a connection toast.
 */
class DoctorsDialogSendErrorListener implements Response.ErrorListener {
    final Activity_DoctorsDialog owner;

    DoctorsDialogSendErrorListener(Activity_DoctorsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error instanceof AuthFailureError) {
            Intent intent = new Intent(owner, NewLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            owner.startActivity(intent);
            owner.finish();
        }
        // Not an else, so an AuthFailureError with a null networkResponse also shows the toast.
        if (error.networkResponse == null) {
            Toast.makeText(owner.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
