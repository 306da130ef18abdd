/*
 * Lets the user pick one of two status values, 0 or 1, held in AppConfig. refreshStatusIcon shows
 * the icon matching the current status. trackPeriod and stageConceive each save their value to
 * AppConfig and to stageKey in meldavel_pref, then close the screen.
 */
package com.meldavel.yunyishengclinic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.meldavel.yunyishengclinic.PrefKeys;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.AppConfig;
import com.meldavel.yunyishengclinic.utils.PrefsHelper;

public class StatusActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_status);
		this.periodTrackIcon = (ImageView) this
				.findViewById(R.id.iv_stage_period_track);
		this.conceiveIcon = (ImageView) this
				.findViewById(R.id.iv_stage_conceive);

		refreshStatusIcon();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed with no action; any other item goes to the superclass.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	ImageView periodTrackIcon;
	ImageView conceiveIcon;

	private void refreshStatusIcon() {
		this.setTitleText("我的状态");
		// This only makes an icon visible and never hides one, so the layout's starting visibility
		// decides the rest. A status other than 0 or 1 shows neither icon.
		if (AppConfig.getStatus() == 0) {
			this.periodTrackIcon.setVisibility(View.VISIBLE);
		}
		if (AppConfig.getStatus() == 1) {
			this.conceiveIcon.setVisibility(View.VISIBLE);
		}

	}

	@SuppressLint("CommitPrefEdits")
	private void saveStatus(int status) {
		AppConfig.setStatus(status);
		PrefsHelper prefs = new PrefsHelper(this.getBaseContext(),
				"meldavel_pref", Context.MODE_PRIVATE);

		// SplashActivity.restoreSession reads this key back into AppConfig at the next start.
		prefs.put(PrefKeys.stageKey, status);
		prefs.commit();
	}

	public void trackPeriod(View view) {
		saveStatus(0);
		this.periodTrackIcon.setVisibility(View.VISIBLE);
		this.conceiveIcon.setVisibility(View.INVISIBLE);
		this.finish();
	}

	public void stageConceive(View view) {
		saveStatus(1);
		this.periodTrackIcon.setVisibility(View.INVISIBLE);
		this.conceiveIcon.setVisibility(View.VISIBLE);
		this.finish();
	}

}
