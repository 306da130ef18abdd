/*
 * Shows a user's tongue-photo history in a load-more list. onCreate sets up the list and adapter,
 * reads the userID extra and queues a GET request. That request's success and error results go to
 * separate listener objects that hold this activity. parseRecords turns a successful response into
 * TongueItem entries, each with a time and a URL array, and appends them to records before
 * redrawing. openImagePager opens ImagePagerActivity on one entry's URLs.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.TongueItem;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.JsonUtils;
import com.costum.android.widget.LoadMoreListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Tongues extends BaseActivity {
	private LoadMoreListView tongueList;
	private TonguesAdapter adapter;
	/**
	 * Entries pile up here across loads, because parseRecords appends and nothing in this class
	 * clears the list.
	 */
	List records = new ArrayList();
	private String userId = "";
	int screenHeight = 0;
	int screenWidth = 0;
	/**
	 * Uses the default head drawable while loading and for empty or failed images, caches in
	 * memory and on disk, decodes to RGB_565 and rounds corners with a radius of 100 pixels.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(
			R.drawable.default_head).showImageForEmptyUri(R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head).resetViewBeforeLoading(false).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(100))
			.build();
	void openImagePager(int index, String[] urls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", index);
		startActivity(intent);
	}
	private void loadTongues(String token, String userId) {
		// The dialog shows only while nothing is listed yet, so later loads append without it.
		if (records.size() == 0){
			showProgressDialog("载入中...");
		}
		// Token and user id are concatenated into the query string without URL encoding.
		JsonObjectRequest request = new JsonObjectRequest( ApiUrls.tongueListUrl + "?token=" + token + 
				"&userID=" + userId,
				null, new TonguesResponseListener(this), new TonguesErrorListener(this));
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request);
	}
	
	void parseRecords(JSONObject response) {
		try {
			if ( ResponseChecker.isSuccess(response)) {
				String data = response.getString("data");
				// A data value that is empty or the text null means no entries, and returning here
				// also skips the redraw. A missing data key makes getString throw, which the catch
				// handles.
				if (data == null || "null".equals(data) || TextUtils.isEmpty(data)) {
					return ;
				}
				JSONArray jsonArray = response.getJSONArray("data");
				for (int index = 0; index < jsonArray.length(); index++) {
					TongueItem record = new TongueItem();
					JSONObject jsonObject = jsonArray.getJSONObject(index);
					String time = JsonUtils.optString("time", jsonObject);
					// Each entry needs a urls array of objects. A missing array throws and ends
					// parsing before notifyDataSetChanged, though entries already added stay in
					// records.
					JSONArray arrUrls = jsonObject.getJSONArray("urls");
					record.setTime(time);
					String[] urls = new String[arrUrls.length()];
					for (int i = 0; i < arrUrls.length(); i++) {
						urls[i] = JsonUtils.optString("url", arrUrls.getJSONObject(i));
					}
					record.setUrls(urls);
					records.add(record);
				}
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tongues);
		setTopTitle("舌象历史");
		tongueList = (LoadMoreListView)findViewById(R.id.lv_tongues);
		adapter = new TonguesAdapter(this);
		TextView emptyView = (TextView)findViewById(R.id.empty);
		tongueList.setEmptyView(emptyView);
		tongueList.setAdapter(adapter);
		Intent intent = getIntent();
		userId = intent.getStringExtra("userID");
		loadTongues(getSavedToken() , userId);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE); 
		screenHeight = wm.getDefaultDisplay().getHeight();
		screenWidth = wm.getDefaultDisplay().getWidth();
	}
}
