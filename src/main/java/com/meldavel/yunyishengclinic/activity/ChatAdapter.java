/*
 * Feeds the chat list from the activity's messages list, drawing each message as one row of an
 * inflated layout. Rows are recycled through a ChatViewHolder stored as the view tag, so each bind
 * first sets the visibility of all eight views and then shows the ones that the message's sender
 * and kind call for. Avatars and pictures load through the shared ImageLoader. Click listeners on
 * the pictures and icons open the activity's image pager, or the programme and questionnaire
 * screens for the activity's hcId.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.HealthCareChatMessage;

class ChatAdapter extends BaseAdapter {
	final Activity_HC_Chat chatActivity;
	
	ChatAdapter(Activity_HC_Chat activity) {
		chatActivity = activity;
	}
	
	@Override
	public int getCount() {
		// The row count follows chatActivity.messages, so the adapter has to be notified after
		// that list changes.
		return chatActivity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return chatActivity.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when messages are inserted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder = null;
		
		// The first use of a row view inflates the layout and caches its eight children in a
		// holder tag, so a recycled row skips the findViewById lookups.
		if (convertView == null) {
			convertView = View.inflate(chatActivity, R.layout.item_hc_chat, null);
			holder = new ChatViewHolder(this);
			holder.hisHead = (ImageView) convertView.findViewById(R.id.iv_hcchat_hishead);
			holder.myHead = (ImageView) convertView.findViewById(R.id.iv_hcchat_myhead);
			holder.hisText = (TextView) convertView.findViewById(R.id.tv_hcchat_hetalk);
			holder.myText = (TextView) convertView.findViewById(R.id.tv_hcchat_mytalk);
			holder.programmeIcon = (ImageView) convertView.findViewById(R.id.iv_hcchat_programme);
			holder.questionnaireIcon = (ImageView) convertView.findViewById(R.id.iv_hcchat_questionaire);
			holder.hisPic = (ImageView) convertView.findViewById(R.id.iv_hcchat_hispic);
			holder.myPic = (ImageView) convertView.findViewById(R.id.iv_hcchat_mypic);
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}
		
		HealthCareChatMessage message = (HealthCareChatMessage) chatActivity.messages.get(position);
		String sender = message.getSender();
		String kind = message.getKind();
		// Each branch sets the visibility of every view before switching on kind, because a
		// recycled row may still show an earlier message's pieces. Sender "U" uses the his-side
		// head and text. Kind "1" is text, "2" is a picture and "3" is the questionnaire icon.
		if ("U".equals(sender)) { // 用户所发
			holder.myHead.setVisibility(View.GONE);
			holder.myText.setVisibility(View.GONE);
			holder.questionnaireIcon.setVisibility(View.GONE);
			holder.myPic.setVisibility(View.GONE);
			holder.hisHead.setVisibility(View.VISIBLE);
			holder.hisText.setVisibility(View.VISIBLE);
			holder.programmeIcon.setVisibility(View.GONE);
			holder.hisPic.setVisibility(View.GONE);
			
			ImageLoader.getInstance().displayImage(message.getHeadUrl(), holder.hisHead, chatActivity.displayOptions);

			switch (kind) {
			case "1":
				holder.hisText.setText(message.getContent());
				break;
				
			case "2":
				holder.hisText.setVisibility(View.GONE);
				holder.hisPic.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(message.getImageUrl(), holder.hisPic);
				break;
				
			case "3":
				holder.questionnaireIcon.setVisibility(View.VISIBLE);
				holder.hisText.setVisibility(View.GONE);
				break;
			}
		} else if ("D".equals(sender)) { // 医生所发
			holder.hisHead.setVisibility(View.GONE);
			holder.hisText.setVisibility(View.GONE);
			holder.programmeIcon.setVisibility(View.GONE);
			holder.hisPic.setVisibility(View.GONE);
			holder.myHead.setVisibility(View.VISIBLE);
			holder.myText.setVisibility(View.VISIBLE);
			holder.questionnaireIcon.setVisibility(View.GONE);
			holder.myPic.setVisibility(View.GONE);
			
			ImageLoader.getInstance().displayImage(message.getHeadUrl(), holder.myHead, chatActivity.displayOptions);

			switch (kind) {
			case "1":
				holder.myText.setText(message.getContent());
				break;
				
			case "2":
				holder.myText.setVisibility(View.GONE);
				holder.myPic.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(message.getImageUrl(), holder.myPic);
				break;
				
			case "4":
				holder.programmeIcon.setVisibility(View.VISIBLE);
				holder.myText.setVisibility(View.GONE);
				break;
			}
		}
		
		// The listeners are replaced on every bind, so a recycled row's picture opens the current
		// message's image and not an earlier one.
		holder.hisPic.setOnClickListener(new ChatHisPicClickListener(this, message));
		holder.myPic.setOnClickListener(new ChatMyPicClickListener(this, message));
		holder.programmeIcon.setOnClickListener(new ChatProgrammeIconClickListener(this));
		holder.questionnaireIcon.setOnClickListener(new ChatQuestionnaireClickListener(this));
		
		return convertView;
	}
}
