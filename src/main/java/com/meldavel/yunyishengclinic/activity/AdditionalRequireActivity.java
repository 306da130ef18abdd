/*
 * Lets a user request additional information for one medical record and shows earlier exchanges as
 * a chat list. onCreate reads the recordId extra, binds a DoctorChatAdapter over items and queues
 * a GET for past messages, which parseItems fills into items. On a successful submission,
 * handleSubmitResult shows a toast, sends a message to handler if one is set, and closes the
 * activity.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.adapter.DoctorChatAdapter;
import com.meldavel.yunyishengclinic.model.DoctorChatMessage;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.JsonPostRequest;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdditionalRequireActivity extends BaseActivity {
	List items = new ArrayList();
	String recordId;
	private DoctorChatAdapter adapter;
	private ListView listView;

	private void loadRequires(String recordId) {
		// The record id goes out as medicalId, next to the saved token in the query string.
		JsonObjectRequest request = new JsonObjectRequest(ApiUrls.getAdditionalRequireUrl
				+ "?token=" + getSavedToken() + "&medicalId=" + recordId,
				null, new AdditionalRequireResponseListener(this), new AdditionalRequireErrorListener(this));
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request);
	}

	final void submitRequire(String token, String medicalId, String require) {
		// An empty requirement sends no request and gives no feedback.
		if (!"".equals(require)) {
			Map params = new HashMap();
			params.put("token", token);
			params.put("medicalId", medicalId);
			params.put("require", require);
			JsonPostRequest request = new JsonPostRequest(ApiUrls.postAdditionalRequireUrl,
					new AdditionalRequireDataListener(this), new AdditionalRequireFailListener(this), params);
			RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request);
		}
	}

	void handleSubmitResult(JSONObject response) {
		try {
			if ( ResponseChecker.isSuccess(response)) {
				String message = "要求已提交，等待医生补充资料";
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		        if (handler != null) {
		            Message msg = handler.obtainMessage();
		            Bundle data = new Bundle();
		            // Type 10002 tags this message for its receiver, and the toast text travels
		            // with it under msg.
		            data.putInt("type", 10002);
		            data.putString("msg", message);
		            msg.setData(data);
		            handler.sendMessage(msg);
		        }
				// finish runs only on success, so a failed check leaves the screen open.
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void parseItems(JSONObject jsonObj) {
		try {
			if ( ResponseChecker.isSuccess(jsonObj)) {
				// Expects data to be an object holding an items array, each item with content,
				// time and type strings. A missing key throws and ends the loop, but messages
				// added before it are kept.
				JSONObject data = jsonObj.getJSONObject("data");
				JSONArray arrMsg = data.getJSONArray("items");
				for (int index = 0; index < arrMsg.length(); index++) {
					JSONObject jsonObject = arrMsg.getJSONObject(index);
					DoctorChatMessage msg = new DoctorChatMessage();
					msg.setContent(jsonObject
							.getString("content"));
					msg.setTime(jsonObject.getString("time"));
					msg.setType(jsonObject.getString("type"));
					items.add(msg);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even after a parse failure, so messages added before the error still show. An empty
		// list hides the ListView.
		adapter.notifyDataSetChanged();
		if (items.size() <= 0){
			listView.setVisibility(View.GONE);
		}
		listView.setSelection(listView.getBottom());
	}

	@SuppressWarnings("unused")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_additional_info);
		Button btnSend = (Button) findViewById(R.id.btn_send);
		EditText etContent = (EditText) findViewById(R.id.etcontent);
		Intent intent = getIntent();
		recordId = intent.getStringExtra("recordId");
		listView = (ListView) findViewById(R.id.listview);
		btnSend.setOnClickListener(new AdditionalRequireSubmitListener(this, etContent));
		// The adapter gets the same items list that parseItems appends to.
		adapter = new DoctorChatAdapter(this, items);
		listView.setAdapter(adapter);
		loadRequires(recordId);
	}
}
