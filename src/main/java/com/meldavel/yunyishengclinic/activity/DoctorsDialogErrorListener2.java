package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.Toast;

import com.a.a.a_2;
import com.a.a.aa;
import com.a.a.u;

/**
 * On an a_2 error it restarts at NewLoginActivity in a cleared task. A null error.a shows a
 * connection toast.
 */
class DoctorsDialogErrorListener2 implements u {
    final Activity_DoctorsDialog owner;

    DoctorsDialogErrorListener2(Activity_DoctorsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void a(aa error) {
        if (error instanceof a_2) {
            Intent intent = new Intent(owner, NewLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            owner.startActivity(intent);
            owner.finish();
        }
        // This check is not an else, so an a_2 error with a null a also shows the toast.
        if (error.a == null) {
            Toast.makeText(owner.getBaseContext(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
