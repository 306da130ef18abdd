/*
 * Lists the user's consultation history. onCreate wires the list, its empty view, the item click
 * listener and the adapter, then loadHistory requests page 1 with a page size of 200. The response
 * handler turns each "his" entry into a ConsultHistoryItem appended to historyList, the list the
 * adapter reads, and refreshes the adapter.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.adapter.ConsultListAdapter;
import com.meldavel.yunyishengclinic.model.ConsultHistoryItem;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.costum.android.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultHisActivity extends BaseActivity {

	List historyList = new ArrayList();
	ConsultListAdapter historyAdapter = null;
	
	LoadMoreListView historyListView = null;
	
	/**
	 * Only page 1 is requested by the code here.
	 */
	int pageNum = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_consult_his);
		setTitleText("问医历史");
		
		historyListView = (LoadMoreListView)findViewById(R.id.listview);
		
		View emptyView = findViewById(R.id.empty);
		// The empty view shows whenever the list has no rows, including after a failed or
		// unparsable response.
		historyListView.setEmptyView(emptyView);
		
		historyListView.setOnItemClickListener(new ConsultHistoryItemClickListener(this));
		
		historyAdapter = new ConsultListAdapter(this, historyList);
		historyListView.setAdapter(historyAdapter);
		
		
		
		loadHistory(pageNum);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	private void loadHistory(int pageNo){
		
		// The token is concatenated unencoded; the page size is fixed at 200.
		String url = ApiUrls.consultHistoryUrl + "?token=" + getSavedToken()
				+ "&pageid=" + pageNo+ "&pagesize=200";

		com.android.volley.toolbox.JsonObjectRequest req = new com.android.volley.toolbox.JsonObjectRequest(url, null,
				new ConsultHistoryResponseHandler(this),
				new ConsultHistoryErrorListener(this));
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
				req);
	}
	
	// 供历史列表请求的监听器回调
	static void onHistoryResponse(ConsultHisActivity activity, JSONObject response) {
		activity.handleHistoryResponse(response);
	}
	
	/**
	 * Responses that ResponseChecker rejects add nothing. A missing field stops the loop, but
	 * items already added stay, and the adapter is refreshed on every path.
	 */
	private void handleHistoryResponse(JSONObject response){
		try {
			if (ResponseChecker.isSuccess(response)) {
				JSONObject data = response.getJSONObject("data");
				JSONArray arr = data.getJSONArray("his");
				
				for(int i = 0;i<arr.length();i++){
					JSONObject one = arr.getJSONObject(i);
					ConsultHistoryItem item = new ConsultHistoryItem();
					item.setDoctor(one.getString("doctor"));
					item.setType(one.getString("type"));
					item.setQuestion(one.getString("question"));
					item.setId(one.getString("id"));
					item.setStatus(one.getString("status"));
					item.setTime(one.getString("time"));
					historyList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		historyAdapter.notifyDataSetChanged();
	}
}
