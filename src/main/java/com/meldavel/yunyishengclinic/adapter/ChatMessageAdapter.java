/*
 * Feeds a chat list from ChatMessage objects, picking one of two row layouts by the message's left
 * or right side. Each row caches its views in a ChatViewHolder stored as the view tag. Left rows
 * fill a NoScrollGridView through ImageGridAdapter. Right rows show just one picture. A tap on a
 * grid cell goes through ImageItemClickListener, and a tap on a picture through
 * ImageClickListener. Both call openImagePager, which starts ImagePagerActivity with the message's
 * URL array and a start index.
 */
package com.meldavel.yunyishengclinic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.activity.ImagePagerActivity;
import com.meldavel.yunyishengclinic.model.ChatMessage;
import com.meldavel.yunyishengclinic.utils.BitmapLoader;
import com.meldavel.yunyishengclinic.widget.NoScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list whose elements must be ChatMessage instances; getView and getItemViewType cast them
	 * without checking.
	 */
	private List messages;
	private LayoutInflater inflater;

	public ChatMessageAdapter(Context context, List messages) {
		this.context = context;
		this.messages = messages;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Opens the image pager at the given index.
	 */
	final void openImagePager(int position, String[] sources) {
		// The full URL array and the start index go as extras, so the pager can page through every
		// image of the message.
		Intent imagePagerIntent = new Intent(context, ImagePagerActivity.class);
		imagePagerIntent.putExtra("image_urls", sources);
		imagePagerIntent.putExtra("image_index", position);
		context.startActivity(imagePagerIntent);
	}

	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the list position, so it is not stable if messages are inserted or
		// removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		ChatMessage entity = (ChatMessage) messages.get(position);
		// Left maps to type 0 and right to type 1, matching getViewTypeCount's 2. The list
		// therefore only hands back a recycled view that was inflated for the same side.
		return entity.isLeft() ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;
		ChatViewHolder viewHolder;
		ChatMessage message = (ChatMessage) this.messages.get(position);
		boolean isLeft = message.isLeft();
		
		// Because recycled views always come from the same side, a reused holder has thumbnails
		// set for left rows and docPic set for right rows; the other field stays null.
		if (view == null) {
			if (isLeft) {
				view = this.inflater.inflate(R.layout.chatting_item_left, null);
			} else {
				view = this.inflater.inflate(R.layout.chatting_item_right, null);
			}
			viewHolder = new ChatViewHolder();
			viewHolder.sendTime = (TextView) view.findViewById(R.id.tv_sendtime);
			viewHolder.username = (TextView) view.findViewById(R.id.tv_username);
			viewHolder.content = (TextView) view.findViewById(R.id.tv_chatcontent);
			viewHolder.head = (ImageView) view.findViewById(R.id.iv_head);
			if (isLeft) {
				viewHolder.thumbnails = (NoScrollGridView) view.findViewById(R.id.gv_thumbnail);
			} else {
				viewHolder.docPic = (ImageView) view.findViewById(R.id.iv_docpic);
			}
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ChatViewHolder) view.getTag();
		}
		
		// Every visible field is rebound on each call, because a recycled row still shows the
		// previous message's values.
		viewHolder.sendTime.setText(message.getSendTime());
		viewHolder.content.setText(message.getContent());
		
		// When the avatar URL is null a recycled row goes back to the default head.
		if (message.getAvatarUrl() != null) {
			ImageLoader.getInstance().displayImage(message.getAvatarUrl(), viewHolder.head);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.head);
			viewHolder.head.setImageResource(R.drawable.default_head);
		}
		
		// For both left and right messages.
		if (TextUtils.isEmpty(message.getContent())) {
			viewHolder.content.setVisibility(View.GONE);
		} else {
			viewHolder.content.setVisibility(View.VISIBLE);
		}
		
		if (isLeft) {
			// A new ImageGridAdapter and click listener are attached on each bind, so a recycled
			// grid shows and opens this message's images rather than the old ones.
			if ((message.getImageUrls() != null) && (message.getImageUrls().length > 0)) {
				viewHolder.thumbnails.setVisibility(View.VISIBLE);
				viewHolder.thumbnails.setAdapter(new ImageGridAdapter(message.getImageUrls(), context));
				viewHolder.thumbnails.setOnItemClickListener(new ImageItemClickListener(this, message));
			} else {
				viewHolder.thumbnails.setVisibility(View.GONE);
			}
		} else {
			// Right messages show only the first image URL: a server address through the image
			// loader, a local file loaded synchronously on the UI thread.
			if ((null != message.getImageUrls()) && message.getImageUrls().length > 0) {
				// Only index 0 is drawn; tapping it still opens the pager with the whole array,
				// starting at 0.
				String imgUrl = message.getImageUrls()[0];
				try {
					// The prefix check also matches "https". Any other string is treated as a
					// local file path.
					if (imgUrl.startsWith("http")) {
						ImageLoader.getInstance().displayImage(imgUrl, viewHolder.docPic);
					} else {
						viewHolder.docPic.setImageBitmap(BitmapLoader.loadSampledBitmap(imgUrl));
					}
					viewHolder.docPic.setOnClickListener(new ImageClickListener(this, message));
				} catch (IOException e) {
					// If loading fails, docPic drops whatever a recycled row showed before.
					e.printStackTrace();
					viewHolder.docPic.setImageDrawable(null);
					viewHolder.docPic.setOnClickListener(null);
				}
			} else {
				ImageLoader.getInstance().cancelDisplayTask(viewHolder.docPic);
				viewHolder.docPic.setImageDrawable(null);
				viewHolder.docPic.setOnClickListener(null);
			}
			
		}
		
		return view;
	}

}
