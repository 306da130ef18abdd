/*
 * Fills a grid with one image cell per string in a URL array. Strings starting with "http" load
 * through the shared ImageLoader. Any other string is decoded from a local path by BitmapLoader on
 * the calling thread. Cells are recycled through an ImageViewHolder on the tag.
 */
package com.meldavel.yunyishengclinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.utils.BitmapLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

public class ImageGridAdapter extends BaseAdapter {

	private String[] urls;
	private LayoutInflater inflater;

	public String getUrl(int position) {
		return urls[position];
	}

	public ImageGridAdapter(String[] urls, Context context) {
		this.urls = urls;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null array yields zero cells, so getView and getUrl are never asked for a position.
		return urls == null ? 0 : urls.length;
	}

	@Override
	public Object getItem(int position) {
		return getUrl(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageViewHolder holder;
		if (convertView == null) {
			holder = new ImageViewHolder();
			// Passing the parent with attachToRoot false lets the cell's layout parameters apply
			// without adding it twice.
			convertView = inflater.inflate(
					R.layout.activity_consult_chat_image_gridview_item, parent,
					false);
			holder.image = (ImageView) convertView
					.findViewById(R.id.album_image);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		String image = getUrl(position);
		
		// Loads the image depending on prefix.
		if (image.startsWith("http")) {
			ImageLoader.getInstance().displayImage(image, holder.image);
		} else {
			try {
				holder.image.setImageBitmap(BitmapLoader.loadSampledBitmap(image));
			} catch (IOException e) {
				// If decoding fails, the recycled cell drops its previous bitmap.
				e.printStackTrace();
				holder.image.setImageDrawable(null);
			}
		}
		
		return convertView;
	}
}
