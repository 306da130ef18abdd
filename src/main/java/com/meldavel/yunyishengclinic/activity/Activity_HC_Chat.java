/*
 * Runs the chat for one health-care case and lets the user send photos, open the questionnaire and
 * write a programme. onCreate reads hcid and status, wires the views and calls loadChat, whose
 * reply reaches showChatMessages and replaces the messages list. Photos come from the camera
 * (request 10001) or the gallery (10002), return through onActivityResult and are uploaded by
 * ImageSendTask via sendMedia. Activity_HC_WriteProgramme starts with request code 0. A result of
 * 1 marks the programme submitted and reloads the chat, and on leaving the activity returns 1 or 0
 * to its caller.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.HealthCareChatMessage;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.FileUtils;
import com.meldavel.yunyishengclinic.utils.JsonUtils;
import com.meldavel.yunyishengclinic.utils.StorageUtils;
import com.meldavel.yunyishengclinic.utils.PhotoInfo;
import com.costum.android.widget.LoadMoreListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_HC_Chat extends BaseActivity implements
        View.OnClickListener {
	private TextView programmeView;
	LoadMoreListView chatList;
	EditText messageEdit;
	private Button sendButton;
	private Button othersButton;
	LinearLayout buttonsLayout;
	private LinearLayout photoLayout;
	private LinearLayout cameraLayout;
	private LinearLayout questionnaireLayout;
	private LinearLayout programmeLayout;
	private LinearLayout chatLayout;
	private ChatAdapter chatAdapter;
	/**
	 * Path of the capture file given to the camera. onSaveInstanceState keeps it so it survives
	 * the activity being recreated while the camera is open.
	 */
	private String cameraPath;
	List messages = new ArrayList();
	String hcId = "";
	/**
	 * Taken from the "status" extra and passed to Activity_HC_WriteProgramme until a programme is
	 * submitted here.
	 */
	private String status = "";// 方案状态
	/**
	 * Set only by a result of 1 from the programme screen; it decides the result code returned
	 * when leaving.
	 */
	private boolean programmeSubmitted = false; // 是否提交了方案
	// 图片显示设置
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
			.showImageForEmptyUri(R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head)
			.resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
			.handler(new Handler()).build();

	void openImagePager(int position, String[] images) {
		Intent intent = new Intent(this,
				ImagePagerActivity.class);
		intent.putExtra("image_urls", images);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}


	/**
	 * 调用网络请求读取聊天内容
	 * @param hcId
	 */
	void loadChat(String token, String hcId){
		// All messages come in one request, with the token and case id in the query string.
		com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(
				ApiUrls.detailQAHCUrl
						+"?token="
						+token
						+"&id="
						+hcId,
				null,
				new ChatResponseListener(this),
				new ChatErrorListener(this));

		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request);
	}

	/**
	 * 显示聊天记录
	 * @param response
	 */
	void showChatMessages(JSONObject response) {
		try {
			if(ResponseChecker.isSuccess(response)){
				String str = response.getString("data");
                // A JSON null, the text "null" or empty data leaves the list unchanged; only the
                // load-more spinner stops.
                if(str==null
                        || str.equals("null")
                        || org.apache.http.util.TextUtils.isEmpty(str)){
                    chatList.onLoadMoreComplete();
                    return;
                }

                // Read again as an array; if data is an object or plain text, this throws and the
                // catch skips the rebuild.
                JSONArray array = response.getJSONArray("data");

                // The whole conversation is replaced on each load, so reloading after a programme
                // submit does not duplicate messages.
                messages.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    HealthCareChatMessage message = new HealthCareChatMessage();

                    String role = jsonObject.getString("role");
                    message.setRole(role);

                    String type = jsonObject.getString("type");

                    // Type "1" carries text in content and "2" an image url. Other types keep
                    // neither, but role, type, time and avatar are still set.
                    switch(type){
                        case "1":// 文字
							String content = jsonObject.getString("content");
							message.setContent(content);
                            break;

                        case "2": // 照片
							String url = jsonObject.getString("url");
							message.setUrl(url);
                            break;

                        default:
                            break;
                    }
                    message.setType(type);
                	String time = jsonObject.getString("time");
					message.setTime(time);

					String avatar = JsonUtils.optString("avatar",jsonObject);
					message.setAvatar(avatar);

                    messages.add(message);
                }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even when the reply failed or parsing threw, so the spinner stops and the list
		// jumps to its last row.
		chatAdapter.notifyDataSetChanged();
		chatList.onLoadMoreComplete();
		chatList.setSelection(chatList.getCount() - 1);
	}

	/**
	 * 发送图片
	 * @param photo
	 * @param params
	 */
	public void sendMedia(PhotoInfo photo, Map params) {
		// Hands the photo and the form fields to ImageSendTask and starts it.
		ImageSendTask task = new ImageSendTask(this, photo, params);
		task.execute();
	}




	protected File photoFile;
	/**
	 * Uses the same result rule as onBackPressed: 1 when a programme was submitted here, otherwise
	 * 0.
	 */
	public void hcchatBack(View v) {
		// 告知调用方是否更新了
		if (programmeSubmitted) {
			setResult(1);
		} else {
			setResult(0);
		}
		finish();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            String imagePath = null;
            String type = null;

            // 拍照
            if (requestCode == 10001) {

                // The camera result takes cameraPath, set in onClick when the camera opened or
                // restored in onCreate.
                imagePath = false ? photoFile.getAbsolutePath()
                        : cameraPath;
                type = "report";
            }
            // 调用图库
            else if (requestCode == 10002) {
                // The gallery reply is resolved to a file path; both sources are tagged "report".
                imagePath = FileUtils.getImagePath(this, data);
                type = "report";
            }

            // Nothing is sent if no path was found, for example when the gallery gave no usable
            // image.
            if (imagePath != null && type != null) {
                PhotoInfo photo = new PhotoInfo();
                photo.setUrl(imagePath);
                photo.setType(type);

                // The upload fields are the saved token, the case id and empty content.
                Map params = new HashMap();
                // 保存相关的参数

                params.put("token",getSavedToken());
                params.put("id",hcId);
                params.put("content","");



                sendMedia(photo, params);
            }
        }

        System.out.println("req="+requestCode+"result="+resultCode);
        // Request 0 is the programme screen started in onClick. Its result 1 means a programme was
        // submitted, so the flag is set and the chat is reloaded to show it.
        if(requestCode == 0 && resultCode == 1){
            programmeSubmitted = true;
            // 刷新数据
            loadChat(getSavedToken(), hcId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hc_chat);

        // Restores the camera path saved in onSaveInstanceState; without it, a recreated activity
        // would lose the picture's location.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("path");
        }

        Intent intent = getIntent();
        hcId = intent.getStringExtra("hcid");
        status = intent.getStringExtra("status");

        programmeView = (TextView) findViewById(R.id.tv_hc_programme);
        chatList = (LoadMoreListView) findViewById(R.id.lv_hcchat);

        messageEdit = (EditText) findViewById(R.id.et_hcchat_msg);
        othersButton = (Button) findViewById(R.id.bt_hcchat_others);
        sendButton = (Button) findViewById(R.id.bt_hcchat_send);

        buttonsLayout = (LinearLayout) findViewById(R.id.ll_buttons);
        photoLayout = (LinearLayout) findViewById(R.id.ll_hcchat_photo);
        cameraLayout = (LinearLayout) findViewById(R.id.ll_hcchat_camera);
        questionnaireLayout = (LinearLayout) findViewById(R.id.ll_hcchat_questionnaire);
        programmeLayout = (LinearLayout) findViewById(R.id.ll_hcchat_programme);
        chatLayout = (LinearLayout) findViewById(R.id.ll_hcchat);

        // The extra-actions panel starts hidden; the "..." button's listener is attached below.
        buttonsLayout.setVisibility(View.GONE);

        chatAdapter = new ChatAdapter(this);
        chatList.setAdapter(chatAdapter);

        photoLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        questionnaireLayout.setOnClickListener(this);
        programmeLayout.setOnClickListener(this);

        chatLayout.setOnTouchListener(new ChatLayoutTouchHideListener(this));
        chatList.setOnTouchListener(new ChatListTouchHideListener(this));

        // loading old messages
        loadChat(getSavedToken(), hcId);
        // refresh
        chatList.setOnLoadMoreListener(new ChatRetryListener(this));

        programmeView.setOnClickListener(new ChatProgrammeClickListener(this));

        // "..." button
        othersButton.setOnClickListener(new ChatPanelToggleListener(this));

        // "发送"
        sendButton.setOnClickListener(new ChatSendListener(this));

        // 触摸时收起
        messageEdit.setOnTouchListener(new ChatPanelTouchListener(this));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("path", cameraPath);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        if (programmeSubmitted) {
            setResult(1);
        } else {
            setResult(0);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // photo
            case R.id.ll_hcchat_photo:
                photoFile = StorageUtils.createCaptureFile(this);
                FileUtils.openGallery(this, 10002);
                break;

            // camera
            case R.id.ll_hcchat_camera:
                // cameraPath is set before the camera starts so onActivityResult can find the
                // picture. If canTakePhoto fails, nothing opens.
                photoFile = StorageUtils.createCaptureFile(this);
                cameraPath = photoFile.getAbsolutePath();
                if (FileUtils.canTakePhoto(this)) {
                    FileUtils.openCamera(this, 10001, photoFile);
                }
                break;

            // 问卷
            case R.id.ll_hcchat_questionnaire:
                Intent intent = new Intent(Activity_HC_Chat.this,
                        Activity_HC_Questionnaire.class);
                intent.putExtra("hcid",hcId);

                startActivity(intent);
                break;

            // 方案
            case R.id.ll_hcchat_programme:
                intent = new Intent(
                        Activity_HC_Chat.this,
                        Activity_HC_WriteProgramme.class
                );
                intent.putExtra("hcid",hcId);

                // Once a programme has been submitted here, the programme screen opens with status
                // "3" instead of the status from the intent.
                if (programmeSubmitted) {
                    intent.putExtra("status", "3");
                } else {
                    intent.putExtra("status", status);
                }
                startActivityForResult(intent, 0);
                break;
        }
    }
}
