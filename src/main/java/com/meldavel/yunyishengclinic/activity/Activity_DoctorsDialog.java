/*
 * Shows the supplementary-information exchange for one medical record and lets the user send new
 * text. onCreate reads recordId and calls loadMessages, whose reply reaches showMessages through
 * DoctorsDialogMessagesListener and rebuilds the messages list. The send button calls
 * sendSupplement, which posts token, medicalId and require. On a successful reply,
 * handleSendResult clears the input and calls loadMessages again, so the list is refreshed from
 * the server rather than added to locally.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.DoctorMessage;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.JsonPostRequest;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.JsonUtils;
import com.costum.android.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_DoctorsDialog extends BaseActivity {
	LoadMoreListView listView;
	EditText inputEdit;
	private Button sendButton;
	private TextView emptyView;
	private DoctorsChatAdapter adapter;
	/**
	 * Comes from the "recordId" extra. getStringExtra gives null when the extra is absent, and
	 * that value is then used as is in both requests.
	 */
	String recordId = "";
	/**
	 * Holds DoctorMessage items in server order; in this activity only showMessages clears or adds
	 * to it.
	 */
	List messages = new ArrayList();
    String requireText = "";

	/**
	 * Avatar options: default_head is shown while loading, for empty urls and on failure. Images
	 * are cached in memory and on disk, decoded as RGB_565 and drawn rounded with radius 100.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(
			R.drawable.default_head).showImageForEmptyUri(
			R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head)
			.resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100))
			.build();

    /**
     * Opens ImagePagerActivity on all the urls, starting at the given position, through the
     * "image_urls" and "image_index" extras.
     */
    void openImagePager(int position, String[] images) {
        Intent intent = new Intent(this,
                ImagePagerActivity.class);
        intent.putExtra("image_urls", images);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }


    /**
     * 发送补充资料
     */
    final void sendSupplement(String token, String mid,String require){
        //check
        if("".equals(require)){
            // Empty text sends nothing; text made only of spaces is not empty and is still posted.
            return ;
        }

        Map<String,String> params = new HashMap<String,String>();
            params.put("token", token);
            params.put("medicalId", mid);
            params.put("require", require);

        // Replies go to DoctorsDialogResponseListener and failures to
        // DoctorsDialogSendErrorListener.
        JsonPostRequest request = new JsonPostRequest(
                ApiUrls.postAdditionalRequireUrl,
                new DoctorsDialogResponseListener(this),
                new DoctorsDialogSendErrorListener(this),
                params);

        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    private void handleSendResult(JSONObject response) {
        try{
            // Only a success clears the input, so after a failed send the typed text stays for
            // another try. Exceptions from the check are printed and swallowed.
            if(ResponseChecker.isSuccess(response)){
               inputEdit.setText("");
                loadMessages(getSavedToken(),recordId);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fetches the whole exchange in one request; token and mid are appended to the query string
     * exactly as passed.
     */
    public void loadMessages(String token, String mid){
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(
                ApiUrls.getAdditionalRequireAltUrl
                        +"?token="
                        +token
                        +"&medicalId="
                        +mid,
                null,
                new DoctorsDialogMessagesListener(this),
                new DoctorsDialogErrorListener(this));

        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

	public void showMessages(JSONObject response) {
        String content = "";
        String time = "";
        String avatar = "";
        String type = "";
        String url = "";

        try {
            if(ResponseChecker.isSuccess(response)){
                JSONObject data = response.getJSONObject("data");
                JSONArray array = data.getJSONArray("items");
                // The list is cleared only when the reply has items, so an empty reply leaves the
                // previous messages on screen.
                if(array.length()>0){
                    messages.clear();
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = (JSONObject) array.get(i);

                    // Builds one DoctorMessage per item, copying avatar, content, time, type and
                    // url.
                    DoctorMessage dm = new DoctorMessage();
                    avatar = JsonUtils.optString("avatar", jsonObject);
                    content = JsonUtils.optString("content", jsonObject);
                    time = JsonUtils.optString("time", jsonObject);
                    type = JsonUtils.optString("type", jsonObject);
                    url = JsonUtils.optString("url", jsonObject);

                    dm.setAvatar(avatar);
                    dm.setContent(content);
                    dm.setTime(time);
                    dm.setType(type);
                    dm.setUrl(url);

                    messages.add(dm);
                }
                adapter.notifyDataSetChanged();
                // Selects the last row so the newest message is visible; with 5 rows it selects
                // index 4.
                listView.setSelection(listView.getCount() - 1);
            }
            // Runs on both success and unsuccessful replies so the load-more footer stops; a
            // JSONException skips it.
            listView.onLoadMoreComplete();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class DoctorsDialogMessagesListener
            extends BaseResponseListener {

        public DoctorsDialogMessagesListener(Context context) {
            super(context);
        }


        @Override
        public void onResponse(JSONObject response) {
            super.onResponse(response);
            showMessages(response);
        }
    }

    class DoctorsDialogSubmitListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // Reads the text at click time and pairs it with the saved token and recordId.
                sendSupplement(getSavedToken(),recordId,inputEdit.getText().toString());
            }
        }



    class DoctorsDialogResponseListener extends BaseResponseListener {

            public DoctorsDialogResponseListener(Context context) {
                super(context);
            }

            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                handleSendResult(response);
            }
        }

    /**
     * LoadMoreListView needs this listener, but it does nothing because all messages come in one
     * request.
     */
    class DoctorsDialogRefreshListener implements LoadMoreListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            // 此列表不分页加载
        }
    }

    class DoctorsDialogErrorListener extends BaseErrorListener {

        public DoctorsDialogErrorListener(Context context) {
            super(context);
        }

    }

    class DoctorsDialogSendErrorListener extends BaseErrorListener {

        public DoctorsDialogSendErrorListener(Context context) {
            super(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctors_dialog);
        // Set title
        setTopTitle("补充资料");
        listView = (LoadMoreListView)findViewById(R.id.lv_dtd_dialog);
        inputEdit = (EditText)findViewById(R.id.et_dtd_text);
        sendButton = (Button)findViewById(R.id.bt_dtd_send);
        emptyView = (TextView)findViewById(R.id.tv_dtd_empty);
        // The empty view is shown while the list has no rows.
        listView.setEmptyView(emptyView);

        recordId = getIntent().getStringExtra("recordId");

        adapter = new DoctorsChatAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new DoctorsDialogRefreshListener());

        sendButton.setOnClickListener(new DoctorsDialogSubmitListener());

        // The first load; later loads happen only after a successful send.
        loadMessages(getSavedToken(), recordId);
    }
}
