/*
 * Serves the programme screen's ViewPager from the activity's prebuilt pageViews list: page 0
 * shows food and usage, and page 1 shows the doctor's advice. Each time a page is instantiated, it
 * re-points the activity's foodText, usageText and descriptionText fields at that page and fills
 * them from foodInfo, useMethodInfo and descriptionInfo. Those values must therefore be set before
 * the pager builds its pages.
 */
package com.meldavel.yunyishengclinic.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;

class ProgrammePagerAdapter extends PagerAdapter {
	final Activity_HC_Programme programmeActivity;
	
	ProgrammePagerAdapter(Activity_HC_Programme activity) {
		programmeActivity = activity;
	}
	
	@Override
	public int getCount() {
		return programmeActivity.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged rebuild every page, which rebinds fresh text.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = (View) programmeActivity.pageViews.get(position);
		// A page view can still be attached from an earlier instantiation, and a view cannot have
		// two parents, so it is detached first.
		if (view.getParent() != null) {
			((ViewPager) view.getParent()).removeView(view);
		}
		((ViewPager) container).addView(view);
		
		switch (position) {
		case 0:
			bindFoodPage(view);
			break;
			
		case 1:
			bindDescPage(view);
			break;
		}
		
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
	
	private void bindFoodPage(View view) {
		programmeActivity.foodText = (TextView) view.findViewById(R.id.tv_hcprogram_food);
		programmeActivity.usageText = (TextView) view.findViewById(R.id.tv_hcprogram_usage);
		
		programmeActivity.foodText.setText("食材:" + programmeActivity.foodInfo);
		programmeActivity.usageText.setText("用法:" + programmeActivity.useMethodInfo);
	}
	
	private void bindDescPage(View view) {
		programmeActivity.descriptionText = (TextView) view.findViewById(R.id.tv_hcprogram_desc);
		
		programmeActivity.descriptionText.setText("医嘱:" + programmeActivity.descriptionInfo);
	}
}
