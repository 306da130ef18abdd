/*
 * Shows ExpertOrder objects as rows with the user name, time, a truncated complaint, a price, an
 * avatar and a status label with a notify icon. Each row's views are cached in an
 * ExpertOrderViewHolder on the tag. The avatar is loaded through the shared ImageLoader with the
 * options built here. Price formatting and the status label come from bindPrice and bindStatus on
 * every bind.
 */
package com.meldavel.yunyishengclinic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.ExpertOrder;
import com.meldavel.yunyishengclinic.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

@SuppressLint("InflateParams")
public class ExpertOrderAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
    private static final String TAG = ExpertOrderAdapter.class.getSimpleName();

    private Context context;

    private List items;
    
    private LayoutInflater inflater;
    
    /**
     * The default head shows while loading, for an empty or null URL, and on failure.
     * resetViewBeforeLoading(false) keeps the old bitmap until the new one is ready. Images are
     * cached in memory and on disk. They are subsampled by powers of two. RGB_565 uses 2 bytes per
     * pixel instead of 4. The Handler is created on the thread that builds the adapter.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_head)
			.showImageForEmptyUri(R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head)
			.resetViewBeforeLoading(false)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.handler(new Handler())
			.build();
    
    public ExpertOrderAdapter(Context context, List items) {
    	this.context = context;
    	this.items = items;
    	
    	inflater = LayoutInflater.from(this.context);
    }
    
    /**
     * Prefixes the yen sign and sets a fixed pink color; for example, price "50" shows as "￥50".
     */
    private void bindPrice(ExpertOrder order, ExpertOrderViewHolder holder) {
        holder.price.setText("￥" + order.getPrice());
        holder.price.setTextColor(Color.parseColor("#f66995"));
    }
    
    /**
     * Codes "0", "1" and "2" show "awaiting prescription" with the notify icon; "3" shows
     * "awaiting confirmation"; any other code shows "prescribed". status must be non-null.
     */
    void bindStatus(ExpertOrderViewHolder holder, String status, String hasReply) {
    	// The icon is hidden first so a recycled row only shows it for codes 0 to 2.
    	holder.notifyIcon.setVisibility(View.GONE);
    	if (status.equalsIgnoreCase("0") || status.equalsIgnoreCase("1") || status.equalsIgnoreCase("2")) {
        	holder.status.setText("待开方");
    		holder.notifyIcon.setVisibility(View.VISIBLE);
    	} else if (status.equalsIgnoreCase("3")) {
        	holder.status.setText("待确认");
    	} else {
        	holder.status.setText("已开方");
    	}
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
	    View view = convertView;
		ExpertOrder order = (ExpertOrder) this.items.get(position);
	
        ExpertOrderViewHolder viewHolder;
        if (view == null) {
        	view = this.inflater.inflate(R.layout.consult_expert_order_item, null);
        	viewHolder = new ExpertOrderViewHolder();
        	
        	viewHolder.user = (TextView) view.findViewById(R.id.tv_user);
        	viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
        	viewHolder.complaint = (TextView) view.findViewById(R.id.tv_complaint);
        	viewHolder.status = (TextView) view.findViewById(R.id.tv_status);
        	viewHolder.notifyIcon = (ImageView) view.findViewById(R.id.ib_notify);
        	viewHolder.price = (TextView) view.findViewById(R.id.tv_price);
        	viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        	
        	view.setTag(viewHolder);
        } else {
        	viewHolder = (ExpertOrderViewHolder) view.getTag();
        }

        viewHolder.user.setText(order.getUserName());
        viewHolder.price.setText(order.getPrice());
        
        // Sets the final price text and color for the row.
        bindPrice(order, viewHolder);
        viewHolder.time.setText(order.getTime());
        viewHolder.status.setText(order.getStatus());
        
        // A null avatar URL falls to showImageForEmptyUri, so the row still gets the default head.
        ImageLoader.getInstance().displayImage(order.getAvatarUrl(), viewHolder.avatar, displayOptions);
        
        // Complaints are cut to 18 characters by StringUtils.truncate.
        viewHolder.complaint.setText(StringUtils.truncate(order.getComplaint(), 18));
        
        // Runs after the raw status text is set, so the label this call writes is what the row
        // shows.
        bindStatus(viewHolder, order.getStatus(), order.getReplyFlag());
        
        return view;
    }

    /**
     * All rows share one layout, so any recycled view fits any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

}
