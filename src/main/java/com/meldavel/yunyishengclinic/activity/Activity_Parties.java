/*
 * Shows the user's saved prescriptions in a paged list that loads ten per request and asks for the
 * next page when the end is reached. loadPage queues the request, and appendItems turns each
 * returned entry into a PartyItem, refreshes the adapter and ends the load-more state. New
 * prescriptions are opened in Activity_MyParties: a returned result 1 reloads the list from page
 * 1, and result 2 passes selectedPid back to the caller with the same code.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.apache.http.util.TextUtils;

import com.android.volley.toolbox.JsonObjectRequest;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.PartyItem;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.JsonUtils;
import com.costum.android.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Parties extends BaseActivity {
	LoadMoreListView listView;
	private PartiesAdapter adapter;
	List items = new ArrayList();
	/**
	 * pageIndex is the next page to request, starting at 1.
	 */
	private int pageSize=10;
	int pageIndex=1;
	private TextView addButton;
	boolean isFromWrite=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parties);
		isFromWrite=getIntent().getBooleanExtra("isFromWrite",false);
		addButton=(TextView) findViewById(R.id.tv_addnew_parties);
		// Opened from the writing flow, the screen is only for picking, so creating a prescription
		// is hidden.
		if (isFromWrite){
			addButton.setVisibility(View.GONE);
		}else{
			addButton.setVisibility(View.VISIBLE);
		}
		listView=(LoadMoreListView) findViewById(R.id.lv_parties);
		TextView emptyText=(TextView)findViewById(R.id.empty);
        listView.setEmptyView(emptyText);
		adapter=new PartiesAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(new PartiesLoadMoreListener(this));
		loadPage(pageIndex,getSavedToken());
		listView.setOnItemClickListener(new PartiesItemClickListener(this));
	}
final	void loadPage(int index,String token){
		// The progress dialog only shows when the list is empty, i.e. the first load or a reload.
		if (items.size()==0){
			showProgressDialog("正在载入...");
		}
		JsonObjectRequest request = new JsonObjectRequest(ApiUrls.agrListUrl+"?token="+token+"&pageid="+index+"&pagesize="+pageSize, null,
				new PartiesResponseListener(this), new PartiesErrorListener(this));
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request);
		
	}

	void appendItems(JSONObject json) {
		try {
			if (ResponseChecker.isSuccess(json)){
				// An empty or null "data" means no more pages: load-more is ended and pageIndex
				// does not advance.
				String dataS=json.getString("data");
				if (dataS==null||dataS.equals("null")||TextUtils.isEmpty(dataS)){
					listView.onLoadMoreComplete();
					return;
				}
				JSONArray data=json.getJSONArray("data");
				for (int i=0; i<data.length();i++){
					JSONObject item=data.getJSONObject(i);
					PartyItem party=new PartyItem();
					party.setName(JsonUtils.optString("name",item));
					party.setTime(JsonUtils.optString("time",item));
					party.setId(JsonUtils.optString("id",item));
					items.add(party);
				}
				// Advances only after a successful page, so a failed request retries the same page
				// next time.
				pageIndex+=1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs even after a parse failure so the footer's loading state is always cleared.
		adapter.notifyDataSetChanged();
		listView.onLoadMoreComplete();

	}
	public void newParties(View view){
		startActivityForResult(new Intent(this, Activity_MyParties.class),0);
	}
	
	public void pleftClick(View view){
		finish();
	}
	/**
	 * Returned under "pid" with result 2; it stays "" unless set before that result arrives.
	 */
	String selectedPid="";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode){
			case 1:
				// Clearing items before loading makes loadPage show the progress dialog again and
				// rebuild the list from page 1.
				pageIndex=1;
				items.clear();
				loadPage(pageIndex, getSavedToken());
				break;
			case 2:
				Intent intents=new Intent();
				intents.putExtra("pid",selectedPid);
				setResult(2,intents);
				finish();
				break;
		}
	}
	
}
