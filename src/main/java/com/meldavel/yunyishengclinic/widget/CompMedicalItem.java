/*
 * Compound row with an icon, a title and content text. The constructors all funnel into the
 * three-argument one. It reads the title and content attributes from XML, inflates compmedicalitem
 * into itself and fills the text views. The setters later replace the icon, title or content. In
 * the layout editor nothing is inflated, so the child views stay null there.
 */
package com.meldavel.yunyishengclinic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;

public class CompMedicalItem extends RelativeLayout {
	private ImageView signImage;
	private TextView titleView;
	private TextView contentView;
	private String title;
	private String content;
	
	public CompMedicalItem(Context context) {
		this(context,null);
	}

	public CompMedicalItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CompMedicalItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		if(!isInEditMode()) {
			TypedArray typedArray = context.getTheme().obtainStyledAttributes(
					attrs, R.styleable.CompMedicalItem, defStyle, 0);
			final int n = typedArray.getIndexCount();
			// Only attributes present in the XML are visited. An absent one leaves title or
			// content null, which the TextView shows as empty text.
			for (int i = 0; i < n; ++i) {
				int attr = typedArray.getIndex(i);
				// Cases are indices into R.styleable.CompMedicalItem: 0 is the title, 1 is the
				// content.
				switch (attr) {
				case R.styleable.CompMedicalItem_title:
					title = typedArray.getString(attr);
					break;
				case R.styleable.CompMedicalItem_content:
					content = typedArray.getString(attr);
					break;
				}
			}
			// TypedArray is a pooled resource and has to be recycled once it has been read.
			typedArray.recycle();
			
			LayoutInflater inflater = LayoutInflater.from(context);
			// With attachToRoot true, the inflated children are added to this layout, and the
			// returned view is this item itself.
			View parent = inflater.inflate(R.layout.compmedicalitem,this,true);
			
			signImage = (ImageView) parent.findViewById(R.id.ivSign);
			titleView = (TextView) parent.findViewById(R.id.tvTitle);
			contentView = (TextView) parent.findViewById(R.id.tvContent);
			
			titleView.setText(title);
			contentView.setTextColor(getResources().getColor(R.color.text_light_black));
			contentView.setText(content);
		}
	}
	
	public void setContent(String content) {
		// Unlike the constructor, this parses content as HTML, so tags in it become styled text.
		contentView.setText(Html.fromHtml(content));
	}
	
	public void setImageResource(int resId) {
		signImage.setImageResource(resId);
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
}
