/*
 * First-run guide. Three inflated page layouts go through WelcomePagerAdapter into a ViewPager.
 * WelcomePageChangeListener gets this activity, alongside the three package-visible dot fields.
 * startClick marks the guide as seen and opens NewMainActivity.
 */
package com.meldavel.yunyishengclinic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.utils.PrefsHelper;

import java.util.ArrayList;

public class WelcomeActivity extends Activity {
	private ViewPager pageViewPager;
	ImageView pageDot0;
	ImageView pageDot1;
	ImageView pageDot2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		pageViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		pageViewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));

		pageDot0 = (ImageView) findViewById(R.id.page0);
		pageDot1 = (ImageView) findViewById(R.id.page1);
		pageDot2 = (ImageView) findViewById(R.id.page2);
		
		LayoutInflater inflater = LayoutInflater.from(this);

		// 使用3个View来模拟页面中的数据,分别添加1、2、3引导图片
		View view1 = inflater.inflate(R.layout.guid_page1, null);
		View view2 = inflater.inflate(R.layout.guid_page2, null);
		View view3 = inflater.inflate(R.layout.guid_page3, null);
		
		// 将view保存在数据源中
		ArrayList<View> views = new ArrayList<View>();
		// Views are added in page order, so guid_page1 becomes page 0 and guid_page3 page 2.
		views.add(view1);
		views.add(view2);
		views.add(view3);
		
		WelcomePagerAdapter vpAdapter = new WelcomePagerAdapter(this, views);
		pageViewPager.setAdapter(vpAdapter);
		
	}

	public void startClick(View view) {
		PrefsHelper ph = PrefsHelper.getInstance(this, "meldavel_pref");
		String alreadyguide = ph.getString("isFirst", "0");
		// The flag is written only while it is "0". Either way the main screen opens and this one
		// finishes, so Back does not return to the guide.
		if (alreadyguide.equalsIgnoreCase("0")) {
			ph.put("isFirst", "1");
			ph.commit();

		}
		startActivity(new Intent(this, NewMainActivity.class));
		finish();
	}
}
