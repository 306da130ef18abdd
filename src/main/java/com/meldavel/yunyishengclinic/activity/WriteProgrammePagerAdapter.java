/*
 * Serves the programme editor's ViewPager from the activity's pageViews: page 0 holds the food and
 * usage inputs, and page 1 holds the advice input. Each instantiation re-points the activity's
 * foodInput, useMethodInput and descriptionInput at the page's EditTexts and refills them from
 * food, useMethod and description. A rebuilt page therefore replaces any typed text with those
 * stored values.
 */
package com.meldavel.yunyishengclinic.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meldavel.yunyishengclinic.R;

class WriteProgrammePagerAdapter extends PagerAdapter {
	final Activity_HC_WriteProgramme writeActivity;
	
	WriteProgrammePagerAdapter(Activity_HC_WriteProgramme activity) {
		writeActivity = activity;
	}
	
	@Override
	public int getCount() {
		return writeActivity.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE forces every page to be rebuilt on notifyDataSetChanged, which rebinds the
		// inputs.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View v = (View) writeActivity.pageViews.get(position);
		// Detaches a page still held by its previous parent, since a view can have only one
		// parent.
		if (v.getParent() != null) {
			((ViewPager) v.getParent()).removeView(v);
		}
		((ViewPager) container).addView(v);
		
		switch (position) {
		case 0:
			bindFoodPage(v);
			break;
			
		case 1:
			bindDescPage(v);
			break;
		}
		
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
	
	private void bindFoodPage(View view) {
		writeActivity.foodInput = (EditText) view.findViewById(R.id.et_hcprogram_food);
		writeActivity.useMethodInput = (EditText) view.findViewById(R.id.et_hcprogram_usage);
		
		writeActivity.foodInput.setText(writeActivity.food);
		writeActivity.useMethodInput.setText(writeActivity.useMethod);
	}
	
	private void bindDescPage(View view) {
		writeActivity.descriptionInput = (EditText) view.findViewById(R.id.et_hcprogram_desc);
		writeActivity.descriptionInput.setText(writeActivity.description);
	}
}
