/*
 * Recolours the two programme tabs to match the ViewPager's current page. The tab for the shown
 * page gets a green background with white text, and the other gets a white background with the
 * text_32 colour.
 */
package com.meldavel.yunyishengclinic.activity;

import android.support.v4.view.ViewPager;

import com.meldavel.yunyishengclinic.R;

class ProgrammeTabListener implements ViewPager.OnPageChangeListener {
	final Activity_HC_Programme programmeActivity;
	
	ProgrammeTabListener(Activity_HC_Programme activity) {
		programmeActivity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {
		// This runs on each scroll state change, not in onPageSelected, and reads getCurrentItem
		// at that moment. A swipe reruns it through the dragging, settling and idle states and
		// ends with the colours of the settled page. Positions other than 0 and 1 leave the
		// colours unchanged.
		switch (programmeActivity.viewPager.getCurrentItem()) {
		case 0:
			programmeActivity.foodTab.setBackgroundColor(programmeActivity.getResources().getColor(R.color.bg_green));
			programmeActivity.descriptionTab.setBackgroundColor(programmeActivity.getResources().getColor(R.color.bg_white));
			programmeActivity.foodTab.setTextColor(programmeActivity.getResources().getColor(R.color.text_white));
			programmeActivity.descriptionTab.setTextColor(programmeActivity.getResources().getColor(R.color.text_32));
			break;
			
		case 1:
			programmeActivity.foodTab.setBackgroundColor(programmeActivity.getResources().getColor(R.color.bg_white));
			programmeActivity.descriptionTab.setBackgroundColor(programmeActivity.getResources().getColor(R.color.bg_green));
			programmeActivity.foodTab.setTextColor(programmeActivity.getResources().getColor(R.color.text_32));
			programmeActivity.descriptionTab.setTextColor(programmeActivity.getResources().getColor(R.color.text_white));
			break;
		}
	}
}
