/*
 * Lets a doctor edit and save a suggested prescription for the record whose id comes in the
 * intent, with the form prefilled from the intent's send* extras. The right title click turns the
 * checked radio button into a type code (1 herbal, 2 made, 3 western by default) and POSTs the
 * form with the saved token. On success, handleSaveResponse returns the form to the caller with
 * result code 1 and finishes. Left click and Back share one exit path that may ask for
 * confirmation first.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.JsonPostRequest;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MakePrescriptionActivity extends BaseActivity {

	String recordId;
	String prescription;
	private RadioGroup typeGroup;
	private RadioButton herbalRadio;
	private RadioButton madeRadio;
	private RadioButton westernRadio;
	private EditText proposeEdit;
	private EditText taketimeEdit;
	private EditText prescriptionEdit;
	/**
	 * leftClick asks for confirmation only while this list is non-empty and saved is false.
	 */
	List<Object> items = new ArrayList<Object>();
	private boolean saved = false;
	private String sendPrescription = "";
	private String sendType = "";
	private String sendPropose = "";
	private String sendTaketime = "";
	@SuppressWarnings("unused")
	private String draftPrescription = "";
	@SuppressWarnings("unused")
	private String draftType = "";
	@SuppressWarnings("unused")
	private String draftPropose = "";
	@SuppressWarnings("unused")
	private String draftTaketime = "";

	private String getPrescriptionText() {
		return prescriptionEdit.getText().toString();
	}

	/**
	 * Empty drug text shows a toast and sends nothing, so no progress dialog is opened. Otherwise
	 * the dialog stays up until handleSaveResponse dismisses it in its finally block.
	 */
	private void savePrescription(String token, String recordId,
			String propose, String drugs, String recipeType, String taketime) {
		if (!TextUtils.isEmpty(drugs)) {
			showProgressDialog("正在保存...");
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			params.put("id", recordId);
			params.put("items", drugs);
			params.put("propose", propose);
			params.put("taketime", taketime);
			params.put("type", recipeType);

			JsonPostRequest makePrescriptionRequest = new JsonPostRequest(
					ApiUrls.postPrescriptionUrl,
					new MakePrescriptionCallback(this),
					new MakePrescriptionErrorListener(this), params);
			RequestManager.getInstance(getApplicationContext())
					.addToRequestQueue(makePrescriptionRequest);
		} else {
			Toast.makeText(MakePrescriptionActivity.this, "没有可保存的处方信息",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The type is read again from the radio group when the reply arrives, so the returned extras
	 * match the form as it is at that moment.
	 */
	void handleSaveResponse(JSONObject content) {
		try {
			if (ResponseChecker.isSuccess(content)) {
				Toast.makeText(MakePrescriptionActivity.this, "建议处方已经保存",
						Toast.LENGTH_SHORT).show();

				// Herbal maps to "1" and made to "2"; western, or no selection (id -1), gives "3".
				String recipetype = "3";// 默认西药
				int rg = typeGroup.getCheckedRadioButtonId();
				if (rg == R.id.rb_herbal) {
					recipetype = "1";
				} else if (rg == R.id.rb_made) {
					recipetype = "2";
				}

				Intent data = new Intent();
				data.putExtra("prescription", getPrescriptionText());
				data.putExtra("type", recipetype);
				data.putExtra("taketime", taketimeEdit.getText().toString());
				data.putExtra("propose", proposeEdit.getText().toString());
				setResult(1, data);
				finish();

			} else {
				// On failure the server's "message" is shown. Any exception, including a missing
				// message, is only printed, and the finally block still closes the dialog.
				Toast.makeText(MakePrescriptionActivity.this,
						content.getString("message"), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dismissProgressDialog();
		}
	}

	@Override
	public void rightClick(View view) {
		String recipetype = "3";// 默认西药
		int rg = typeGroup.getCheckedRadioButtonId();
		if (rg == R.id.rb_herbal) {
			recipetype = "1";
		} else if (rg == R.id.rb_made) {
			recipetype = "2";
		}
		String token = getSavedToken();
		savePrescription(token, recordId, proposeEdit.getText()
				.toString(), getPrescriptionText(), recipetype, taketimeEdit
				.getText().toString());
	}

	@Override
	public void leftClick(View view) {
		if (items.size() > 0 && !saved) {
			// discardListener receives the "不保存" answer; any other choice leaves the screen open.
			showDialog(null, "处方尚未保存，请确认", "不保存", "取消", 0,
					discardListener);
		} else {
			finish();
		}
	}

	DialogInterface.OnClickListener discardListener = new MakePrescriptionCancelListener(
			this);

	@Override
	public void onBackPressed() {
		// Back goes through leftClick, so the same unsaved-changes prompt applies.
		leftClick(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_make_prescription);
		typeGroup = (RadioGroup) findViewById(R.id.radioGroup);
		herbalRadio = (RadioButton) findViewById(R.id.rb_herbal);
		madeRadio = (RadioButton) findViewById(R.id.rb_made);
		westernRadio = (RadioButton) findViewById(R.id.rb_western);
		proposeEdit = (EditText) findViewById(R.id.etPropose);
		taketimeEdit = (EditText) findViewById(R.id.etTaketime);
		prescriptionEdit = (EditText) findViewById(R.id.etPrescription);
		Intent intent = this.getIntent();
		recordId = intent.getStringExtra("recordId");
		prescriptionEdit.setText(prescription);
		sendPrescription = intent.getStringExtra("sendPrescription");
		sendType = intent.getStringExtra("sendType");
		sendPropose = intent.getStringExtra("sendPropose");
		sendTaketime = intent.getStringExtra("sendTaketime");
		// This replaces the text set a few lines above with the caller's sendPrescription.
		prescriptionEdit.setText(sendPrescription);
		// sendType uses the same codes as the save path. A missing or unknown value checks herbal,
		// e.g. a null sendType leaves "中药" selected.
		if ("1".equals(sendType)) {
			herbalRadio.setChecked(true);
		} else if ("2".equals(sendType)) {
			madeRadio.setChecked(true);
		} else if ("3".equals(sendType)) {
			westernRadio.setChecked(true);
		} else {
			// 没有选择默认为中药
			herbalRadio.setChecked(true);
		}
		proposeEdit.setText(sendPropose);
		taketimeEdit.setText(sendTaketime);
	}
}
