/*
 * Home screen after login: a drawer showing the doctor's name and avatar from AppConfig, and a
 * pull-to-refresh, load-more list of consultation records. loadConsultPage queues a Volley GET for
 * one page. parseConsultList appends each returned item to the list shared with the adapter, stops
 * both list spinners and advances the page counter. onCreate also schedules repeating background
 * services and queues a version check whose reply goes to handleVersionResponse. consult_his
 * clears the list and resets the page to 1 before reloading, and markAsRead edits items already in
 * the list.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldavel.yunyishengclinic.PrefKeys;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.adapter.ConsultListAdapter;
import com.meldavel.yunyishengclinic.model.ConsultHistoryItem;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.AppConfig;
import com.meldavel.yunyishengclinic.service.NewClinicConsultService;
import com.meldavel.yunyishengclinic.service.NewConsultService;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.AlarmScheduler;
import com.meldavel.yunyishengclinic.utils.AppUpdater;
import com.costum.android.widget.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements
		android.support.v4.widget.DrawerLayout.DrawerListener {

	private DrawerLayout dl_drawerlayout;
	private com.android.volley.Request request;
	private RadioButton consult_btn;
	private RadioButton group_consult_btn;
	/**
	 * Backing list owned here and handed to the adapter, so the adapter sees every change once it
	 * is notified.
	 */
	List<ConsultHistoryItem> list = new ArrayList<ConsultHistoryItem>();
	private ConsultListAdapter adapter = null;
	PullAndLoadListView listView = null;
	/**
	 * Next page number to request; starts at 1 and is advanced after every parse, even an empty or
	 * failed one.
	 */
	int page = 1;
	private int pageSize = 20;

	/**
	 * The default_head drawable stands in while loading, for an empty URI and on failure. Images
	 * are cached in memory and on disk, downscaled by powers of two, and decoded as RGB_565, which
	 * uses less memory than ARGB_8888.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_head)
			.showImageForEmptyUri(R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head).resetViewBeforeLoading(false)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).handler(new Handler()).build();

	/**
	 * Sets the content view before any findViewById; onCreate looks up the list view only after
	 * this runs.
	 */
	private void initViews() {
		setContentView(R.layout.activity_main);
		dl_drawerlayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		ImageView iv_header = (ImageView) findViewById(R.id.iv_header);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		consult_btn = (RadioButton) findViewById(R.id.iv_consult_his);
		group_consult_btn = (RadioButton) findViewById(R.id.iv_group_consult_his);
		// Name and avatar come from AppConfig, which the login step fills in.
		tv_name.setText(AppConfig.getDoctorName());
		ImageLoader.getInstance().displayImage(AppConfig.getHeadImageUrl(), iv_header,
				imageOptions);
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_ucenter);
		relativeLayout.setOnClickListener(new AboutClickListener(this));
	}

	/**
	 * These four empty callbacks exist only to satisfy DrawerLayout.DrawerListener.
	 */
	@Override
	public void onDrawerClosed(View drawerView) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}

	/**
	 * Items are appended only when ResponseChecker accepts the response and "data" is not null.
	 * Each element needs all seven string fields; a missing one throws JSONException, which ends
	 * the loop but keeps the items already added.
	 */
	void parseConsultList(JSONObject data) {
		try {
			if (ResponseChecker.isSuccess(data)) {
				if (!data.isNull("data")) {
					JSONArray consultArray = data.getJSONArray("data");
					for (int i = 0; i < consultArray.length(); i++) {
						JSONObject consult = consultArray.getJSONObject(i);
						ConsultHistoryItem consultHisItem = new ConsultHistoryItem();
						// 设置相应的变量
						consultHisItem.setUser(consult.getString("user"));
						consultHisItem.setType(consult.getString("type"));
						consultHisItem.setQuestion(consult.getString("question"));
						consultHisItem.setQuestionId(consult.getString("questionId"));
						consultHisItem.setIsRead(consult.getString("isRead"));
						consultHisItem.setStatus(consult.getString("status"));
						consultHisItem.setTime(consult.getString("time"));

						list.add(consultHisItem);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These steps run whatever the outcome, so the spinners always stop. For example, after
		// page 1 is parsed, page becomes 2 for the next load-more.
		adapter.notifyDataSetChanged();
		listView.onLoadMoreComplete();
		listView.onRefreshComplete();
		page++;
	}

	/**
	 * 检查版本情况
	 */
	private void checkVersion() {
		// A GET with no body; the reply is handled by MainResultCallback and errors by
		// EmptyErrorListener.
		request = new com.android.volley.toolbox.JsonObjectRequest(ApiUrls.expertVersionUrl,
				null, new MainResultCallback(this),
				new EmptyErrorListener(this));
		RequestManager.getInstance(getApplicationContext())
				.addToRequestQueue(request);
	}

	/**
	 * 处理版本返回
	 */
	void handleVersionResponse(JSONObject content) {
		if (content != null) {
			// A missing "version" defaults to 1.00. The updater starts only when the server value
			// is strictly greater, e.g. 2.0 against a code of 1.
			double version = content.optDouble("version", 1.00);
			String log = content.optString("log", "");
			String url = content.optString("url", "");
			int compell = content.optInt("compel", 0);
			if (version > getVersionCode()) {
				AppUpdater appUpdater = new AppUpdater(this, url);
				appUpdater.checkForUpdate();
			}
		}
	}

	/**
	 * 加载咨询记录
	 * 
	 * @param pageid
	 */
	void loadConsultPage(int pageid) {
		// Token and paging go in the query string. For example, page 3 requests
		// pageid=3&pagesize=20.
		request = new com.android.volley.toolbox.JsonObjectRequest(ApiUrls.consultRecordUrl
				+ "?token=" + getSavedToken() + "&pageid=" + pageid
				+ "&pagesize=" + pageSize, null, new MainDataCallback(this),
				new MainErrorListener(this));
		RequestManager.getInstance(getApplicationContext())
				.addToRequestQueue(request);
	}

	/**
	 * 标记某个消息为已读
	 */
	void markAsRead(String questionId, int position, String isRead) {
		// Only items marked "0" are flipped, and only in memory. The clicked position includes
		// list header rows, so the header count is subtracted: with one header, position 1 maps to
		// list index 0.
		if (isRead.equalsIgnoreCase("0")) {
			list.get(position - listView.getHeaderViewsCount()).setIsRead("1");
			adapter.notifyDataSetChanged();
		}
	}

	public void consult_his(View view) {
		// The list is cleared and the page reset first, so the reloaded page 1 replaces the old
		// rows instead of being appended to them.
		list.clear();
		page = 1;
		loadConsultPage(page);
	}

	public void dial(View view) {
		Uri number = Uri.parse("tel:4000000000");
		Intent i = new Intent(Intent.ACTION_DIAL, number);
		startActivity(i);
	}

	public void free_consult(View view) {
		Toast.makeText(getBaseContext(), "开发中", Toast.LENGTH_SHORT).show();
	}

	public void group_consult_his(View view) {
		startActivity(new Intent(MainActivity.this, ExpertOrderActivity.class));
	}

	public void logoutClick(View v) {
		Intent intent = new Intent(this, LoginActivity.class);
		// CLEAR_TASK together with NEW_TASK empties the task, so Back from the login screen cannot
		// return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back sends the user to the home screen instead of finishing this activity.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which initViews calls next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
		restoreUserInfo();
		listView = (PullAndLoadListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new ConsultItemClickListener(this));
		adapter = new ConsultListAdapter(this, list);
		listView.setAdapter(adapter);

		// 加载咨询体验记录
		loadConsultPage(page);

		// The clinic polling service is scheduled only for doctor type "B". Both services repeat
		// every PrefKeys.cacheTimeoutSeconds.
		if (AppConfig.getDoctorType().equalsIgnoreCase("B")) {
			AlarmScheduler.scheduleRepeating(getApplicationContext(), PrefKeys.cacheTimeoutSeconds,
					NewClinicConsultService.class,
					"com.meldavel.yunyishengclinic.service.NewClinicConsultService");
		}

		// 定时获取新消息服务
		AlarmScheduler.scheduleRepeating(getApplicationContext(), PrefKeys.cacheTimeoutSeconds,
				NewConsultService.class,
				"com.meldavel.yunyishengclinic.service.NewConsultService");

		listView.setOnLoadMoreListener(new LoadMoreListener(this));

		listView.setOnRefreshListener(new RefreshListener(this));

		checkVersion();// 检查版本更新

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The consult tab is re-selected each time the screen returns, e.g. after
		// ExpertOrderActivity opened from the group tab.
		consult_btn.setChecked(true);
		group_consult_btn.setChecked(false);
	}
}
