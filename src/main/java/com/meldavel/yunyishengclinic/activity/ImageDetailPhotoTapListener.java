/*
 * Closes the activity hosting the image fragment on any tap on the zoomable view, whatever the tap
 * coordinates.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;

import com.meldavel.yunyishengclinic.widget.OnViewTapListener;

class ImageDetailPhotoTapListener implements OnViewTapListener {
		final ImageDetailFragment fragment;

		public void onViewTap(View view, float x, float y) {
			fragment.getActivity().finish();
		}

		ImageDetailPhotoTapListener(ImageDetailFragment imagedetailfragment) {
			fragment = imagedetailfragment;
		}

	}
