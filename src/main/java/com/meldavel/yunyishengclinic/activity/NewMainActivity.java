/*
 * Home screen. Each of its four public methods takes a View and starts one feature activity.
 * onCreate sets the layout, then opens NewLoginActivity and finishes itself when no token is
 * saved.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meldavel.yunyishengclinic.R;

public class NewMainActivity extends BaseActivity {

	public void Special(View view) {
		startActivity(new Intent(this,ExpertOrderActivity.class));
	}
	public void Healthcare(View view){
		startActivity(new Intent(this, Activity_HC_Record.class));
	}
	public void Parties(View view){
		startActivity(new Intent(this, Activity_Parties.class));
	}
	public void Setting(View view){startActivity(new Intent(this, Activity_Personal.class));}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new);
	    // The layout is set before this check, so it is still created when the screen closes at
	    // once for login.
	    if (TextUtils.isEmpty(getSavedToken())) {
			// 跳转到登录界面
		
			Intent login = new Intent(this, NewLoginActivity.class);
			startActivity(login);
			finish();
		}
	}

}
