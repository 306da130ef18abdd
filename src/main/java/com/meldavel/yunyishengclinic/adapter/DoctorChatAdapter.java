/*
 * Shows doctor chat messages as left or right bubbles chosen by each message's direction string.
 * Two view types keep recycled rows on the right layout, and a DoctorChatViewHolder on the tag
 * caches the time and content views. Each bind sets both texts and hides the content view when it
 * is empty.
 */
package com.meldavel.yunyishengclinic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.DoctorChatMessage;

import java.util.List;

public class DoctorChatAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list whose elements must be DoctorChatMessage instances; they are cast without checking.
	 */
	private List items;
	private LayoutInflater inflater;

	public DoctorChatAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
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
	public int getItemViewType(int position) {
		DoctorChatMessage entity = (DoctorChatMessage) items.get(position);
		// Direction "0" (any case) gives type 0, the left layout; every other value gives type 1.
		// A null direction throws a NullPointerException here.
		return entity.getDirection().equalsIgnoreCase("0") ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;
		DoctorChatViewHolder viewHolder;
		DoctorChatMessage message = (DoctorChatMessage) this.items.get(position);
		
		// Only fresh rows are inflated. Since view types split by the same test, a recycled view
		// already has the matching side's layout.
		if (view == null) {
			// Picks the left or right layout from the message direction.
			if (message.getDirection().equalsIgnoreCase("0")) {
				view = this.inflater.inflate(R.layout.item_doctor_chat_left, null);
			} else {
				view = this.inflater.inflate(R.layout.item_doctor_chat_right, null);
			}
			viewHolder = new DoctorChatViewHolder();
			viewHolder.sendTime = (TextView) view.findViewById(R.id.tv_sendtime);
			viewHolder.content = (TextView) view.findViewById(R.id.tv_chatcontent);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (DoctorChatViewHolder) view.getTag();
		}
		
		viewHolder.sendTime.setText(message.getSendTime());
		viewHolder.content.setText(message.getContent());
		
		// An empty or null content hides the bubble text, so a recycled row does not keep an empty
		// but visible bubble.
		if (TextUtils.isEmpty(message.getContent())) {
			viewHolder.content.setVisibility(View.GONE);
		} else {
			viewHolder.content.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

}
