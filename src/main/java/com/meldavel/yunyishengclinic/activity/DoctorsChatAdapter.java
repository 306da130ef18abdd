/*
 * Supplies the owner activity's messages list to a list view as chat rows, one row per message.
 * getView inflates item_dtd_dialog only for a new row and keeps its six child views in a
 * DoctorsChatViewHolder set as the row's tag. Each bind then shows either the "he" side views
 * (sender type "0", with an optional picture) or the "my" side views (sender type "1"). Tapping a
 * picture goes through PhotoClickListener back to the owner's openImagePager.
 */
package com.meldavel.yunyishengclinic.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.DoctorMessage;

class DoctorsChatAdapter extends BaseAdapter {
    final Activity_DoctorsDialog owner;

    DoctorsChatAdapter(Activity_DoctorsDialog owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        DoctorsChatViewHolder viewHolder;
        // A recycled row already carries its holder as its tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            viewHolder = new DoctorsChatViewHolder(this);
            convertView = View.inflate(owner, R.layout.item_dtd_dialog, null);
            viewHolder.talkTimeView = (TextView) convertView.findViewById(R.id.tv_talktime);
            viewHolder.myTalkView = (TextView) convertView.findViewById(R.id.tv_mytalk);
            viewHolder.heTalkView = (TextView) convertView.findViewById(R.id.tv_hetalk);
            viewHolder.myHeadView = (ImageView) convertView.findViewById(R.id.iv_myhead);
            viewHolder.hisHeadView = (ImageView) convertView.findViewById(R.id.iv_hishead);
            viewHolder.picsView = (ImageView) convertView.findViewById(R.id.iv_dtd_pics);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DoctorsChatViewHolder) convertView.getTag();
        }

        final DoctorMessage message = (DoctorMessage) owner.messages.get(position);
        // Only row 0 shows the talk time. The else branch is needed because a recycled row keeps
        // the visibility its last message gave it.
        if (position == 0) {
            viewHolder.talkTimeView.setVisibility(View.VISIBLE);
            viewHolder.talkTimeView.setText(message.getTalkTime());
        } else {
            viewHolder.talkTimeView.setVisibility(View.GONE);
        }
        // Each branch sets the visibility of both sides, because a recycled row may last have
        // shown the other side. A sender type other than "0" or "1" changes nothing, so the row
        // keeps the state of its last use or of its fresh inflation.
        if ("0".equals(message.getSenderType())) {
            viewHolder.myTalkView.setVisibility(View.GONE);
            viewHolder.myHeadView.setVisibility(View.GONE);
            viewHolder.heTalkView.setVisibility(View.VISIBLE);
            viewHolder.hisHeadView.setVisibility(View.VISIBLE);
            // A picture URL that is null, the literal text "null" or empty hides the picture view.
            // Any other value is loaded and made tappable.
            if (message.getPicUrl() == null || "null".equals(message.getPicUrl()) || TextUtils.isEmpty(message.getPicUrl())) {
                viewHolder.picsView.setVisibility(View.GONE);
            } else {
                viewHolder.picsView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(message.getPicUrl(), viewHolder.picsView);
                String[] imageUrls = {message.getPicUrl()};
                // A new listener is set on each bind, wrapping the single URL as a one-element
                // array, so a recycled picture view never opens an older message's image.
                viewHolder.picsView.setOnClickListener(new PhotoClickListener(this, imageUrls));
            }
            ImageLoader.getInstance().displayImage(message.getHeadUrl(), viewHolder.hisHeadView, owner.displayOptions);
            viewHolder.heTalkView.setText(message.getContent());
        } else if ("1".equals(message.getSenderType())) {
            viewHolder.heTalkView.setVisibility(View.GONE);
            viewHolder.hisHeadView.setVisibility(View.GONE);
            viewHolder.myTalkView.setVisibility(View.VISIBLE);
            viewHolder.myHeadView.setVisibility(View.VISIBLE);
            // "My" messages never show a picture, so the view is hidden here even if an earlier
            // "he" row on this recycled view showed one.
            viewHolder.picsView.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(message.getHeadUrl(), viewHolder.myHeadView, owner.displayOptions);
            viewHolder.myTalkView.setText(message.getContent());
        }
        return convertView;
    }
}
