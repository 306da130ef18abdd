/*
 * Universal Image Loader callbacks that show the fragment's progressBar when loading starts and
 * hide it when loading fails, completes or is cancelled, so every ending leaves the bar hidden.
 */
package com.meldavel.yunyishengclinic.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the fragment's progress bar while its picture loads.
 */
class ImageDetailLoadingListener implements ImageLoadingListener {
	final ImageDetailFragment fragment;

	ImageDetailLoadingListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	public void onLoadingStarted(String imageUri, View view) {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * A failed load only hides the bar; no error is shown in the view.
	 */
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		fragment.progressBar.setVisibility(View.GONE);
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.progressBar.setVisibility(View.GONE);
	}

	public void onLoadingCancelled(String imageUri, View view) {
		fragment.progressBar.setVisibility(View.GONE);
	}
}
