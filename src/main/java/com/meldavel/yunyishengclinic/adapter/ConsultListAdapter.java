/*
 * Shows a list of ConsultHistoryItem objects, one row each. The row holds a truncated question and
 * a status label with an optional notify icon. Views are inflated once per row and cached in a
 * ConsultViewHolder on the tag. updateStatus turns the item's status and reply-flag codes into the
 * label on every bind.
 */
package com.meldavel.yunyishengclinic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.ConsultHistoryItem;
import com.meldavel.yunyishengclinic.utils.StringUtils;

import java.util.List;

@SuppressLint("InflateParams")
public class ConsultListAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
    private static final String TAG = ConsultListAdapter.class.getSimpleName();

    private Context context;

    private List items;
    
    private LayoutInflater inflater;
    
    public ConsultListAdapter(Context context, List items) {
    	this.context = context;
    	this.items = items;
    	
    	inflater = LayoutInflater.from(this.context);
    }
    
    /**
     * Maps status codes to labels: "0" is pending, with the icon shown when hasReply is "0"; "1"
     * is replied; "2" is pending, or "new reply" with the icon when hasReply is "0"; "3" is
     * closed; "4" is rated. Any other code leaves the recycled row's old label. status must be
     * non-null, and so must hasReply when status is "0" or "2".
     */
    void updateStatus(ConsultViewHolder holder, String status, String hasReply) {
    	// The icon is hidden first, so a recycled row only shows it when this item's codes call
    	// for it.
    	holder.notifyIcon.setVisibility(View.GONE);
    	if (status.equalsIgnoreCase("0")) {
        	holder.status.setText("待处理");
    		if (hasReply.equalsIgnoreCase("0")) {
        		holder.notifyIcon.setVisibility(View.VISIBLE);
    		}
    	} else if (status.equalsIgnoreCase("1")) {
        	holder.status.setText("已回复");
    	} else if (status.equalsIgnoreCase("2")) {
        	holder.status.setText("待处理");
    		if (hasReply.equalsIgnoreCase("0")) {
        		holder.notifyIcon.setVisibility(View.VISIBLE);
            	holder.status.setText("新回复");
    		}
    	} else if (status.equalsIgnoreCase("3")) {
        	holder.status.setText("已关闭");
    	} else if (status.equalsIgnoreCase("4")) {
        	holder.status.setText("已评价");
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
		// Items are cast to ConsultHistoryItem, so the raw list must hold only that type.
		ConsultHistoryItem item = (ConsultHistoryItem) this.items.get(position);
	
        ConsultViewHolder viewHolder;
        if (view == null) {
        	view = this.inflater.inflate(R.layout.item_consult, null);
        	viewHolder = new ConsultViewHolder();
        	
        	viewHolder.question = (TextView) view.findViewById(R.id.tv_question);
        	viewHolder.status = (TextView) view.findViewById(R.id.tv_status);
        	viewHolder.notifyIcon = (ImageView) view.findViewById(R.id.ib_notify);
        	
        	view.setTag(viewHolder);
        } else {
        	viewHolder = (ConsultViewHolder) view.getTag();
        }

        // Questions are cut to 25 characters by StringUtils.truncate to keep rows short.
        viewHolder.question.setText(StringUtils.truncate(item.getQuestion(), 25));
        
        updateStatus(viewHolder, item.getStatus(), item.getReplyFlag());
        
        return view;
    }

}
