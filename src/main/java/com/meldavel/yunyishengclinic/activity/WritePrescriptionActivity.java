/*
 * Lets a doctor write or edit a prescription. One panel holds the Chinese and Western diagnosis
 * and the tongue note, and the other holds a list of drug rows with footer fields for how and when
 * to take the medicine; two tabs swap between them and three labels choose the type. onCreate
 * binds the views, reads the intent extras and may request an earlier record, whose response fills
 * drugItems (row index to DrugEntry), the String fields and the edits through applyRecord or
 * applyPreviousRecord. submitPrescription copies the edits into the fields, checks them, builds
 * itemsArray and shows a confirmation dialog. savePrescription posts itemsArray with those fields,
 * and handleSaveResult either returns them to the caller or lists the server's per-row errors.
 * scrollOffset and isEditingItem carry the picker state between scrollListBy, closePicker and
 * onBackPressed.
 */
package com.meldavel.yunyishengclinic.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.DrugEntry;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.JsonPostRequest;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.DensityUtils;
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

public class WritePrescriptionActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The diagnose and prescribe headers swap their highlighting in showDiagnoseTab and
	 * showPrescribeTab; the parties header opens another screen instead.
	 */
	private RelativeLayout diagnoseTab, prescribeTab, partiesTab;
	private ImageView diagnoseIcon, prescribeIcon;
	private TextView diagnoseLabel, prescribeLabel, type1Label, type2Label,
			type3Label;
	private LinearLayout diagnosePanel, prescribePanel;
	private RelativeLayout rootLayout;
	PickerView pickerView;
	ListView prescriptionList;
	PrescriptionItemAdapter itemAdapter;
	Button submitButton;
	private Button addItemButton;
	EditText tongueEdit, diagnosisCNEdit, diagnosisWEEdit, takeMethodEdit,
			takeTimeEdit, takeDateEdit, takeDoseEdit, takeNumEdit,
			takeTotalEdit, proposeEdit;
	/**
	 * Colours are resolved once in onCreate and reused by updateTypeTabs; minHeight is 140dp
	 * converted to pixels for the current screen density.
	 */
	int bgWhiteColor, bgPinkColor, bgPresGreenColor, textBlackColor,
			textWhiteColor, screenHeight, screenWidth, minHeight;

	/**
	 * Set from the intent: when true, onCreate loads the drugs of oldRecordId and opens the
	 * prescription tab, and applyRecord then stops short of writing its text fields into the
	 * edits.
	 */
	boolean isCopy = false;
	String recordId = "";
	String oldRecordId = "";
	/**
	 * drugItems maps an Integer row index to its DrugEntry, and rows with no entry are skipped on
	 * submit; msgTypes maps a server-reported row number string to the error type of the last
	 * refused save.
	 */
	Map drugItems = new HashMap(), msgTypes = new HashMap();
	/**
	 * itemCount is how many row indexes submitPrescription scans: 20 by default, 0 in
	 * existing-record mode until a list arrives, and one more per add-item click.
	 */
	int itemCount = 20, itemLimit;
	/**
	 * Built by submitPrescription and read by savePrescription and handleSaveResult, so a save
	 * relies on a submit pass having run first.
	 */
	private JSONArray itemsArray;
	private boolean isSaving = false;
	private String defaultType = "0";
	/**
	 * Choice lists for unit and preparation; defaultUnit and defaultDecoction are their first
	 * entries and fill in rows that leave either value empty.
	 */
	List unitList = new ArrayList(Arrays.asList(new String[] { "g", "ml", "包",
			"只", "条", "对" })), decoctionMethods = new ArrayList(
			Arrays.asList(new String[] { "煎服", "先煎", "后煎", "包煎", "另煎", "口服",
					"冲服", "外熏", "烊化", "煎汤代水", "代煎", "洗外阴", "去毛包煎", "另包", "醋煅",
					"热服", "冷服", "磨汁冲服", "水煎灌肠", "口服后再灌肠", "浸酒服", "打", "分吞" }));
	String defaultUnit = "g", defaultDecoction = "煎服";
	/**
	 * Mirror the edits: loaded records are written here and then into the edits, and
	 * submitPrescription reads the edits back before checking them.
	 */
	String diagnosisCN = "", diagnosisWE = "", takeMethod = "", takeTime = "",
			takeDate = "", takeDose = "", takeNum = "", takeTotal = "",
			propose = "";
	/**
	 * One of "1", "2" or "3", matching the three type labels; it is sent with the save and
	 * returned in the result intent.
	 */
	String type = "1";
	String tongue = "";
	/**
	 * Distance of the last scrollListBy call, which closePicker scrolls back and then resets to 0.
	 */
	int scrollOffset = 0;
	int anchorHeight;

	boolean isEditingItem = false;

	/**
	 * Taken from the intent; 3 or more means an existing record, recordId, is loaded into this
	 * screen.
	 */
	private int status = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.activity_write_prescription_new);
		prescriptionList = (ListView) findViewById(R.id.lv_prescription);
		submitButton = (Button) findViewById(R.id.bt_submit);
		submitButton.setOnClickListener(this);
		addItemButton = (Button) findViewById(R.id.bt_addnewitem);
		addItemButton.setOnClickListener(this);
		pickerView = (PickerView) findViewById(R.id.picker);
		diagnoseTab = (RelativeLayout) findViewById(R.id.rl_diagnose);
		prescribeTab = (RelativeLayout) findViewById(R.id.rl_prescribe);
		partiesTab = (RelativeLayout) findViewById(R.id.rl_parties);
		diagnoseIcon = (ImageView) findViewById(R.id.iv_diagnose);
		prescribeIcon = (ImageView) findViewById(R.id.iv_prescribe);
		diagnoseLabel = (TextView) findViewById(R.id.tv_diagnose);
		prescribeLabel = (TextView) findViewById(R.id.tv_prescribe);
		diagnosePanel = (LinearLayout) findViewById(R.id.ll_diagnose_area);
		prescribePanel = (LinearLayout) findViewById(R.id.ll_prescribe_area);
		// Submit stays hidden until the prescription tab is shown.
		submitButton.setVisibility(View.GONE);

		diagnoseTab.setOnClickListener(this);
		prescribeTab.setOnClickListener(this);
		partiesTab.setOnClickListener(this);
		type1Label = (TextView) findViewById(R.id.tv_type_1);
		type2Label = (TextView) findViewById(R.id.tv_type_2);
		type3Label = (TextView) findViewById(R.id.tv_type_3);
		type1Label.setOnClickListener(this);
		type2Label.setOnClickListener(this);
		type3Label.setOnClickListener(this);

		Intent dataIntent = getIntent();
		status = dataIntent.getIntExtra("status", 0);
		// recordId is sent as the id of every save; oldRecordId is read only in copy mode.
		recordId = dataIntent.getStringExtra("recordId");
		isCopy = dataIntent.getBooleanExtra("isCopy", false);
		if (isCopy) {
			oldRecordId = dataIntent.getStringExtra("oldRecordId");
		}
		bgWhiteColor = getResources().getColor(R.color.bg_white);
		bgPinkColor = getResources().getColor(R.color.bg_pink);
		bgPresGreenColor = getResources().getColor(R.color.bg_pres_green);
		textBlackColor = getResources().getColor(R.color.text_black);
		textWhiteColor = getResources().getColor(R.color.text_white);
		// type still holds its initial "1" here, so the else branch runs and highlights the first
		// label before any record arrives.
		if (type == null || "null".equals(type) || TextUtils.isEmpty(type)) {
			type = "1";
		} else {
			updateTypeTabs(type);
		}
		// The footer carries the instruction edits, so those are found through footView; it is
		// added before setAdapter, which older platform versions require.
		View footView = View.inflate(this, R.layout.item_prescription_foot,
				null);
		prescriptionList.addFooterView(footView);
		itemAdapter = new PrescriptionItemAdapter(this);
		prescriptionList.setAdapter(itemAdapter);
		diagnosisCNEdit = (EditText) findViewById(R.id.et_diagCN);
		diagnosisWEEdit = (EditText) findViewById(R.id.et_diagWE);
		tongueEdit = (EditText) findViewById(R.id.et_tongue);
		takeMethodEdit = (EditText) footView.findViewById(R.id.et_takemethod);
		takeTimeEdit = (EditText) footView.findViewById(R.id.et_taketime);
		takeDateEdit = (EditText) footView.findViewById(R.id.et_takedate);
		takeDoseEdit = (EditText) footView.findViewById(R.id.et_takedose);
		takeNumEdit = (EditText) footView.findViewById(R.id.et_takenum);
		takeTotalEdit = (EditText) footView.findViewById(R.id.et_taketotal);
		proposeEdit = (EditText) footView.findViewById(R.id.et_propose);

		// The fields are still empty strings here, so this just clears the edits; loaded values
		// are written later by applyRecord.
		diagnosisCNEdit.setText(diagnosisCN);
		diagnosisWEEdit.setText(diagnosisWE);
		takeMethodEdit.setText(takeMethod);
		takeTimeEdit.setText(takeTime);
		takeDateEdit.setText(takeDate);
		takeDoseEdit.setText(takeDose);
		takeNumEdit.setText(takeNum);
		takeTotalEdit.setText(takeTotal);
		proposeEdit.setText(propose);
		tongueEdit.setText(tongue);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		screenHeight = wm.getDefaultDisplay().getHeight();
		screenWidth = wm.getDefaultDisplay().getWidth();
		// post queues the runnable on the view's message queue, so it runs after onCreate returns
		// and layout has started.
		pickerView.post(new PrescriptionEmptyRunnable(this));
		minHeight = DensityUtils.dip2px(this, 140.0F);
		// In existing-record mode the list starts with no rows so that no blank rows show before
		// loading; applyRecord and applyPreviousRecord later set the count from the loaded list.
		if (status >= 3) {
			itemCount = 0;
			itemAdapter.notifyDataSetChanged();
			loadPreviousRecord(recordId);
		} else {
			itemCount = 20;
		}
		// If status is also 3 or more, two requests are in flight, and whichever response is
		// applied last overwrites the rows at the indexes it fills.
		if (isCopy) {
			loadPreviousRecord(oldRecordId);
			showPrescribeTab();
		}
		rootLayout = (RelativeLayout)findViewById(R.id.rl_parent);
	}

	private void loadRecord(String presID, String token) {
		// The progress dialog appears only when no rows are held; onActivityResult clears the map
		// first, so that path always shows it.
		if (drugItems.size() == 0) {
			showProgressDialog("正在载入...");
		}
		com.android.volley.toolbox.JsonObjectRequest itemsReq = new com.android.volley.toolbox.JsonObjectRequest(ApiUrls.agrDetailUrl + "?token=" + token + "&id="
				+ presID, null, new PrescriptionLoadListener(this),
				new PrescriptionErrorListener(this));
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
				itemsReq);
	}

	void applyRecord(JSONObject response) {
		try {
			if (ResponseChecker.isSuccess(response)) {
				// The data value may be JSON null, the text "null" or empty; getString turns JSON
				// null into "null", and any of these leaves every field untouched.
				String content = response.getString("data");
				if (content == null || "null".equals(content)
						|| TextUtils.isEmpty(content)) {
					return;
				}
				JSONObject data = response.getJSONObject("data");
				// Each getString throws if its key is missing, which the catch below swallows, so
				// earlier fields keep their new values and later ones keep their old values.
				diagnosisCN = data.getString("diagCN");
				diagnosisWE = data.getString("diagWE");
				takeMethod = data.getString("takemethod");
				takeTime = data.getString("taketime");
				takeDate = data.getString("takedate");
				takeDose = data.getString("takedose");
				takeNum = data.getString("takenum");
				takeTotal = data.getString("taketotal");
				propose = data.getString("propose");
				type = data.getString("type");
				tongue = data.getString("tongue");
				JSONArray itemArray = data.getJSONArray("itemList");
				// Rows are rebuilt from index 0 in server order, so row i of the list is
				// itemList[i].
				drugItems.clear();
				for (int i = 0; i < itemArray.length(); i++) {
					JSONObject itemObj = (JSONObject) itemArray.get(i);
					String presName = itemObj.getString("drug");
					String presNum = itemObj.getString("amount");
					String decoction = itemObj.getString("dosage");
					String presUnit = itemObj.getString("spec");
					DrugEntry aEntry = new DrugEntry();
					aEntry.setName(presName);
					aEntry.setAmount(presNum);
					aEntry.setSpec(presUnit);
					aEntry.setDosage(decoction);
					drugItems.put(i, aEntry);
				}
				// Only existing-record mode takes the count from the list. After a parties pick,
				// itemCount stays at 20, so with 5 drugs loaded, rows 5 to 19 have no entry and
				// are skipped on submit.
				if (status >= 3) {
					itemCount = itemArray.length();
				}
				updateTypeTabs(type);

				// In copy mode the fields get the loaded text but the edits do not, so the next
				// submit replaces those fields with whatever the edits hold.
				if (!isCopy) {
					diagnosisCNEdit.setText(diagnosisCN);
					diagnosisWEEdit.setText(diagnosisWE);
					takeMethodEdit.setText(takeMethod);
					takeTimeEdit.setText(takeTime);
					takeDateEdit.setText(takeDate);
					takeDoseEdit.setText(takeDose);
					takeNumEdit.setText(takeNum);
					takeTotalEdit.setText(takeTotal);
					proposeEdit.setText(propose);
					tongueEdit.setText(tongue);
				}
				itemAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	DialogInterface.OnClickListener dialogClickListener = new PrescriptionExitDialogListener(
			WritePrescriptionActivity.this);

	@Override
	public void leftClick(View v) {
		finish();
	}

	@Override
	public void rightClick(View v) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each type label stores its type and repaints all three labels.
		case R.id.tv_type_1:
			type = "1";
			updateTypeTabs(type);
			break;
		case R.id.tv_type_2:
			type = "2";
			updateTypeTabs(type);
			break;
		case R.id.tv_type_3:
			type = "3";
			updateTypeTabs(type);
			break;
		case R.id.rl_parties:
			openParties();
			break;
		case R.id.rl_prescribe:
			showPrescribeTab();

			break;
		case R.id.rl_diagnose:
			showDiagnoseTab();
			break;
		case R.id.bt_submit:
			submitPrescription();
			break;
		case R.id.bt_addnewitem:
			// Adds one blank row; this code sets no upper bound.
			itemCount += 1;
			itemAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	public void submitPrescription() {
		// Copying the edits first matters because savePrescription and handleSaveResult send and
		// return these fields, not the edits.
		diagnosisCN = diagnosisCNEdit.getText().toString().trim();
		diagnosisWE = diagnosisWEEdit.getText().toString().trim();
		takeMethod = takeMethodEdit.getText().toString().trim();
		takeTime = takeTimeEdit.getText().toString().trim();
		takeDate = takeDateEdit.getText().toString().trim();
		takeDose = takeDoseEdit.getText().toString().trim();
		takeNum = takeNumEdit.getText().toString().trim();
		takeTotal = takeTotalEdit.getText().toString().trim();
		propose = proposeEdit.getText().toString().trim();
		tongue = tongueEdit.getText().toString().trim();
		// The diagnosis checks run first and switch to the diagnose tab, since those edits live
		// there; returning here leaves itemsArray from any earlier pass as it was.
		if (TextUtils.isEmpty(diagnosisCN)) {
			showDiagnoseTab();
			Toast.makeText(this, "必须填写中医诊断参考", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(diagnosisWE)) {
			showDiagnoseTab();
			Toast.makeText(this, "必须填写西医诊断参考", Toast.LENGTH_SHORT).show();
			return;
		}
		itemsArray = new JSONArray();
		boolean itemsReady = true;
		// each accepted drug name with its list row
		Map drugNames = new HashMap();
		try {
			// Rows without an entry or with a blank name are skipped silently, and the first bad
			// row breaks out with itemsReady false. "num" keeps the list index, so with rows 0 and
			// 2 filled the array holds nums 0 and 2, and server errors point at real rows.
			for (int i = 0; i < itemCount; i++) {
				DrugEntry drugEntry = (DrugEntry) drugItems.get(i);
				if (drugEntry != null) {
					String presName = drugEntry.getName(), presNum = drugEntry.getAmount(), presUnit = drugEntry
							.getSpec(), decoction = drugEntry.getDosage();

					if (presName != null && !"null".equals(presName)
							&& !presName.isEmpty()) {
						// field 2 is the amount, field 1 the drug name
						if (presNum == null || "null".equals(presNum)
								|| presNum.isEmpty()) {
							itemsReady = false;
							prescriptionList.setSelection(i);
							Toast.makeText(this,
									"第" + (i + 1) + "份药未填写剂量",
									Toast.LENGTH_SHORT).show();
							focusItemField(i, 2);
							break;
						} else if ("0".equals(presNum)) {
							itemsReady = false;
							Toast.makeText(this,
									"第" + (i + 1) + "份药剂量为0",
									Toast.LENGTH_SHORT).show();
							prescriptionList.setSelection(i);
							focusItemField(i, 2);
							break;
						} else if (drugNames.containsKey(presName)) {
							itemsReady = false;
							prescriptionList.setSelection((Integer) drugNames
									.get(presName));
							Toast.makeText(
									this,
									"第" + (i + 1) + "份药与第"
											+ ((Integer) drugNames.get(presName) + 1)
											+ "份药名重复", Toast.LENGTH_SHORT)
									.show();
							prescriptionList.setSelection(i);
							focusItemField(i, 1);
							break;
						}
						// The defaults go only into the JSON item; the DrugEntry itself keeps its
						// empty value.
						if (presUnit == null || "null".equals(presUnit)
								|| presUnit.isEmpty()) {
							presUnit = defaultUnit;
						}
						if (decoction == null || "null".equals(decoction)
								|| decoction.isEmpty()) {
							decoction = defaultDecoction;
						}
						JSONObject itemObj = new JSONObject();
						itemObj.put("num", i);
						itemObj.put("drug", presName);
						itemObj.put("amount", presNum);
						itemObj.put("spec", presUnit);
						itemObj.put("dosage", decoction);
						itemsArray.put(itemObj);
						drugNames.put(presName, i);
					}
				}
			}
			// Footer fields are checked only after every row passed, in the order shown, and the
			// first empty one stops the submit.
			if (itemsReady) {
				if (TextUtils.isEmpty(takeMethod)) {
					prescriptionList.setSelection(prescriptionList.getBottom());
					Toast.makeText(this, "必须填写服用方法", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(takeTime)) {
					prescriptionList.setSelection(prescriptionList.getBottom());
					Toast.makeText(this, "必须填写服用时间", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(takeDate)) {
					prescriptionList.setSelection(prescriptionList.getBottom());
					Toast.makeText(this, "必须填写服药天数", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(takeDose)) {
					prescriptionList.setSelection(prescriptionList.getBottom());
					Toast.makeText(this, "必须填写服药剂数", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(takeNum)) {
					prescriptionList.setSelection(prescriptionList.getBottom());
					Toast.makeText(this, "必须填写服药次数", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(takeTotal)) {
					prescriptionList.setSelection(prescriptionList.getBottom());
					Toast.makeText(this, "必须填写总剂数", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Each drug becomes "name amountunit (preparation),  ", e.g. "甘草 10g (煎服),  ", and the
			// joined text is shown with action 0 and no row to focus.
			if (itemsReady && itemsArray.length() > 0) {
				StringBuffer drugsStr = new StringBuffer();
				for (int i = 0; i < itemsArray.length(); i++) {
					JSONObject item = (JSONObject) itemsArray.get(i);

					drugsStr.append(item.getString("drug")
							+ " ");
					drugsStr.append(item.getString("amount"));
					drugsStr.append(item.getString("spec")
							+ " ");
					drugsStr.append("(" + item.getString("dosage") + "),  ");
				}
				showWarningDialog("已开出的药方", new SpannableString(drugsStr.toString()),
						0, -1);
				return;
			}
			// Reached when every row was skipped, because none had a name.
			if (itemsReady) {
				Toast.makeText(this, "没有可提交的药方", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (JSONException e) {
			// A JSONException from building or reading items ends the pass, and itemsArray may
			// hold only some rows.
			e.printStackTrace();
		}
	}

	public void openParties() {
		Intent intent = new Intent(this, Activity_Parties.class);
		intent.putExtra("isFromWrite", true);
		// onActivityResult branches on the result code, not on this request code 1.
		startActivityForResult(intent, 1);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when some view has focus, since the window token comes from that
		// view.
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 must carry a "pid" extra; the list is reset to 20 empty rows and that
		// record is loaded with the saved token.
		switch (resultCode) {
		case 2:
			String pid = data.getStringExtra("pid");
			itemCount = 20;
			drugItems.clear();
			loadRecord(pid, getSavedToken());
			break;
		}
	}

	public void scrollListBy(int distance) {
		// The distance replaces the previous one rather than adding to it, so closePicker undoes
		// only the last scroll.
		scrollOffset = distance;
		prescriptionList.smoothScrollBy(scrollOffset, 100);
	}

	public void focusItemField(int position, int action) {
		EditText targetView = null;
		// The adapter is asked for the row view with no view to reuse. This file passes action 1
		// for the name field and 2 for the amount field only.
		View itemView = itemAdapter.getView(position, null, prescriptionList);
		switch (action) {
		case 1:
			targetView = (EditText) itemView.findViewById(R.id.et_name);
			break;
		case 2:
			targetView = (EditText) itemView.findViewById(R.id.et_weight);
			break;
		}
		targetView.requestFocus();
		targetView.setSelection(0);
		// The listener is installed after focusing, so later scrolling of the list is handled by
		// it.
		prescriptionList.setOnScrollListener(new PrescriptionScrollListener(
				this));
	}

	/**
	 * Sends the current fields and itemsArray with the given issubmit value; the progress dialog
	 * shown here is dismissed in handleSaveResult's finally block.
	 */
	public void savePrescription(String isSubmit) {
		showProgressDialog("正在保存...");
		Map presParams = new HashMap();
		presParams.put("token", getSavedToken());
		presParams.put("id", recordId);
		presParams.put("presitems", itemsArray.toString());
		presParams.put("diagCN", diagnosisCN);
		presParams.put("diagWE", diagnosisWE);
		presParams.put("taketime", takeTime);
		presParams.put("propose", propose);
		presParams.put("takemethod", takeMethod);
		presParams.put("takedate", takeDate);
		presParams.put("takedose", takeDose);
		presParams.put("takenum", takeNum);
		presParams.put("taketotal", takeTotal);
		presParams.put("type", type);
		presParams.put("issubmit", isSubmit);
		presParams.put("tongue", tongue);
		JsonPostRequest itemsReq = new JsonPostRequest(
				ApiUrls.postPrescriptionFormUrl, new PrescriptionSubmitListener(
						this), new PrescriptionSubmitErrorListener(this), presParams);
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
				itemsReq);
	}

	Handler pickerHandler = new PrescriptionHandler(this);

	public void showWarningDialog(String title, SpannableString message,
			int action, int num) {
		LayoutInflater inflater = LayoutInflater
				.from(WritePrescriptionActivity.this);
		View view = inflater.inflate(R.layout.dialog_text, null);
		TextView allView = (TextView) view.findViewById(R.id.tv_all);
		allView.setText(message);

		AlertDialog.Builder builder = new AlertDialog.Builder(WritePrescriptionActivity.this);
		builder.setTitle(title);
		builder.setView(view);
		builder.setNegativeButton("取消",
				new PrescriptionDialogCancelListener(WritePrescriptionActivity.this, action, num));

		builder.setPositiveButton("确定",
				new PrescriptionDialogClickListener(WritePrescriptionActivity.this, action));

		AlertDialog dialog = builder.create();
		dialog.show();
		// The size is changed after show(); with a 1920-pixel-high display the height becomes 1920
		// * 23 / 25 = 1766 by integer division.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

		// 获取设备参数
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 宽度占满屏幕，高度为屏幕的23/25
		params.width = dm.widthPixels;
		params.height = dm.heightPixels * 23 / 25;
		dialog.getWindow().setAttributes(params);
	}

	public void showDiagnoseTab() {
		prescribeTab.setBackgroundResource(R.color.bg_light_gray);
		prescribeIcon.setImageResource(R.drawable.btn_prescribe_gray);
		prescribeLabel.setTextColor(getResources().getColor(
				R.color.text_prescribe_gray));
		prescribePanel.setVisibility(View.GONE);
		diagnoseTab.setBackgroundResource(R.color.bg_white);
		diagnoseIcon.setImageResource(R.drawable.btn_diagnose_green);
		diagnoseLabel.setTextColor(getResources()
				.getColor(R.color.text_green));
		diagnosePanel.setVisibility(View.VISIBLE);
		// The add and submit buttons act on drug rows, so they are hidden along with the
		// prescription panel.
		addItemButton.setVisibility(View.GONE);
		submitButton.setVisibility(View.GONE);
	}

	/**
	 * Highlights the label matching type in green with white text; any other value leaves all
	 * three labels unchanged.
	 */
	public void updateTypeTabs(String type) {
		if ("3".equals(type)) {
			type1Label.setBackgroundColor(bgWhiteColor);
			type2Label.setBackgroundColor(bgWhiteColor);
			type3Label.setBackgroundColor(bgPresGreenColor);
			type1Label.setTextColor(textBlackColor);
			type2Label.setTextColor(textBlackColor);
			type3Label.setTextColor(textWhiteColor);
		} else if ("2".equals(type)) {
			type1Label.setBackgroundColor(bgWhiteColor);
			type2Label.setBackgroundColor(bgPresGreenColor);
			type3Label.setBackgroundColor(bgWhiteColor);
			type1Label.setTextColor(textBlackColor);
			type2Label.setTextColor(textWhiteColor);
			type3Label.setTextColor(textBlackColor);
		} else if ("1".equals(type)) {
			type1Label.setBackgroundColor(bgPresGreenColor);
			type2Label.setBackgroundColor(bgWhiteColor);
			type3Label.setBackgroundColor(bgWhiteColor);
			type1Label.setTextColor(textWhiteColor);
			type2Label.setTextColor(textBlackColor);
			type3Label.setTextColor(textBlackColor);
		}
	}

	public void showPrescribeTab() {
		diagnoseTab.setBackgroundResource(R.color.bg_light_gray);
		diagnoseIcon.setImageResource(R.drawable.btn_diagnose_gray);
		diagnoseLabel.setTextColor(getResources().getColor(
				R.color.text_prescribe_gray));
		diagnosePanel.setVisibility(View.GONE);
		prescribeTab.setBackgroundResource(R.color.bg_white);
		prescribeIcon.setImageResource(R.drawable.btn_prescribe_green);
		prescribeLabel.setTextColor(getResources().getColor(
				R.color.text_green));
		prescribePanel.setVisibility(View.VISIBLE);
		// Both buttons return with the prescription panel.
		submitButton.setVisibility(View.VISIBLE);
		addItemButton.setVisibility(View.VISIBLE);
	}

	public void closePicker() {
		pickerView.setVisibility(View.GONE);
		// Scrolls back by the same amount scrollListBy moved, then resets it so that a second
		// close does not scroll again.
		prescriptionList.smoothScrollBy(-scrollOffset, 100);
		submitButton.setVisibility(View.VISIBLE);
		scrollOffset = 0;
		// Clearing the flag makes the next back press leave the screen instead of closing the
		// picker again.
		isEditingItem = false;
		itemAdapter.notifyDataSetChanged();
	}

	private void loadPreviousRecord(String recordId) {
		// The dialog is always shown, and the token and record id go in the query string.
		showProgressDialog("正在获取之前开的处方");

		com.android.volley.toolbox.JsonObjectRequest itemsReq = new com.android.volley.toolbox.JsonObjectRequest(ApiUrls.getPresDataAltUrl + "?token="
				+ getSavedToken() + "&id=" + recordId, null,
				new PrescriptionDataListener(WritePrescriptionActivity.this),
				new PrescriptionAuthErrorListener(WritePrescriptionActivity.this));
		RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
				itemsReq);
	}

	@Override
	public void onBackPressed() {
		// While a row is being edited, back closes the picker instead of leaving.
		if (isEditingItem) {
			closePicker();
		} else {
			leftClick(null);
		}
	}

	void applyPreviousRecord(JSONObject response) {
		try {
			if (ResponseChecker.isSuccess(response)) {
				// Same empty-data test as applyRecord; only the drug list is taken, and the text
				// fields are left alone.
				String dataStr = response.getString("data");
				if (dataStr != null && !dataStr.equals("null")
						&& !TextUtils.isEmpty(dataStr)) {
					showPrescribeTab();
					JSONArray itemsArray = response.getJSONObject("data")
							.getJSONArray("itemList");
					// drugItems is not cleared first, so indexes 0 to n-1 are overwritten and
					// higher rows keep what they held.
					for (int i = 0; i < itemsArray.length(); i++) {
						JSONObject item = itemsArray.getJSONObject(i);
						String presName = JsonUtils.optString("drug",
								item);
						String amount = JsonUtils
								.optString("amount", item);
						String decoction = JsonUtils.optString("dosage",
								item);
						String presUnit = JsonUtils
								.optString("spec", item);
						DrugEntry entry = new DrugEntry();
						entry.setName(presName);
						entry.setAmount(amount);
						entry.setSpec(presUnit);
						entry.setDosage(decoction);
						drugItems.put(i, entry);
					}
					// An empty list leaves itemCount as it was, e.g. 0 in existing-record mode.
					if (itemsArray.length() > 0) {
						itemCount = itemsArray.length();
					}
					itemAdapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void handleSaveResult(JSONObject response) {
		try {
			if (ResponseChecker.isSuccess(response)) {
				Toast.makeText(WritePrescriptionActivity.this, "处方已经保存",
						Toast.LENGTH_SHORT).show();
				Intent resultIntent = new Intent();
				// On success the caller gets result code 2 with the same fields that were sent.
				resultIntent.putExtra("type", type);
				resultIntent.putExtra("taketime", takeTime);
				resultIntent.putExtra("propose", propose);
				resultIntent.putExtra("takemethod", takeMethod);
				resultIntent.putExtra("takedate", takeDate);
				resultIntent.putExtra("takedose", takeDose);
				resultIntent.putExtra("takenum", takeNum);
				resultIntent.putExtra("taketotal", takeTotal);
				resultIntent.putExtra("diagWE", diagnosisWE);
				resultIntent.putExtra("diagCN", diagnosisCN);
				resultIntent.putExtra("tongue", tongue);
				Map presultDrugs = new HashMap();
				for (int i = 0; i < itemsArray.length(); i++) {
					JSONObject item = (JSONObject) itemsArray.get(i);
					DrugEntry entry = new DrugEntry();
					entry.setName(item.getString("drug"));
					entry.setAmount(item.getString("amount"));
					entry.setSpec(item.getString("spec"));
					entry.setDosage(item.getString("dosage"));
					presultDrugs.put(i + 1, entry);
				}
				setResult(2, resultIntent);
				finish();
			} else {
				// A refusal without a "data" object carries only its message.
				JSONObject data = response.optJSONObject("data");
				if (data == null) {
					String errorStr = response.getString("message");
					Toast.makeText(WritePrescriptionActivity.this, errorStr,
							Toast.LENGTH_LONG).show();
					return;
				} else {
					// Each error's "num" is the 0-based row from the sent "num", shown 1-based;
					// every row recorded in msgTypes gets the one shared type, and firstDrugNum is
					// the first row listed.
					JSONArray errorList = data.getJSONArray("msg");
					String errorType = data.getString("type");
					StringBuffer errorsStr = new StringBuffer();
					int firstDrugNum = -1;
					for (int i = 0; i < errorList.length(); i++) {
						JSONObject error = (JSONObject) errorList.get(i);
						String itemNum = error.getString("num");
						String errorStr = error.getString("content");
						errorsStr.append("第" + (Integer.parseInt(itemNum) + 1)
								+ "份药，");
						errorsStr.append(errorStr + "\n");
						msgTypes.put(itemNum, errorType);
						if (firstDrugNum < 0) {
							firstDrugNum = Integer.parseInt(itemNum);
						}
					}
					int action = -1;
					// type 5 may be force-submitted, types 1-4 must be fixed
					switch (errorType) {
					case "1":
						action = 2;
						break;
					case "2":
						action = 2;
						break;
					case "3":
						action = 2;
						break;
					case "4":
						action = 2;
						break;
					case "5":
						errorsStr.append("点击确定强行提交药方，点击取消修改药方");
						action = 1;
						break;
					default:
						action = -1;
						break;
					}
					// Semicolons become line breaks, and only the title span is red: a message
					// "a;b" becomes "a\nb", coloured over indexes 0 to 3.
					String title = response.getString("message").replaceAll(";",
							"\n");
					SpannableString contentStr = new SpannableString(title
							+ "\n" + errorsStr.toString());
					contentStr.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.text_red)), 0, title.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					showWarningDialog("注意！", contentStr, action, firstDrugNum);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early return after the toast, so the save dialog
			// always closes.
			dismissProgressDialog();
		}
	}
}
