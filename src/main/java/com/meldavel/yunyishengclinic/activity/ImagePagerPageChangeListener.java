/*
 * Updates the indicator text when a page is selected. It formats viewpager_indicator with a
 * one-based position and the adapter's page count; for example, selecting index 0 of 5 pages
 * passes 1 and 5. Scroll callbacks are ignored.
 */
package com.meldavel.yunyishengclinic.activity;

import android.support.v4.view.ViewPager;

import com.meldavel.yunyishengclinic.R;

class ImagePagerPageChangeListener implements ViewPager.OnPageChangeListener {
		final ImagePagerActivity activity;

		public void onPageSelected(int position) {
			 String text = activity.getString(R.string.viewpager_indicator,
			 Integer.valueOf(position + 1),
			 Integer.valueOf(activity.pager.getAdapter().getCount()));
			 activity.indicator.setText(text);
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageScrollStateChanged(int state) {
		}

		ImagePagerPageChangeListener(ImagePagerActivity imagepageractivity) {
			activity = imagepageractivity;
		}

	}
