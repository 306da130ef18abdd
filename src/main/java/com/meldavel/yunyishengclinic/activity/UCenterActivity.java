/*
 * User-centre screen. setupView checks the ucenter radio button, sets the status text and wires
 * the consult-history icon. statusChange opens StatusActivity. onRestart refreshes the text from
 * AppConfig when the user returns from it.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.AppConfig;

public class UCenterActivity extends BaseActivity {

	private void setupView() {

		setContentView(R.layout.activity_ucenter);
		this.checkRadioButton(R.id.rbt_ucenter);

		ImageView freeConsultHistoryIcon = (ImageView) this
				.findViewById(R.id.iv_free_consult_his);

		TextView gender = (TextView) this.findViewById(R.id.tv_gender);

		// Only status 1 overrides the layout text here; onRestart also handles status 0.
		if (AppConfig.getStatus() == 1) {
			gender.setText("我在备孕");
		}
		freeConsultHistoryIcon
				.setOnClickListener(new UCenterConsultHistoryClickListener(
						this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupView();

	}

	@Override
	protected void onRestart() {
		TextView gender = (TextView) this.findViewById(R.id.tv_gender);
		if (AppConfig.getStatus() == 1) {
			gender.setText("我在备孕");
		}
		if (AppConfig.getStatus() == 0) {
			gender.setText("我要记经期");
		}
		super.onRestart();
	}

	public void statusChange(View view) {
		startActivity(new Intent(this, StatusActivity.class));
	}

	/**
	 * The empty body makes the inherited ucenterClick do nothing on this screen.
	 */
	@Override
	public void ucenterClick(View view) {

	}

}
