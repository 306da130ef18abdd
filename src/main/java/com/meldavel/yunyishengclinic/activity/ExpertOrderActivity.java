/*
 * Lists clinic special-need orders with paging, pull-to-refresh, a status filter and a search by
 * order number or patient name within a date range. Every load goes through loadOrders, which
 * builds the URL from pageIndex, pageSize, statusFilter and the stored queryParams.
 * handleOrderList appends the page to orderList, advances pageIndex and ends the list's refresh
 * and load-more states. Changing the filter or searching resets pageIndex to 1 and clears
 * orderList before loading, so pages of different filters never mix.
 */
package com.meldavel.yunyishengclinic.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.adapter.ExpertOrderAdapter;
import com.meldavel.yunyishengclinic.model.ExpertOrder;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.OrderNoValidator;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.JsonUtils;
import com.costum.android.widget.PullAndLoadListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpertOrderActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout searchLayout;
	EditText searchEdit;
	TextView startDateText;
	TextView endDateText;
	/**
	 * Start date for the date dialog, set to today in onCreate.
	 */
	int pickerYear;
	int pickerMonth;// 0-11
	int pickerDay;
	private Button searchButton;
	private TextView notFilterText,allFilterText, hadFilterText;
	private View allIndicator, notIndicator,hadIndicator;
	
	List orderList = new ArrayList();
	ExpertOrderAdapter orderAdapter = null;

	PullAndLoadListView orderListView = null;
	
	/**
	 * Next page to request; advanced only after a page parses fully.
	 */
	int pageIndex = 1;
	int pageSize = 20;
	/**
	 * Search suffix beginning with "&", appended verbatim to the URL; filter taps reuse it, so the
	 * last search stays in force.
	 */
	String queryParams = "";

	private String statusFilter = "2";//默认显示未回复

	/**
	 * Both flags are cleared by handleOrderList whenever a response is handled.
	 */
	boolean isRefreshing = false;
	boolean isLoadingMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_expert_order);
		setTitleText("特需订单");
		searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
		startDateText = (TextView) findViewById(R.id.tv_start_date);// 开始日期
		endDateText = (TextView) findViewById(R.id.tv_end_date);// 结束日期
		startDateText.setOnClickListener(this);
		endDateText.setOnClickListener(this);
		
		Calendar calendar = Calendar.getInstance();
		pickerYear = calendar.get(Calendar.YEAR);
		pickerMonth = calendar.get(Calendar.MONTH);// 0-11
		pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Dates are written as year-month-day without zero padding, adding 1 to the 0-based month:
		// MONTH 2 and day 5 give "...-3-5".
		startDateText.setText(new StringBuilder().append(pickerYear).append("-")
				.append((pickerMonth + 1)).append("-").append(pickerDay));
		endDateText.setText(new StringBuilder().append(pickerYear)
				.append("-").append(pickerMonth + 1).append("-")
				.append(pickerDay));
		searchEdit = (EditText) findViewById(R.id.et_eo_search);// 输入框
		searchButton = (Button)findViewById(R.id.bt_search);// 搜索
		notFilterText = (TextView)findViewById(R.id.tv_eo_not);// 未回复
		allFilterText = (TextView)findViewById(R.id.tv_eo_all);// 全部
		hadFilterText = (TextView)findViewById(R.id.tv_eo_had);// 已回复
		
		allIndicator = findViewById(R.id.v_eo_all);// 全部
		notIndicator = findViewById(R.id.v_eo_not);// 未回复
		hadIndicator = findViewById(R.id.v_eo_had);// 已回复
		
		searchButton.setOnClickListener(this);
		notFilterText.setOnClickListener(this);
		allFilterText.setOnClickListener(this);
		hadFilterText.setOnClickListener(this);
		searchEdit.setOnEditorActionListener(new ExpertOrderEditorActionListener(this));
		orderListView = (PullAndLoadListView) findViewById(R.id.listview);
		
		
		
		showSearchIcon();
		
		orderListView.setOnItemClickListener(new ExpertOrderItemClickListener(this));

		orderAdapter = new ExpertOrderAdapter(this, orderList);
		orderListView.setAdapter(orderAdapter);
		
		// First load: page 1, no search, status "2".
		loadOrders(pageIndex, "");
		
		orderListView.setOnLoadMoreListener(new ExpertOrderLoadMoreListener(this));
		
		orderListView.setOnRefreshListener(new ExpertOrderRefreshListener(this));
		
		// Resets the list's header and footer states once the listeners are attached.
		orderListView.onRefreshComplete();
		orderListView.onLoadMoreComplete();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
	@Override
	public void showHideSearch(View view) {
		super.showHideSearch(view);
		if (searchLayout.isShown()) {
			searchLayout.setVisibility(View.GONE);
		} else {
			searchLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 加载订单列表
	 * 
	 * @param pageId
	 * @param queryParams 追加到请求地址后的查询参数
	 */
	final void loadOrders(int pageId, String queryParams) {
		
		// The progress dialog shows only when the list is empty, that is on the first load or
		// after a reset.
		if (orderList.size() == 0) {
			showProgressDialog("正在载入...");
		}
		String url = ApiUrls.getClinicRequireUrl + "?token="
				+ getSavedToken() + "&pageid=" + pageId + "&pagesize="
				+ pageSize + "&status=" + statusFilter;
		if (!TextUtils.isEmpty(queryParams))
			url += queryParams;
		com.android.volley.toolbox.JsonObjectRequest req = new com.android.volley.toolbox.JsonObjectRequest(url, null,
				new ExpertOrderResponseListener(this),
				new ExpertOrderErrorListener(this));
		
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
				req);
	}

	// 供订单列表请求的监听器回调
	static void onOrderListResponse(ExpertOrderActivity activity, JSONObject response) {
		activity.handleOrderList(response);
	}

	/**
	 * A page is applied only if ResponseChecker accepts the response and every entry parses; the
	 * adapter refresh and the two complete calls run in every case so the list's spinners always
	 * stop.
	 */
	void handleOrderList(JSONObject response) {
		try {
			if (ResponseChecker.isSuccess(response)) {
				JSONObject data = response.getJSONObject("data");
				JSONArray arr = data.getJSONArray("requires");
				// A page with a bad entry is not added, and is requested again on the next load.
				List page = new ArrayList();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject one = arr.getJSONObject(i);
					JSONObject user = one.getJSONObject("user");

					ExpertOrder order = new ExpertOrder();
					order.setName(user.getString("name"));
					order.setGender(JsonUtils.optString("gender", user));
					order.setAge(JsonUtils.optString("age", user));
					order.setAvatar(JsonUtils.optString("avatar", user));
					order.setPrice(one.getString("price"));
					order.setComplaint(one.getString("complaint"));
					order.setId(one.getString("id"));
					order.setStatus(one.getString("status"));
					order.setTime(one.getString("time"));
					page.add(order);
				}
				orderList.addAll(page);
				// The "nothing to show" toast appears only when the first page is empty; later
				// empty pages just advance pageIndex.
				if (arr.length() == 0 && pageIndex == 1) {
					Toast.makeText(this, "没有要显示的内容", Toast.LENGTH_LONG)
							.show();
				}
				pageIndex++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		orderAdapter.notifyDataSetChanged();
		orderListView.onLoadMoreComplete();
		orderListView.onRefreshComplete();

		if (isRefreshing)
			isRefreshing = false;
		if (isLoadingMore)
			isLoadingMore = false;
	}
	/**
	 * 按输入搜索订单
	 * @param search
	 */
	public void searchOrders(String search) {
		// Rebuilt from scratch on each search: the date texts go in as shown, a valid order number
		// goes in raw as orderno, and anything else is UTF-8 URL-encoded as name, e.g. "张三"
		// becomes "&name=%E5%BC%A0%E4%B8%89".
		queryParams = ""; //每次清空
		queryParams += "&begintime=" + startDateText.getText().toString()+ "&endtime="
				+ endDateText.getText().toString();
		if (OrderNoValidator.isValid(search))
			queryParams += "&orderno=" + search;
		else {
			try {
				queryParams += "&name=" + URLEncoder.encode(search, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Restarts paging so search results replace the current list.
		pageIndex = 1;
		orderList.clear();
		loadOrders(pageIndex, queryParams);
	}
	
	/**
	 * Turns all three indicators white, then greens the one matching the tapped tab; any other
	 * view id leaves all three white.
	 */
	public void changeViewColor(View view){
		notIndicator.setBackgroundResource(R.color.bg_white);
		allIndicator.setBackgroundResource(R.color.bg_white);
		hadIndicator.setBackgroundResource(R.color.bg_white);
		switch(view.getId()){
		case(R.id.tv_eo_all):{
			allIndicator.setBackgroundResource(R.color.bg_green);
			break;
		}
		case(R.id.tv_eo_not):{
			notIndicator.setBackgroundResource(R.color.bg_green);
			
			break;
		}
		case(R.id.tv_eo_had):{
			hadIndicator.setBackgroundResource(R.color.bg_green);
			break;
		}
			
		}
	}
	
	
	/**
	 * Opens a DatePicker starting at the picker fields; DateSelectListener receives the tapped
	 * date view along with the activity.
	 */
	public void choseDate(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = View.inflate(this, R.layout.item_date, null);
		DatePicker datePicker = (DatePicker) layout.findViewById(R.id.dp_date_from);
		builder.setView(layout);
		datePicker.init(pickerYear, pickerMonth, pickerDay,
				new DateSelectListener(this, view));
		AlertDialog dlg = builder.create();
		dlg.show();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.bt_search:{
			//隐藏键盘
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(getCurrentFocus()
			.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// A search that is empty after trimming sends no request and only shows a toast.
			String search = searchEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(search)){
				searchOrders(search);
			}else{
				Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case R.id.tv_start_date:{
			choseDate(view);
			break;
		}
		case R.id.tv_end_date:{
			choseDate(view);
			break;
		}
		case R.id.tv_eo_all:{
			// Empty status drops the filter; each filter tab resets paging, clears the list and
			// reloads with the current queryParams.
			statusFilter = "";
			pageIndex = 1;
			orderList.clear();
			loadOrders(pageIndex,queryParams);
			changeViewColor(view);
			break;
		}
		case R.id.tv_eo_not:{
			statusFilter = "2";
			pageIndex = 1;
			orderList.clear();
			loadOrders(pageIndex,queryParams);
			changeViewColor(view);
			break;
		}
		case R.id.tv_eo_had:{
			statusFilter = "4";
			pageIndex = 1;
			orderList.clear();
			loadOrders(pageIndex,queryParams);
			changeViewColor(view);
			break;
		}
		}
	}
}
