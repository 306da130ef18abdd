/*
 * Lists one record's feedback history page by page. onCreate reads recordId, sets up the list and
 * requests the first page. FeedbackHisResponseListener passes each reply to showFeedbackPage,
 * which appends FeedbackRecord items to feedbackList, advances pageIndex and notifies the adapter.
 * Load-more events and item taps are handled by FeedbackHisRefreshListener and
 * FeedbackHisItemClickListener.
 */
package com.meldavel.yunyishengclinic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.FeedbackRecord;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.costum.android.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_FeedbackHis  extends BaseActivity{
	private FeedbackHisAdapter adapter;
	private TextView emptyView;
	List feedbackList;
	/**
	 * The 1-based number of the next page to ask for; pageSize fixes 10 rows per page.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	String recordId = "";
	LoadMoreListView listView;
	// 分页读取反馈历史
	void loadFeedbackPage(String recordId){
		// The same pageid is requested again until a reply with data arrives, because only
		// showFeedbackPage advances it.
		com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(
				ApiUrls.fbtListUrl
						+"?token="
						+getSavedToken()
						+"&inteID="
						+recordId
						+"&pageid="
						+pageIndex
						+"&pagesize="
						+pageSize,
				null,new FeedbackHisResponseListener(this),
				new FeedbackHisErrorListener(this));

		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request);
	}

	public void showFeedbackPage(JSONObject response) {
		try {
			if(ResponseChecker.isSuccess(response)){
				// A JSON null comes back from getString as the text "null". That text and an empty
				// string both count as no more content.
				String str = response.getString("data");
				if(str!=null
						&& !str.equals("null")
						&& !TextUtils.isEmpty(str)){

					JSONObject data = new JSONObject(str);
					String fbt_feed = data.getString("fbt");
					JSONArray array = new JSONArray(fbt_feed);
					// Rows are appended, so earlier pages stay in the list.
					for(int i = 0;i<array.length();i++){
						JSONObject obj = (JSONObject) array.get(i);
						String fbtId = obj.getString("feedbackTemplateID");
						String itemTitle = obj.getString("symptom");
						String subTitle = obj.getString("time");

						FeedbackRecord item = new FeedbackRecord();
						item.setSymptom(itemTitle);
						item.setId(fbtId);
						item.setTime(subTitle);

						feedbackList.add(item);
					}
					// Advanced only after a page with data; for example, after page 1 loads, the
					// next request asks for pageid=2.
					pageIndex++;
					adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(this,"没有内容可加载了", Toast.LENGTH_LONG).show();
				}
			}
			// Skipped when parsing throws, since the catch only prints the error.
			listView.onLoadMoreComplete();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_his);
		// Set title
		setTitleText("反馈历史");
        recordId = getIntent().getStringExtra("recordId");
        listView = (LoadMoreListView)findViewById(R.id.lmlv_feedback);
		feedbackList = new ArrayList();
		adapter = new FeedbackHisAdapter(this);
		listView.setAdapter(adapter);

		emptyView = (TextView)findViewById(R.id.tv_empty_feedbackhis);
		listView.setEmptyView(emptyView);

		// Listen for selecting
		listView.setOnItemClickListener(new FeedbackHisItemClickListener(this));

		// Refresh listener
		listView.setOnLoadMoreListener(new FeedbackHisRefreshListener(this));

        loadFeedbackPage(recordId);

    }

}
