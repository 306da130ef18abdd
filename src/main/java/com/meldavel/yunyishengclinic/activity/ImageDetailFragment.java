/*
 * Shows one image in a full-screen page. newInstance stores the image location under "url",
 * onCreate reads it back, and onCreateView inflates the layout and attaches a ZoomHelper whose tap
 * closes the hosting activity. onActivityCreated then loads the picture. A location starting with
 * "http" goes through the shared ImageLoader with a loading listener; anything else is treated as
 * a local path and decoded by BitmapLoader.loadSampledBitmap.
 */
package com.meldavel.yunyishengclinic.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.utils.BitmapLoader;
import com.meldavel.yunyishengclinic.widget.ZoomHelper;

import java.io.IOException;

public class ImageDetailFragment extends Fragment {
	private String url;
	private ImageView imageView;
	ProgressBar progressBar;
	ZoomHelper zoomHelper;

	public static ImageDetailFragment newInstance(String imageurl) {
		ImageDetailFragment detailfragment = new ImageDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", imageurl);
		detailfragment.setArguments(bundle);
		return detailfragment;
	}

	/**
	 * Without an arguments bundle url is null, and startsWith in onActivityCreated would throw.
	 */
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Bundle args = getArguments();
		if (args != null) {
			url = getArguments().getString("url");
		} else {
			url = null;
		}
	}

	public android.view.View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
		View view = layoutinflater.inflate(R.layout.image_detail_fragment, viewgroup, false);
		imageView = (ImageView) view.findViewById(R.id.image);
		zoomHelper = new ZoomHelper(imageView);
		zoomHelper.setOnViewTapListener(new ImageDetailPhotoTapListener(this));
		progressBar = (ProgressBar) view.findViewById(R.id.loading);
		return view;
	}

	// 显示原图
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// Any string beginning with "http", including "https" links, takes the ImageLoader branch.
		if (url.startsWith("http")) {
			ImageLoader.getInstance().displayImage(url, imageView, new ImageDetailLoadingListener(this));
		} else {
			try {
				imageView.setImageBitmap(BitmapLoader.loadSampledBitmap(url));
			} catch (IOException e) {
				// A failed local decode only prints the trace, and the image view receives no
				// bitmap.
				e.printStackTrace();
			}
		}
	}
}
