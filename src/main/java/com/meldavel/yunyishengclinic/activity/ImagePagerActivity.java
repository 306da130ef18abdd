/*
 * Shows a swipeable pager of images whose URLs and starting index come from the launching intent,
 * with a page indicator above it. The page the user was on is saved when the activity is
 * recreated, and that saved page takes priority over the intent's index.
 */
package com.meldavel.yunyishengclinic.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.widget.ViewPagerFixed;

public class ImagePagerActivity extends android.support.v4.app.FragmentActivity {

	private static final String STATE_POSITION = "STATE_POSITION";

	ViewPagerFixed pager;

	TextView indicator;
	
	private int pagerPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		// A missing "image_index" extra falls back to 0, the first image.
		pagerPosition = getIntent().getIntExtra("image_index", 0);
		
		String[] imageUrls = getIntent().getStringArrayExtra("image_urls");

		pager = (ViewPagerFixed) findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(this, getSupportFragmentManager(), imageUrls);
		pager.setAdapter(adapter);

		indicator = (TextView) findViewById(R.id.indicator);

		// The indicator starts as page 1 of the adapter's count, e.g. 1 of 5 for five URLs.
		CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
		indicator.setText(text);

		pager.setOnPageChangeListener(new ImagePagerPageChangeListener(this));

		// On recreation the saved page replaces the intent index, so rotating keeps the current
		// image.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		pager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}


}
