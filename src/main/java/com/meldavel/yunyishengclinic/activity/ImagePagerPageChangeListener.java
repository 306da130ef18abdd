package com.meldavel.yunyishengclinic.activity;

import android.support.v4.view.cj;

import com.meldavel.yunyishengclinic.R;

class ImagePagerPageChangeListener implements cj {
		final ImagePagerActivity activity;

		/**
		 * Page positions start at 0, so position 0 is shown as 1 of the total count.
		 */
		public void a(int position) {
			 String text = activity.getString(R.string.viewpager_indicator,
			 Integer.valueOf(position + 1),
			 Integer.valueOf(activity.viewPager.getAdapter().b()));
			 activity.indicator.setText(text);
		}

		public void a(int position, float f, int i1) {
		}

		public void b(int position) {
		}

		ImagePagerPageChangeListener(ImagePagerActivity imagepageractivity) {
			activity = imagepageractivity;
		}

	}
