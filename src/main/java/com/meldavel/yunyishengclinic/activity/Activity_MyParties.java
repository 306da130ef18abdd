/*
 * Edits one herbal prescription as a list of drug rows under a name/description header. With a
 * "pid" extra, loadPrescription fetches the saved prescription and fillForm copies it into the
 * items map. submit then validates the rows into the presItems JSON array and shows a preview
 * dialog. submitPrescription posts that array, and handleSubmitResult either closes with result 1
 * or shows the server's per-row errors. The listener and callback classes built with this activity
 * connect the buttons, picker, dialogs and network responses back to these methods.
 */
package com.meldavel.yunyishengclinic.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.DrugEntry;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.JsonPostRequest;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.JsonUtils;
import com.meldavel.yunyishengclinic.widget.PickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_MyParties extends BaseActivity {
	ListView listView;
	EditText nameEdit;
	PartiesListAdapter adapter;
	/**
	 * Maps a row index (boxed Integer) to its DrugEntry; a row with no entry is blank and submit
	 * skips it.
	 */
	Map items=new HashMap();
	/**
	 * Number of rows submit scans (rows 0 to itemCount-1); starts with 20 blank rows and is
	 * changed by fillForm and addnew.
	 */
	int itemCount=20;
	/**
	 * Keyed by the server's row number as a String ("0", "1", …), with the error type from the
	 * last rejected save as the value.
	 */
	Map itemTypes=new HashMap();
	PopupWindow pickerPopup;
	LinearLayout mainLayout;
	private PickerView picker;
	private EditText descriptionEdit;
	private Button submitButton;
	private View headView;
	private JSONArray presItems;
	private Button addNewButton;
	private TextView useTextView;
	List units=new ArrayList<String>(Arrays.asList("g","ml","包","只","条","对"));
	List dosageForms=new ArrayList<String>(Arrays.asList("煎服",
			"先煎","后煎","包煎","另煎","口服","冲服","外熏","烊化",
			"煎汤代水","代煎","洗外阴","去毛包煎","另包","醋煅","热服","冷服",
			"磨汁冲服","水煎灌肠","口服后再灌肠","浸酒服","打","分吞"
					));
	String defaultUnit="g";
	String defaultDosage="煎服";
	private int screenWidth=0;
	private int pickerHeight=0;
	/**
	 * Never null once onCreate has run: it stays "" when no "pid" extra was given, and it is sent
	 * as "id" on save.
	 */
	private String prescriptionId="";
	String name="";
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating; 140dp at density 2.625 gives
	 * 367.5 + 0.5 = 368 px.
	 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
	/**
	 * When true, the screen only shows a saved prescription for use: saving and adding rows are
	 * hidden.
	 */
	private boolean isFromWrite=false;
@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myparties);
		listView=(ListView) findViewById(R.id.lv_myparties);
		submitButton=(Button) findViewById(R.id.bt_parties_submit);
		mainLayout=(LinearLayout) findViewById(R.id.ll_myparties);
		headView=View.inflate(this, R.layout.item_myparties_head	, null);
		listView.addHeaderView(headView);
		nameEdit=(EditText) headView.findViewById(R.id.et_parties_name);
		descriptionEdit=(EditText) headView.findViewById(R.id.et_parties_description);
		useTextView=(TextView) findViewById(R.id.tv_useparties);
		addNewButton=(Button) findViewById(R.id.bt_addnewitem);
		adapter=new PartiesListAdapter(this);
		listView.setAdapter(adapter);
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE); 
		screenWidth=wm.getDefaultDisplay().getWidth();
		pickerHeight=dpToPx(this, 140);
		submitButton.setOnClickListener(new PartiesNameSubmitListener(this));
		Intent intent = getIntent();
		prescriptionId=intent.getStringExtra("pid");
		isFromWrite=intent.getBooleanExtra("isFromWrite", false);
		// A null or empty "pid" means a new prescription; the field is reset to "" so later string
		// use never meets null.
		if (prescriptionId!=null&&!TextUtils.isEmpty(prescriptionId)){
			loadPrescription(prescriptionId, getSavedToken());
		}else{
			prescriptionId="";
		}
		if (isFromWrite){
			submitButton.setVisibility(View.GONE);
			addNewButton.setVisibility(View.GONE);
			useTextView.setVisibility(View.VISIBLE);
			}
		 useTextView.setOnClickListener(new PartiesCloseListener(this));	
	}

	private void loadPrescription(String pid, String token) {
		// The progress dialog appears only while no rows have been loaded yet.
		if(items.size()==0){
		showProgressDialog("正在载入...");
		}
		// The token and prescription id travel in the query string; the response goes to the two
		// callbacks built with this activity.
		JsonObjectRequest request = new JsonObjectRequest(ApiUrls.agrDetailUrl+"?token="+token+"&id="+pid, null, 
				new PartiesJsonCallback(this), new PartiesErrorCallback(this));
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request);
		 
	}

	/**
	 * Builds a fresh picker popup but does not show it. initPosition is the preselected index in
	 * dataSource; position and type are handed to both the click and select callbacks so they know
	 * which row and field to update.
	 */
	void buildPicker(List dataSource,int initPosition,final int position,final int type){
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = layoutInflater.inflate(R.layout.view_pop_picker, null);
		picker = (PickerView) root.findViewById(R.id.my_picker);
		picker.setData(dataSource);
		picker.setSelected(initPosition);
		picker.setOnItemClickListener(new PartiesInputDialogCallback(this,position, type));
		picker.setOnSelectListener(new PartiesInputCallback(this,position, type));
		pickerPopup=new PopupWindow(root);
		pickerPopup.setFocusable(true);
		picker.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		// Leaves 200 px of margin, e.g. 1080 - 200 = 880 px on a 1080 px wide screen.
		pickerPopup.setWidth(screenWidth-200);
		int startHeight= dpToPx(Activity_MyParties.this, 140);
		pickerPopup.setHeight(startHeight);
		pickerPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_picker));
		pickerPopup.setOutsideTouchable(true);

	}
	/**
	 * Expects a detail response whose "data" holds name, description and "itemList"; a
	 * JSONException is only logged, so rows filled before it stay in items.
	 */
	void fillForm(JSONObject json) {
			try {
				if (ResponseChecker.isSuccess(json)){
					String dataS=json.getString("data");
					// getString on a JSON null yields the text "null", which is why that literal
					// is checked alongside null and empty.
					if (dataS==null||dataS.equals("null")||org.apache.http.util.TextUtils.isEmpty(dataS)){
						return;
					}
					JSONObject data=json.getJSONObject("data");
					name=JsonUtils.optString("name",data);
					nameEdit.setText(name);
					descriptionEdit.setText(JsonUtils.optString("description",data));
					JSONArray itemArray=data.getJSONArray("itemList");
					for (int i=0; i<itemArray.length();i++){
						JSONObject presItem=itemArray.getJSONObject(i);
						String drugStr=JsonUtils.optString("drug",presItem);
						String amountStr=JsonUtils.optString("amount",presItem);
						String dosageStr=JsonUtils.optString("dosage",presItem);
						String specStr=JsonUtils.optString("spec",presItem);
						DrugEntry drug=new DrugEntry();
						drug.setDrug(drugStr);
						drug.setAmount(amountStr);
						drug.setSpec(specStr);
						drug.setDosage(dosageStr);
						// Rows are stored under indices 0 to n-1 in server order; entries already
						// in the map at higher indices are not removed.
						items.put(i,drug);
					}
					// An empty itemList leaves itemCount unchanged, so the blank rows stay
					// available.
					if (itemArray.length()>0){
						itemCount=itemArray.length();
					}
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}


	}

	/**
	 * On failure the server lists each bad row by its zero-based "num". These become one-based row
	 * numbers in the message, and firstRow keeps the first reported row so the dialog can jump to it.
	 */
	void handleSubmitResult(JSONObject json) {
		try {
			// Result code 1 is what Activity_Parties treats as "reload the list from page 1".
			if (ResponseChecker.isSuccess(json)){
					Toast.makeText(this,"处方已经保存",Toast.LENGTH_SHORT).show();
				setResult(1);
				finish();
			}else{
				JSONObject data=json.optJSONObject("data");
				if (data!=null){
					JSONArray errorList=data.getJSONArray("msg");
					String errorType=data.getString("type");
					String error="";
					int firstRow = -1;
					for (int i=0;i<errorList.length();i++){
						JSONObject msg=(JSONObject) errorList.get(i);
						String num=msg.getString("num");
						String content=msg.getString("content");
						error+="第"+(Integer.parseInt(num)+1)+"份药，";
						error+=content+"\n";
						// Every listed row gets the same type, taken once from data.type.
						itemTypes.put(num,errorType);
						if (firstRow<0) firstRow=Integer.parseInt(num);
					}
					// dialog mode: 1 allows a forced submit, 2 only lets the user edit, -1 for unknown types
					int code=-1;
					// Types "1" to "4" all map to mode 2. Only "5" maps to mode 1 and appends the
					// forced-submit prompt; any other type keeps -1.
					switch (errorType){
						case "1":
						case "3":
						case "2":
							code=2;
							break;
						case "4":
							code=2;
							break;
						case "5":
							code=1;
							error+="点击确定强行提交药方，点击取消修改药方";
							break;
					}
					// Semicolons become line breaks, e.g. "a;b" becomes "a\nb", and only that
					// message part (length 3 here) is coloured red, ahead of the row errors.
					String message=json.getString("message").replaceAll(";","\n");
					SpannableString confirmText=new SpannableString(message+"\n"+error);
					confirmText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_red)),0,message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					showConfirmDialog("注意！",confirmText,code,firstRow);
				}else{
					Toast.makeText(this,json.getString("message"),Toast.LENGTH_LONG).show();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including success and a parse failure, so the "saving" dialog
			// started by submitPrescription is always closed.
			dismissProgressDialog();
		}
	}

	/**
	 * Rebuilds presItems from the rows, then either opens the preview dialog or explains why
	 * nothing can be sent. The first failing row stops the scan, scrolls to it and focuses the
	 * offending field.
	 */
	public void submit() {
		presItems=new JSONArray();
		boolean itemsok=true;
		// each accepted drug name with its row
		Map drugNames=new HashMap();
		String dosageStr;
		String amountStr;
		String specStr;
		String drugStr;
		int pos;
		JSONObject presItem;
		try {
			// validate every filled row and collect it; stop at the first invalid one
			for (int i = 0; i < itemCount; i++) {
				DrugEntry drug=(DrugEntry) items.get(i);
				if (drug!=null){
					drugStr=drug.getDrug();
					// Rows with no drug name, the text "null" or an empty name are skipped
					// silently, whatever their amount.
					if (drugStr!=null&&!"null".equals(drugStr)){
						if (!TextUtils.isEmpty(drugStr)){
							amountStr=drug.getAmount();
					if (amountStr==null
							||"null".equals(amountStr)
							||TextUtils.isEmpty(amountStr)){
						listView.setSelection(i + listView.getHeaderViewsCount());
						Toast.makeText(this,"第"+(i+1)+"份药未填写剂量",Toast.LENGTH_SHORT).show();
						focusItemField(i,2);
						itemsok=false;
						break;
					}else if("0".equals(amountStr)){
						Toast.makeText(this,"第"+(i+1)+"份药剂量为0",Toast.LENGTH_SHORT).show();
						listView.setSelection(i + listView.getHeaderViewsCount());
						focusItemField(i,2);
						itemsok = false;
						break;
					}
					// drugNames holds the first row of each accepted name, so a repeat reports
					// both row numbers, one-based.
					if(drugNames.containsKey(drugStr)){
						listView.setSelection((Integer) drugNames.get(drugStr));
						Toast.makeText(this,"第"+(i+1)+"份药与第"+(1+(Integer) drugNames.get
								(drugStr))+"份药名重复",Toast.LENGTH_SHORT).show();
						listView.setSelection(i + listView.getHeaderViewsCount());
						focusItemField(i, 1);
						itemsok = false;
						break;
					}
					specStr=drug.getSpec();
					dosageStr=drug.getDosage();
					// A missing unit falls back to "g" and a missing dosage form to "煎服".
					if(specStr ==null||"null".equals(specStr)||specStr.isEmpty()){
						specStr= defaultUnit;
					}
					if (dosageStr==null||"null".equals(dosageStr)||dosageStr.isEmpty()){
						dosageStr= defaultDosage;
					}
					presItem=new JSONObject();
					// The row index, not the position in presItems, is sent as "num", so server
					// error numbers point back to list rows.
					presItem.put("num",i);
					presItem.put("drug",drugStr);
					presItem.put("amount",amountStr);
					presItem.put("spec",specStr);
					presItem.put("dosage",dosageStr);
					presItems.put(presItem);
					drugNames.put(drugStr,i);

						}
					}

				}

			}
			// Each item adds "drug amount+spec (dosage),  " to the preview, e.g. a row A / 10 / g
			// / 煎服 gives "A 10g (煎服),  ".
			if (itemsok&&presItems.length()>0){
				StringBuffer preview=new StringBuffer();
				for (int i=0;i<presItems.length();i++){
					JSONObject item=(JSONObject)presItems.get(i);
					preview.append(item.getString("drug")+" ");
					preview.append(item.getString("amount"));
					preview.append(item.getString("spec")+" ");
					preview.append("("+item.getString("dosage")+")"+",  ");
				}
				SpannableString confirmText=new SpannableString(preview.toString());
				// Mode 0 marks the pre-save preview and is distinct from the modes 1, 2 and -1
				// used for server errors; row -1 means no row to jump to.
				showConfirmDialog(nameEdit.getText().toString().trim(),confirmText,0,-1);


			}else{
				if (itemsok){
					Toast.makeText(this,"没有可提交的药方",Toast.LENGTH_SHORT).show();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Type 1 focuses the drug name field and type 2 the amount field; the cursor is placed at the
	 * start of the text.
	 */
	public void focusItemField(int position,int type){
		View listItem=adapter.getView(position,null,listView);
		EditText field=null;
		switch (type){
			case 1:
				field=(EditText) listItem.findViewById(R.id.et_name);
				break;
			case 2:
				field=(EditText) listItem.findViewById(R.id.et_weight);
				break;
		}
		field.requestFocus();
		field.setSelection(0);
	}
	/**
	 * Sends presItems as built by the last submit call, so submit must have run first; isSubmit is
	 * passed through unchanged as "issubmit".
	 */
	public void submitPrescription(String isSubmit) {
		showProgressDialog("正在保存...");
		HashMap params=new HashMap();
		params.put("token",getSavedToken());
		params.put("name",nameEdit.getText().toString().trim());
		params.put("description",descriptionEdit.getText().toString().trim());
		params.put("id", prescriptionId);
		params.put("presitems",presItems.toString());
		params.put("issubmit",isSubmit);
		JsonPostRequest request = new JsonPostRequest(ApiUrls.postAgrUrl, new PartiesSaveJsonCallback(this),
				new PartiesSubmitErrorCallback(this), params);
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request);
	}
	
	/**
	 * code goes to both buttons' listeners and row only to the cancel listener.
	 */
	public void showConfirmDialog(String title,SpannableString spannableString, int code, int row){
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.dialog_text, null);
		TextView all=(TextView) v.findViewById(R.id.tv_all);
		all.setText(spannableString);
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setView(v);
		builder.setNegativeButton("取消",new PartiesDialogCancelListener(this,code,row));
		builder.setPositiveButton("确定", new PartiesChoiceDialogListener(this,code));
		AlertDialog d=builder.create();
		d.show();
		
		// Sizing is applied after show() so it overrides the dialog's own layout: full width and
		// 23/25 of the height, e.g. 1920 * 23 / 25 = 1766 px.
		WindowManager.LayoutParams params = 
				d.getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		params.width =  dm.widthPixels ;
		params.height =  dm.heightPixels * 23 / 25;
		d.getWindow().setAttributes(params);
		
		
	}
	/**
	 * Adds one blank row at the end; submit scans it because it reads up to itemCount.
	 */
	public void addnew(View view){
		itemCount+=1;
		adapter.notifyDataSetChanged();

	}
	public void hideKeyboard() {
		InputMethodManager inputMana = (InputMethodManager) Activity_MyParties.this
				.getSystemService(INPUT_METHOD_SERVICE);
		// Hiding needs a window token, which only a focused view can supply.
		if (getCurrentFocus() != null) {
			inputMana.hideSoftInputFromWindow(
					this.getCurrentFocus().getWindowToken(), 0
					);
		}
	}
	public void mpleftClick(View view){
		finish();
	}
}
