/*
 * Adapter for one record's list of images, where each row is an image view sized 300 by 400 dp and
 * centred horizontally. Paths that start with http go through ImageLoader with the activity's
 * display options. Other paths are read as local files by BitmapLoader.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.utils.BitmapLoader;
import com.meldavel.yunyishengclinic.utils.DensityUtils;

import java.io.IOException;

class TongueImageAdapter extends BaseAdapter {

	final Activity_Tongues activity;
	
	Context context;

	/**
	 * Must be non-null; its length is the row count.
	 */
	String[] imageUrls;

	public TongueImageAdapter(Activity_Tongues activity, Context context, String[] imageUrls) {
		this.activity = activity;
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public Object getItem(int position) {
		return imageUrls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TongueImageViewHolder holder = null;
		if (convertView == null) {
			holder = new TongueImageViewHolder(this);
			convertView = View.inflate(activity,
					R.layout.item_item_tonguepic, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_tonguepic);
			convertView.setTag(holder);
		} else {
			holder = (TongueImageViewHolder) convertView.getTag();
		}
		// Both sizes are given in dp and converted to pixels by DensityUtils, then reapplied to
		// every row, recycled or new.
		int height = DensityUtils.dip2px(activity, 400);
		int width = DensityUtils.dip2px(activity, 300);
		LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(width, height);
		parames.gravity = Gravity.CENTER_HORIZONTAL;
		holder.imageView.setLayoutParams(parames);
		String imgPath = (String)getItem(position);
		// Only the prefix is checked, so https addresses take this branch too; a null path throws
		// here.
		if(imgPath.startsWith("http"))
			ImageLoader.getInstance().displayImage(imgPath, holder.imageView, activity.imageOptions);
		else
			try {
				holder.imageView.setImageBitmap(BitmapLoader.loadSampledBitmap(imgPath));
			} catch (IOException e) {
				// When a local file can't be read the error is only printed, so a recycled row
				// keeps showing its previous image.
				e.printStackTrace();
			}
		return convertView;
	}

}
