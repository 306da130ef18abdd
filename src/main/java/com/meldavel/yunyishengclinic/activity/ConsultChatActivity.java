/*
 * Shows one consultation question as a chat thread and lets the user reply with text or photos.
 * onCreate binds the views and adapter, then loadIntentData either shows the just-created question
 * from the intent or fetches the whole thread by questionId. Network responses reach private
 * handlers through the static on...Response entry points; each handler appends ChatMessage entries
 * to chatList, the list the adapter reads, then refreshes the adapter and scrolls to the last row.
 * Photo replies go through a chooser dialog, then onActivityResult keyed by request code, then
 * SendImageTask. photoPath survives activity recreation through the saved-state bundle.
 */
package com.meldavel.yunyishengclinic.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.adapter.ChatMessageAdapter;
import com.meldavel.yunyishengclinic.model.ChatMessage;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.AppConfig;
import com.meldavel.yunyishengclinic.service.JsonPostRequest;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.DateUtils;
import com.meldavel.yunyishengclinic.utils.DialogUtils;
import com.meldavel.yunyishengclinic.utils.FileUtils;
import com.meldavel.yunyishengclinic.utils.JsonUtils;
import com.meldavel.yunyishengclinic.utils.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultChatActivity extends BaseActivity{

	/**
	 * Thread id taken from the intent's "questionId" extra and sent with every request this
	 * activity makes.
	 */
	String questionId = "";
	
	/**
	 * Raw list of ChatMessage shared with chatAdapter; handlers only append to it, and every
	 * append must be followed by notifyDataSetChanged.
	 */
	List chatList= new ArrayList();
	ChatMessageAdapter chatAdapter = null;
	
	ListView chatListView = null;
	
	ImageView replyIcon,takePhotoIcon;
	
	EditText replyEditText = null;
	
	TextView timeText;
	
	ExecutorService executor = Executors.newCachedThreadPool();
	
	int pageNum = 1;
	
	/**
	 * Avatar of the other party, read from the "avata" field of the detail response's user; given
	 * to messages of type "q".
	 */
	private String avatarUrl;
	
	String status;//处理状态
	String readStatus;//查看状态
	/**
	 * Current user's head image from AppConfig, given to messages of type "A" and to the locally
	 * shown new question.
	 */
	private String ownAvatarUrl;
	TextView nameText;
	
	protected File photoFile;//拍照文件
	Dialog popupDialog;//弹窗选择项
	 /**
	  * Camera output path restored from the "path" key in onCreate; used by onActivityResult when
	  * photoFile is null after recreation.
	  */
	 String photoPath;
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_chat);
		// Restored before anything else so a camera result delivered to a recreated activity can
		// still find its file.
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("path");
		}
		
		replyIcon = (ImageView)findViewById(R.id.iv_reply);
		replyEditText = (EditText)findViewById(R.id.et_reply);
		timeText = (TextView)findViewById(R.id.tv_time);
		nameText = (TextView)findViewById(R.id.txtName);
		chatListView = (ListView)findViewById(R.id.lv_chat);
		takePhotoIcon = (ImageView)findViewById(R.id.iv_takephoto);
		
		chatAdapter = new ChatMessageAdapter(this,chatList);
		chatListView.setAdapter(chatAdapter);
		
		replyIcon.setOnClickListener(new ConsultSendClickListener(this));
		// Must run after the adapter is attached, because the new-question branch adds to chatList
		// at once.
		loadIntentData();
		// TextUtils.equals accepts null, so a missing "isread" extra just skips the read-status
		// request; only the exact value "0" triggers it.
		if (TextUtils.equals(readStatus, "0")) {
			markQuestionRead(getSavedToken(), questionId);
		}
		
	}
	
	
	
	/**
	 * Reads every needed extra, then branches on the "create" flag: true shows the passed question
	 * as a single "Q" message with the doctor panel built from name, pos and hospital; false
	 * fetches the stored thread from the server.
	 */
	private void loadIntentData(){
		Intent i = getIntent();
		boolean bNew = i.getBooleanExtra("create", false);
		String question = i.getStringExtra("question");
		questionId = i.getStringExtra("questionId");
		String type = i.getStringExtra("type");
		String special = i.getStringExtra("special");
		readStatus = i.getStringExtra("isread");
		String time = i.getStringExtra("time");
		
		String name = i.getStringExtra("name");
		String pos = i.getStringExtra("pos");
		String hospital = i.getStringExtra("hospital");
		
		ownAvatarUrl = AppConfig.getHeadImageUrl();
		
		status = i.getStringExtra("status");

		timeText.setText(time);
		
		// Default title; showDoctorInfo or handleChatDetail may replace it afterwards.
		setTitleText("提问详情");
		
		if(bNew){
			ChatMessage msg = new ChatMessage(question, DateUtils.formatNow(),"","Q",false);
			msg.setAvatar(ownAvatarUrl);
			
			chatList.add(msg);
			chatAdapter.notifyDataSetChanged();
			// Scrolls to the newest row; with one message this is position 0.
			chatListView.setSelection(chatListView.getCount() - 1);
			
			showDoctorInfo(name,pos,hospital,ownAvatarUrl);
		}
		else{
			loadChatById(questionId);
		}
	}
	
	/**
	 * Opens a progress dialog that handleChatDetail closes in its finally block; token and id go
	 * into the query string unencoded.
	 */
	private void loadChatById(String questionId){
		showProgressDialog("正在加载...");
		String url = ApiUrls.questionDetailUrl + "?token=" + getSavedToken()
				+ "&questionId=" + questionId;
		
		com.android.volley.toolbox.JsonObjectRequest req = new com.android.volley.toolbox.JsonObjectRequest(url, null, new ConsultChatDetailResponseListener(this), new ConsultNetworkErrorFinishListener(this));
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(req);
	}
	
	/**
	 * POSTs token and questionId as form parameters to mark the question as read.
	 */
	private void markQuestionRead(String token, String questionId){
		Map<String, String> para = new HashMap<String, String>();
		para.put("token", token);
		para.put("questionId", questionId);
		JsonPostRequest req = new JsonPostRequest(ApiUrls.changeReadStatusUrl, new ConsultNoOpResponseListener(this), new ConsultNoOpErrorListener(this), para);
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(req);
	}
	
	/**
	 * 发送回复
	 * 
	 * @param token
	 * @param questionId
	 * @param reply
	 */
	final void sendReply(String token, String questionId, String reply) {
		// The request is sent only when the reply box holds text; handleReplyResult reads the box
		// again to build the shown message, so the box must keep its text until the response
		// arrives.
		if (!"".equals(replyEditText.getText().toString())) {
			Map<String, String> para = new HashMap<String, String>();
			para.put("token", token);
			para.put("questionId", questionId);
			para.put("reply", reply);
			JsonPostRequest req = new JsonPostRequest(ApiUrls.replyUrl,
					new ConsultMessageResponseListener(this),
					new ConsultNetworkErrorListener(this), para);
			RequestManager.getInstance(getApplicationContext())
					.addToRequestQueue(req);
		}
	}
	
	private void showDoctorInfo(String name,String pos,String hospital,String avatar){
		RelativeLayout doctorInfo = (RelativeLayout)findViewById(R.id.rl_doctor);
		// Panel shown only for a non-empty name, and the title then names the doctor; a null or
		// empty name hides the panel.
		if(name!=null && !name.isEmpty()){
			doctorInfo.setVisibility(View.VISIBLE);
			TextView hospitalText = (TextView)findViewById(R.id.txt_hospital);
			hospitalText.setText(hospital);
			ImageView header = (ImageView)findViewById(R.id.iv_header);
			ImageLoader.getInstance().displayImage(avatar, header);
			TextView nameTV = (TextView)findViewById(R.id.txt_name);
			nameTV.setText(name);
			TextView posText = (TextView)findViewById(R.id.txt_pos);
			posText.setText(pos);
			setTitleText("咨询" + name + "详情");
		}
		else{
			doctorInfo.setVisibility(View.GONE);
			setTitleText("问医详情");
		}
	}
	
	
	
	/**
	 * Parses each reply into a ChatMessage. An element missing content, time, type or a "photo"
	 * array throws JSONException before chatList.add, so that element alone is skipped and the
	 * rest are still added; one refresh and scroll follow the loop.
	 */
	private void addReplies(JSONArray arr) {
		if (!arr.equals(null)) {
			for(int i = 0;i<arr.length();i++){
				try {
					JSONObject one = arr.getJSONObject(i);
					ChatMessage msg = new ChatMessage();
					msg.setContent(one.getString("content"));
					msg.setTime(one.getString("time"));
					msg.setType(one.getString("type"));
					// Type matching ignores case, so "A" and "a" both take ownAvatarUrl as the
					// avatar; any other type leaves the avatar unset.
					if(one.getString("type").equalsIgnoreCase("a")){
						msg.setAvatar(ownAvatarUrl);
					}
					else if(one.getString("type").equalsIgnoreCase("q")){
						msg.setAvatar(avatarUrl);
					}
					
					// getJSONArray throws when "photo" is absent or not an array, which drops the
					// whole element.
					String[] photoList = JsonUtils.parseUrls(one.getJSONArray("photo"));
					msg.setPhotos(photoList);
					
					chatList.add(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			chatAdapter.notifyDataSetChanged();
			chatListView.setSelection(chatListView.getCount() - 1);
			
		}
	}

	// 供回复请求的监听器回调
	static void onReplyResponse(ConsultChatActivity activity, JSONObject response) {
		activity.handleReplyResult(response);
	}

	/**
	 * On success appends the box text as an "A" message with the own avatar, clears the box and
	 * scrolls; the message gets no time. On failure the server's "message" is toasted, and a
	 * missing "message" key ends in the logged JSONException.
	 */
	private void handleReplyResult(JSONObject response) {
		try {
			if (ResponseChecker.isSuccess(response)) {
				ChatMessage msg = new ChatMessage();
				if (!"".equals(replyEditText.getText().toString())) {
					msg.setContent(replyEditText.getText().toString());
					msg.setType("A");
					msg.setAvatar(ownAvatarUrl);
					chatList.add(msg);
					chatAdapter.notifyDataSetChanged();
					replyEditText.setText("");
					chatListView.setSelection(chatListView.getCount() - 1);
				}
			} else {
				Toast.makeText(getBaseContext(), response.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Builds the chooser from item_popupwindows; gallery, camera and cancel share one
	 * PhotoPickClickListener, and the dialog is kept in popupDialog.
	 */
	private void showPhotoPopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_popupwindows, null, false);
		View pickBtn = view.findViewById(R.id.btnPhoto); // 相册
		View takeBtn = view.findViewById(R.id.btnCapture);// 拍照
		View cancelBtn = view.findViewById(R.id.btnCanel); // 取消

		PhotoPickClickListener listener = new PhotoPickClickListener(this);
		pickBtn.setOnClickListener(listener);
		takeBtn.setOnClickListener(listener);
		cancelBtn.setOnClickListener(listener);

		popupDialog = DialogUtils.createDialog(this, view);
		// Tapping outside the dialog cancels it.
		popupDialog.setCanceledOnTouchOutside(true);
		popupDialog.show();
	}
	
	
	// 供会话详情请求的监听器回调
	static void onChatDetailResponse(ConsultChatActivity activity, JSONObject response) {
		activity.handleChatDetail(response);
	}
	
	/**
	 * Success is judged here by code == 1 rather than ResponseChecker. With a user object, its
	 * name becomes the title and its avatar is stored; without one, the doctor panel is hidden.
	 */
	private void handleChatDetail(JSONObject response){
		try {
			System.out.println("会话获取" + response);
			if (response.getInt("code") == 1) {
				JSONObject data = response.getJSONObject("data");
				if(!data.isNull("user")){
					JSONObject user = data.getJSONObject("user");
					
					String name = JsonUtils.optString("name", user);
					// Set before addReplies runs below, so "q" replies in the same response get
					// this avatar.
					avatarUrl = JsonUtils.optString("avata", user);
					
					if(!TextUtils.isEmpty(name)){
						// Names longer than 7 characters have characters 3 to 6 masked, e.g.
						// "1380013800" becomes "138****800".
						if(name.length() > 7){
							setTitleText(name.substring(0, 3) + "****" + name.substring(7));
						} else {
							setTitleText(name);
						}
					}
					
					
				}
				else{
					RelativeLayout doctorInfo = (RelativeLayout)findViewById(R.id.rl_doctor);
					doctorInfo.setVisibility(View.GONE);
					setTitleText("问医详情");
				}
				JSONArray arr = data.getJSONArray("replies");
				addReplies(arr);
			} else {
				Toast.makeText(getBaseContext(), response.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including parse errors, so the dialog from loadChatById always
			// closes.
			dismissProgressDialog();
		}
	}
	
	
	// 供回复列表请求的监听器回调
	static void onChatListResponse(ConsultChatActivity activity, JSONObject response) {
		activity.handleChatList(response);
	}
	
	/**
	 * Appends "replies" entries without avatars. A null "data" or "replies" returns from inside
	 * the try, which also skips the refresh at the end; a malformed entry stops the loop, but
	 * entries added before it stay and the list is still refreshed.
	 */
	private void handleChatList(JSONObject response){
		try {
			if (ResponseChecker.isSuccess(response)) {
				if(response.isNull("data")){
					return ;
				}
				JSONObject data = response.getJSONObject("data");
				if(data.isNull("replies")){
					return ;
				}
				JSONArray arr = data.getJSONArray("replies");
				for(int i = 0;i<arr.length();i++){
					JSONObject one = arr.getJSONObject(i);
					ChatMessage msg = new ChatMessage();
					msg.setContent(one.getString("content"));
					msg.setType(one.getString("type"));
					msg.setTime(one.getString("time"));
					String[] photoList = JsonUtils.parseUrls(one.getJSONArray("photo"));
					msg.setPhotos(photoList);
					chatList.add(msg);
				}
			} else {
				Toast.makeText(getBaseContext(), response.getString("message").toString(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		chatAdapter.notifyDataSetChanged();
		chatListView.setSelection(chatListView.getCount() - 1);
	}
	// 请求该问题类型为 A 的回复
	final void loadAnswers(String questionId){
		// Token and questionId are concatenated unencoded; type=A is fixed.
		String url = ApiUrls.getReplyUrl + "?token=" + getSavedToken()
				+ "&questionId=" + questionId + "&type=A";
		com.android.volley.toolbox.JsonObjectRequest req = new com.android.volley.toolbox.JsonObjectRequest(url, null,
				new ConsultRefreshResponseListener(this), new ConsultMessageErrorListener(this));
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
				req);
	}
	
	/**
	 * 拍照
	 * 
	 * @param view
	 */
	public void takePhoto(View view) {
		showPhotoPopup();
	}
	
	public void uploadImage(final PhotoInfo image,final Map<String, String> params) {
		new SendImageTask(this, image, params).execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Local photoPath shadows the field; it stays null for cancelled results and for unknown
		// request codes, so nothing is sent then.
		String photoPath = null;
		String type = null;
		// 只有操作成功了才继续
		if (resultCode == RESULT_OK) {
			// Request 1000 gets path and type from the result extras; 10001 is the camera, which
			// prefers photoFile and falls back to the saved field; 10002 resolves a gallery pick
			// through FileUtils. Both of the last two use type "report".
			if (requestCode == 1000) {
				photoPath = data
						.getStringExtra("com.meldavel.yunyisheng.activity.cameraactivity.EXTRA_IMAGE_PATH");
				type = data.getStringExtra("Type");
			} else if (requestCode == 10001) {
				if (photoFile != null){
					photoPath = photoFile.getAbsolutePath();
				}else{
					 photoPath = this.photoPath;
				}
				type = "report";
			} else if(requestCode == 10002){
				photoPath = FileUtils.getImagePath(this, data);
				type = "report";
			} 

			if (photoPath!=null&&type!=null) {
				PhotoInfo info = new PhotoInfo();
				info.setUrl(photoPath);
				info.setType(type);

				Map<String, String> para = new HashMap<String,String>();
				para.put("token", getSavedToken());
				para.put("questionId", questionId);
				// Queues an answers reload next to the upload; both requests run asynchronously.
				loadAnswers(questionId);
				uploadImage(info, para);
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved under "path", the same key onCreate reads back.
		outState.putString("path", photoPath);
		super.onSaveInstanceState(outState);
	}
	
}
