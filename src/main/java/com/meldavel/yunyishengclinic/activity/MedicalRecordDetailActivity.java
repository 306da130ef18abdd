/*
 * Shows one clinic medical record and the actions a doctor can take on it. On each resume it sends
 * two Volley GET requests for the record, one for its detail and one for its prescription. When
 * the detail response is passed to renderRecord, the patient header is filled and the content
 * layout is rebuilt as a fixed sequence of sections. The record's status then decides which action
 * buttons are visible. Prescription data goes through parsePrescriptionData into string fields and
 * a map keyed by position. Intent extras set the launch context: from_medical_record hides the
 * home button and turns off status-driven button choice, and needCopy allows the copy-prescription
 * dialog. Button clicks and network results are handled by separate listener and callback classes,
 * each built with this activity.
 */
package com.meldavel.yunyishengclinic.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.adapter.ImageGridAdapter;
import com.meldavel.yunyishengclinic.model.DrugEntry;
import com.meldavel.yunyishengclinic.model.PrescriptionItem;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.JsonUtils;
import com.meldavel.yunyishengclinic.utils.ListViewForScrollView;
import com.meldavel.yunyishengclinic.widget.CompMrAudio;
import com.meldavel.yunyishengclinic.widget.CompPrescription;
import com.meldavel.yunyishengclinic.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state shared between the view setup, the two response parsers and the click handlers.
 * Most String fields start as "" so they can be shown before any response arrives.
 */
public class MedicalRecordDetailActivity extends BaseActivity {

    private TextView copyView;
    private LinearLayout contentLayout;
    private Button feedbackButton;
    private Button tonguesButton;
    private Button mhButton;
    /**
     * Read from the intent in initViews and reused as the id query parameter by both loaders, in
     * onResume and on result code 2.
     */
    String recordId;
    /**
     * Set from the detail response's user.id. While it is non-empty and the screen is not opened
     * from a medical record, renderRecord forces the history and tongue buttons visible.
     */
    String userId;

    boolean initialized = true;

    /**
     * Overwritten in initViews by the "newRecordId" extra, so it is null when the extra is absent.
     */
    String newRecordId = "";
    /**
     * Read from the intent. It gates both the visibility of the copy view and whether copyPres
     * opens the confirmation dialog.
     */
    boolean needCopy = false;
    boolean pending = false;
    /**
     * True when launched with from_medical_record. In that mode renderRecord skips
     * updateButtonsForStatus and hides the home button.
     */
    private boolean fromMedicalRecord = false;
    private String patientId = "";

    /**
     * These four hold the prescription's items JSON text, type code, advice and take time. They
     * are stored by renderRecord only when status is at least 3 and a prescription is present.
     */
    String items = "";
    String typeCode = "";
    String proposeText = "";
    String takeTimeText = "";
    String diagnosisTcm = "";
    String diagnosisWestern = "";

    /**
     * Filled by parsePrescriptionData from the prescription endpoint's data object, as the raw
     * strings the server sends.
     */
    String type = "", takeTime = "", propose = "", takeMethod = "", takeDate = "", takeDose = "", takeNum = "", takeTotal = "";

    /**
     * Written by both renderRecord and parsePrescriptionData. Whichever response is processed last
     * determines its value.
     */
    String tongue = "";
    private String pulse = "";

    private LinearLayout prescriptionContainer;

    private ImageView headerView;
    private TextView nameView;
    private TextView genderView;
    private TextView ageView;
    private TextView prescriptionTypeView;
    private TextView prescriptionView;


    private TextView diagnosisTcmView;


    private TextView diagnosisWesternView;


    private String prescriptionTypeText = "";
    private String prescriptionText = "";
    private String prescriptionTimeText = "";
    private String prescriptionDetailText = "";

    private String itemsJson;

    private Button makePrescriptionButton;
    private Button updatePrescriptionButton;
    private Button additionalInfoButton;

    /**
     * Parsed from the detail response. It stays 0 until the first successful load.
     */
    int status = 0;
    private Button homeButton;

    /**
     * Raw map from Integer position (0, 1, 2, ...) in the prescription's itemList to a DrugEntry.
     * It is created in onCreate before any request is sent.
     */
    private Map prescriptionItemMap;

    /**
     * Chooses button visibility from the record status, checking the branches in order. Status 2
     * offers make-prescription, status 3 offers update-prescription, and 4 or 5 offers neither. 6
     * and above shows feedback and hides the history and tongue buttons. Any status below 2 leaves
     * every button as it was.
     */
    void updateButtonsForStatus(int status) {
        if (status == 2) {
            additionalInfoButton.setVisibility(View.VISIBLE);
            makePrescriptionButton.setVisibility(View.VISIBLE);
            mhButton.setVisibility(View.VISIBLE);
            tonguesButton.setVisibility(View.VISIBLE);
            updatePrescriptionButton.setVisibility(View.GONE);
            feedbackButton.setVisibility(View.GONE);
        } else if (status == 3) {
            updatePrescriptionButton.setVisibility(View.VISIBLE);
            additionalInfoButton.setVisibility(View.VISIBLE);
            makePrescriptionButton.setVisibility(View.GONE);
            feedbackButton.setVisibility(View.GONE);
            mhButton.setVisibility(View.VISIBLE);
            tonguesButton.setVisibility(View.VISIBLE);
        } else if (status >= 4 && status <= 5) {
            updatePrescriptionButton.setVisibility(View.GONE);
            additionalInfoButton.setVisibility(View.VISIBLE);
            makePrescriptionButton.setVisibility(View.GONE);
            feedbackButton.setVisibility(View.GONE);
            mhButton.setVisibility(View.VISIBLE);
            tonguesButton.setVisibility(View.VISIBLE);
        } else if (status >= 6) {
            feedbackButton.setVisibility(View.VISIBLE);
            additionalInfoButton.setVisibility(View.VISIBLE);
            makePrescriptionButton.setVisibility(View.GONE);
            updatePrescriptionButton.setVisibility(View.GONE);
            mhButton.setVisibility(View.GONE);
            tonguesButton.setVisibility(View.GONE);
        }else if(status == 7){
            additionalInfoButton.setVisibility(View.GONE);
            makePrescriptionButton.setVisibility(View.GONE);
            updatePrescriptionButton.setVisibility(View.GONE);
            feedbackButton.setVisibility(View.VISIBLE);
            mhButton.setVisibility(View.VISIBLE);
            tonguesButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the launch extras and shows the patient header from them right away, before the
     * network detail arrives and replaces it. It then looks up the buttons and attaches their
     * click listeners. It must run after setContentView and before any response handler, since
     * those dereference the button fields set here.
     */
    private void initViews() {
        Intent intent = getIntent();
        newRecordId = intent.getStringExtra("newRecordId");
        recordId = intent.getStringExtra("recordId");
        fromMedicalRecord = intent.getBooleanExtra("from_medical_record", false);
        patientId = intent.getStringExtra("patientId");
        needCopy = intent.getBooleanExtra("needCopy", false);

        copyView = (TextView) findViewById(R.id.tv_mrd_copy);


        homeButton = (Button) findViewById(R.id.bt_mrd_home);

        headerView = (ImageView) findViewById(R.id.iv_header);
        nameView = (TextView) findViewById(R.id.tvname);
        genderView = (TextView) findViewById(R.id.tvgender);
        ageView = (TextView) findViewById(R.id.tvage);

        nameView.setText(intent.getStringExtra("user_name"));
        ageView.setText(intent.getStringExtra("user_age"));

        String gender = intent.getStringExtra("user_gender");
        // A null gender shows as empty, "F" in any case shows 女, and every other value shows 男.
        genderView.setText(gender == null ? "" : (gender.equalsIgnoreCase("F") ? "女"
                : "男"));


        String avatar = intent.getStringExtra("user_avatar");
        // The image is only requested for a non-empty URL. Otherwise the layout's default header
        // image stays.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.getInstance().displayImage(avatar, headerView);
        }


        additionalInfoButton = (Button) findViewById(R.id.btAdditionalInfo);
        additionalInfoButton.setOnClickListener(new DoctorsDialogClickListener(this));

        mhButton = (Button) findViewById(R.id.btMH);
        mhButton.setOnClickListener(new MedicalRecordsClickListener(this));

        makePrescriptionButton = (Button) findViewById(R.id.btMakePrescription);
        makePrescriptionButton.setOnClickListener(new PrescriptionClickListener(this));

        updatePrescriptionButton = (Button) findViewById(R.id.btUpdatePresp);
        updatePrescriptionButton.setOnClickListener(new PrescriptionEditClickListener(this));

        feedbackButton = (Button) findViewById(R.id.bt_feedback);
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));

        tonguesButton = (Button) findViewById(R.id.bt_tongues);
        tonguesButton.setOnClickListener(new TonguesClickListener(this));

        contentLayout = (LinearLayout) findViewById(R.id.ll_templet);

        // The copy view becomes visible only when both flags are true. renderRecord repeats this
        // decision after loading.
        if (fromMedicalRecord) {
            if (needCopy) {
                copyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载病历详情
     */
    void renderRecord(JSONObject response) {
        try {
            if (ResponseChecker.isSuccess(response)) {
                JSONObject data = response.getJSONObject("data");
                JSONObject user = data.getJSONObject("user");
                // A non-numeric status throws NumberFormatException. The JSONException catch at
                // the end does not handle it.
                status = Integer.parseInt(data.getString("status"));
                // For status 6 or above, the history and tongue buttons that
                // updateButtonsForStatus hides are shown again a few lines below whenever the user
                // id is non-empty.
                if (!fromMedicalRecord) {
                    updateButtonsForStatus(status);
                }
                nameView.setText(JsonUtils.optString("name", user));
                userId = JsonUtils.optString("id", user);
                if (!TextUtils.isEmpty(userId) && !fromMedicalRecord) {
                    mhButton.setVisibility(View.VISIBLE);
                    tonguesButton.setVisibility(View.VISIBLE);
                }
                if (fromMedicalRecord) {
                    homeButton.setVisibility(View.GONE);
                    if (needCopy && fromMedicalRecord) {
                        copyView.setVisibility(View.VISIBLE);
                    } else {
                        copyView.setVisibility(View.GONE);
                    }

                }
                ageView.setText(JsonUtils.optString("age", user));
                // getString throws when gender is missing. Control then jumps to the catch, and no
                // content sections are built.
                genderView.setText(user.getString("gender").equalsIgnoreCase("F") ? "女" : "男");
                String avatar = JsonUtils.optString("avatar", user);
                if (!TextUtils.isEmpty(avatar)) {
                    ImageLoader.getInstance().displayImage(avatar, headerView);
                }

                // Clears the previous sections so that repeated loads (every onResume and result
                // code 2) do not stack duplicates. Sections are appended in this order: complaint
                // and photos, constitution chart, audio, template rows, tongue, pulse, the two
                // diagnoses, other treatment, formula name, therapy, acupuncture, and finally the
                // prescription.
                contentLayout.removeAllViews();
                // One LayoutParams instance with a 10-pixel bottom margin is shared by every
                // section added below.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 10);
                //描述和图集
                View descpics = View.inflate(this, R.layout.item_domr_desc_pics, null);
                String desc = data.getString("complaint");
                TextView tv_desc_content = (TextView) descpics.findViewById(R.id.tv_desc_content);
                tv_desc_content.setText(desc);
                String pics = data.getString("reports");
                // org.json's getString turns a JSON null into the text "null". Each optional field
                // is therefore checked for that text as well as for empty.
                if (pics != null && !pics.equals("null") && !TextUtils.isEmpty(pics)) {
                    NoScrollGridView nsgv_pics = (NoScrollGridView) descpics.findViewById(R.id.nsgv_pics);
                    // The reports field is a string holding a JSON array of objects. Only each
                    // object's addr is used as an image URL.
                    JSONArray picsarr = new JSONArray(pics);
                    int count = picsarr.length();
                    List<String> realPicUrls = new ArrayList<String>();
                    for (int i = 0; i < count; i++) {
                        JSONObject pic = (JSONObject) picsarr.get(i);
                        String picsname = pic.getString("name");
                        String picsaddr = pic.getString("addr");
                        realPicUrls.add(picsaddr);
                    }
                    // The same URL array goes to the adapter and to the click listener, so a
                    // tapped grid position indexes the matching URL.
                    String[] picUrls = realPicUrls.toArray(new String[realPicUrls.size()]);
                    ImageGridAdapter adapter = new ImageGridAdapter(picUrls, this);
                    nsgv_pics.setAdapter(adapter);
                    nsgv_pics.setOnItemClickListener(new ItemSelectListener(this, picUrls));
                }
                descpics.setLayoutParams(params);
                contentLayout.addView(descpics);

                //体质
                String tcm = data.getString("tcm");
                // The tcm value is itself JSON text: an object with primary and an items string
                // that holds another JSON array.
                if (tcm != null && !tcm.equals("null") && !TextUtils.isEmpty(tcm)) {
                    View physique = View.inflate(this, R.layout.item_domr_physique, null);
                    ColumnChartView chart = (ColumnChartView) physique.findViewById(R.id.ccv_chart);
                    JSONObject tcmobj = new JSONObject(tcm);
                    String primary = tcmobj.getString("primary");
                    JSONArray itemsarr = new JSONArray(tcmobj.getString("items"));
                    int count = itemsarr.length();
                    List<AxisValue> axisValues = new ArrayList<AxisValue>();
                    List<Column> columns = new ArrayList<Column>();
                    // Builds one single-bar column per item, with the axis label at the same index
                    // i so labels line up with bars. A score of 45, for example, makes a bar of
                    // height 45 colored by getPhysiqueColor's third band.
                    for (int i = 0; i < count; i++) {
                        JSONObject tcmitem = (JSONObject) itemsarr.get(i);
                        double scroe = tcmitem.getDouble("scroe");
                        String groupname = tcmitem.getString("groupname");
                        List<SubcolumnValue> vals = new ArrayList<SubcolumnValue>();
                        vals.add(new SubcolumnValue((float) scroe, getPhysiqueColor(scroe)));
                        axisValues.add(new AxisValue(i).setLabel(groupname));
                        columns.add(new Column(vals).setHasLabels(true));
                    }
                    ColumnChartData ccd = new ColumnChartData(columns);
                    Axis xb = new Axis(axisValues).setHasLines(false).setTextColor(Color.parseColor("#a4a4a4"));

                    ccd.setAxisXBottom(xb);

                    chart.setColumnChartData(ccd);
                    // Selection, clicks and zoom are turned off, which makes the chart
                    // display-only.
                    chart.setValueSelectionEnabled(false);
                    chart.setClickable(false);
                    chart.setZoomEnabled(false);
                    TextView tv_tcm_primary = (TextView) physique.findViewById(R.id.tv_tcm_primary);
                    tv_tcm_primary.setText(primary);
                    tv_tcm_primary.setTextColor(getResources().getColor(R.color.text_physique_red));
                    physique.setLayoutParams(params);
                    contentLayout.addView(physique);
                }

                //音频
                String audio = data.getString("audio");
                if (audio != null && !audio.equals("null") && !TextUtils.isEmpty(audio)) {
                    View audiolayout = View.inflate(this, R.layout.item_domr_audio, null);
                    CompMrAudio cma_audiorecorder = (CompMrAudio) audiolayout.findViewById(R.id.cma_audiorecorder);
                    cma_audiorecorder.setAudio_file(audio);
                    audiolayout.setLayoutParams(params);
                    contentLayout.addView(audiolayout);
                }

                //模板
                String template = data.getString("template");
                // Each template entry adds a title/content row, and entries whose content is empty
                // are skipped.
                if (template != null && !template.equals("null") && !TextUtils.isEmpty(template)) {
                    JSONArray templatearr = new JSONArray(template);
                    int count = templatearr.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject temps = (JSONObject) templatearr.get(i);
                        String key = temps.getString("title");
                        String val = temps.getString("content");
                        if (!TextUtils.isEmpty(val)) {
                            // Replaces the two escaped sequences, a backslash followed by r and a
                            // backslash followed by n, with a real line break before display.
                            View templet = createTemplateItem(key, val.replace("\\r\\n", "\n"));
                            templet.setLayoutParams(params);
                            contentLayout.addView(templet);
                        }
                    }
                }


                //舌象
                tongue = data.getString("tongue");
                // A JSON null becomes "", so the tongue row is always added, with empty content if
                // needed. The same is true of the pulse and diagnosis rows below.
                if (tongue == null || "null".equals(tongue)) {
                    tongue = "";
                }
                View tongueLayout = createTemplateItem("舌象:", tongue);
                tongueLayout.setLayoutParams(params);
                contentLayout.addView(tongueLayout);

                //脉象
                pulse = data.getString("pulse");
                if (pulse == null || "null".equals(pulse)) {
                    pulse = "";
                }
                View pulseLayout = createTemplateItem("脉象:", pulse);
                pulseLayout.setLayoutParams(params);
                contentLayout.addView(pulseLayout);

                //辩证
                diagnosisTcm = data.getString("DiagCN");
                if (diagnosisTcm == null || "null".equals(diagnosisTcm)) {
                    diagnosisTcm = "";
                }
                View biaoZhengView = createTemplateItem("辨证(中医诊断病名,证型):", diagnosisTcm);
                // Keeps the row's content TextView so the diagnosis text can be changed after
                // rendering without rebuilding the list.
                diagnosisTcmView = (TextView) biaoZhengView.findViewById(R.id.tv_temp_content);
                biaoZhengView.setLayoutParams(params);
                contentLayout.addView(biaoZhengView);

                //辩病
                diagnosisWestern = data.getString("DiagWE");
                if (diagnosisWestern == null || "null".equals(diagnosisWestern)) {
                    diagnosisWestern = "";
                }
                View bianbingView = createTemplateItem("辨病(西医诊断):", diagnosisWestern);
                diagnosisWesternView = (TextView) bianbingView.findViewById(R.id.tv_temp_content);
                bianbingView.setLayoutParams(params);
                contentLayout.addView(bianbingView);

                //其他治疗
                View qiTaZhiLiaoView = createTemplateItem("其他治疗:", JsonUtils.optString("OTT", data));
                qiTaZhiLiaoView.setLayoutParams(params);
                contentLayout.addView(qiTaZhiLiaoView);
                //方名
                View fangming = createTemplateItem("方名:", JsonUtils.optString("PPN", data));
                fangming.setLayoutParams(params);
                contentLayout.addView(fangming);

                //治法
                View zhifaView = createTemplateItem("治法:", JsonUtils.optString("Therapy", data));
                zhifaView.setLayoutParams(params);
                contentLayout.addView(zhifaView);

                //针灸
                View zhenjiuView = createTemplateItem("针灸:", JsonUtils.optString("Acupuncture", data));
                zhenjiuView.setLayoutParams(params);
                contentLayout.addView(zhenjiuView);


                // The prescription section is built only for status 3 and above.
                if (status >= 3) {
                    String prescription = data.getString("prescription");
                    if (prescription == null || prescription.equals("null") || TextUtils.isEmpty(prescription)) {
                        // Returning here keeps all the sections already added and simply omits the
                        // prescription.
                        return;
                    }
                    //处方
                    View prescriptionLayout = View.inflate(this, R.layout.item_domr_myprescription, null);
                    List<PrescriptionItem> drugList = new ArrayList<PrescriptionItem>();
                    ListViewForScrollView lv_myprescription = (ListViewForScrollView) prescriptionLayout.findViewById(R.id.lv_myprescription);
                    TextView tv_pres_write_time = (TextView) prescriptionLayout.findViewById(R.id.tv_pres_write_time);
                    TextView tv_pre_type = (TextView) prescriptionLayout.findViewById(R.id.tv_pre_type);
                    TextView tv_pre_takemethod = (TextView) prescriptionLayout.findViewById(R.id.tv_pre_takemethod);
                    TextView tv_pre_taketime = (TextView) prescriptionLayout.findViewById(R.id.tv_pre_taketime);
                    TextView tv_pre_takedate = (TextView) prescriptionLayout.findViewById(R.id.tv_pre_takedate);
                    TextView tv_pre_propose = (TextView) prescriptionLayout.findViewById(R.id.tv_pre_propose);

                    // The prescription is read twice. It is read here as a JSON object for its
                    // itemList, and again below by re-parsing its string form for the scalar
                    // fields. Both reads require it to be an object, or a JSONException ends
                    // rendering.
                    JSONObject prescriptionObj = data.getJSONObject("prescription");
                    JSONArray drugarr = prescriptionObj.getJSONArray("itemList");
                    int druglength = drugarr.length();
                    for (int i = 0; i < druglength; i++) {
                        JSONObject drugObj = (JSONObject) drugarr.get(i);
                        PrescriptionItem drug = new PrescriptionItem();
                        drug.setDrug(JsonUtils.optString("drug", drugObj));
                        drug.setAmount(JsonUtils.optString("amount", drugObj));
                        drug.setDosage(JsonUtils.optString("dosage", drugObj));
                        drug.setSpec(JsonUtils.optString("spec", drugObj));
                        drugList.add(drug);
                    }
                    // Each PrescriptionItem keeps drug, amount, dosage and spec in itemList order
                    // for the list adapter.
                    PrescriptionAdapter adapter = new PrescriptionAdapter(this, drugList);
                    lv_myprescription.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    JSONObject prescriptionDataObj = new JSONObject(prescription);
                    String itemList = prescriptionDataObj.getString("items");
                    String prescriptionType = prescriptionDataObj.getString("type");
                    String pro = prescriptionDataObj.getString("propose");
                    String prestaketime = prescriptionDataObj.getString("taketime");
                    String prestime = prescriptionDataObj.getString("prestime");
                    String takemethod = prescriptionDataObj.getString("takemethod");
                    String takedate = prescriptionDataObj.getString("takedate");
                    String takedose = prescriptionDataObj.getString("takedose");
                    String takenum = prescriptionDataObj.getString("takenum");
                    String taketotal = prescriptionDataObj.getString("taketotal");

                    items = itemList;
                    typeCode = prescriptionType;
                    proposeText = pro;
                    takeTimeText = prestaketime;
                    StringBuffer prescriptionInfo = new StringBuffer();
                    tv_pres_write_time.setText(prestime);
                    // Type codes map as 1 → 草药, 2 → 成药, 3 → 西药. Any other code shows as empty.
                    if ("1".equals(prescriptionType)) {
                        tv_pre_type.setText("草药");
                    } else if ("2".equals(prescriptionType)) {
                        tv_pre_type.setText("成药");
                    } else if ("3".equals(prescriptionType)) {
                        tv_pre_type.setText("西药");
                    } else {
                        tv_pre_type.setText("");
                    }
                    tv_pre_takemethod.setText(takemethod);
                    tv_pre_taketime.setText(prestaketime);
                    // Builds the dosage line from four raw strings. For example, takedate 7,
                    // takedose 1, takenum 2 and taketotal 7 give "7天1剂  分2次服  共7剂".
                    tv_pre_takedate.setText(takedate + "天" + takedose + "剂" + "  " + "分" + takenum + "次服" + "  " + "共" + taketotal + "剂");
                    tv_pre_propose.setText(pro);
                    // Added last and without the shared margin params.
                    contentLayout.addView(prescriptionLayout);
                }

            }

        } catch (JSONException e) {
            // A parse error only prints the stack trace. Every section added before the failing
            // field stays on screen.
            e.printStackTrace();
        }
    }

    /**
     * Adds a CompPrescription row built from the prescription's items, type, take time and advice
     * to prescriptionContainer. Unlike renderRecord, any type other than "1" or "2" maps to 西药
     * here, so an unknown or empty code shows 西药.
     */
    private void addPrescriptionView(JSONObject prescriptionData) {
        itemsJson = JsonUtils.optString("items", prescriptionData);
        String prescriptionType = JsonUtils.optString("type", prescriptionData);
        String prescriptionTypeText = prescriptionType.equalsIgnoreCase("1") ? "草药"
                : prescriptionType.equalsIgnoreCase("2") ? "成药" : "西药";
        String takeTime = JsonUtils.optString("taketime", prescriptionData);
        String propose = JsonUtils.optString("propose", prescriptionData);

        CompPrescription tr = new CompPrescription(this);
        tr.setType(prescriptionTypeText);
        tr.setPrescription(itemsJson);
        tr.setTaketime(takeTime);
        tr.setPropose(propose);
        prescriptionContainer.addView(tr);
    }

    /**
     * Splits a constitution score into four bands: below 30, 30 to below 40, 40 to below 60, and
     * 60 or more. Each band gets its own fixed color. For example, 39.9 falls in the second band
     * and 60 in the last.
     */
    protected int getPhysiqueColor(double val) {
        if (val < 30)
            return Color.parseColor("#19c020");
        if (val < 40)
            return Color.parseColor("#edd934");
        if (val < 60)
            return Color.parseColor("#ff9b2f");
        return Color.parseColor("#fe0000");
    }

    /**
     * Asks for confirmation before copying the prescription. The confirm action is handled by
     * CopyPrescriptionListener, and the cancel button gets EmptyDialogListener.
     */
    public void showCopyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要抄方吗?");
        builder.setPositiveButton("确定",
                new CopyPrescriptionListener(this));
        builder.setNegativeButton("取消",
                new EmptyDialogListener(this));
        builder.create().show();
    }

    /**
     * Opens the full-screen image pager at the tapped index. It passes the whole URL array so the
     * user can page through every photo.
     */
    protected void openImagePager(Context cxt, int idx, String[] imgUrls) {
        Intent intent = new Intent(cxt,
                ImagePagerActivity.class);
        intent.putExtra("image_urls", imgUrls);
        intent.putExtra("image_index", idx);
        cxt.startActivity(intent);
    }

    /**
     * 从服务器端加载数据
     */
    public void loadRecordDetail(String recordId) {

        JsonObjectRequest request = new JsonObjectRequest(
                ApiUrls.clinicRequireDetailChangeAltUrl + "?token="
                        + getSavedToken() + "&id=" + recordId, null,
                new MedicalRecordDetailCallback(this),
                new MedicalRecordErrorListener(this));

        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
                request);

    }

    /**
     * The token in the request URL comes from getSavedToken(), as in loadRecordDetail. Errors go
     * to MedicalRecordNoopErrorListener.
     */
    public void loadPrescription(String token, String recordId) {

        String url = ApiUrls.getPresDataUrl + "?token="
                + getSavedToken() + "&id=" + recordId;
        JsonObjectRequest request = new JsonObjectRequest(
                url,
                null,
                new MedicalRecordPrescriptionCallback(this),
                new MedicalRecordNoopErrorListener(this));

        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
                request);

    }

    /**
     * Stores the prescription's scalar fields and drug entries when the response succeeds and its
     * data is non-empty and not the text "null". A failed response shows the server's message as a
     * toast.
     */
    public void parsePrescriptionData(JSONObject response) {
        try {
            if (ResponseChecker.isSuccess(response)) {
                String dataText = JsonUtils.optString("data", response);
                if (dataText != null && !"null".equals(dataText) && !TextUtils.isEmpty(dataText)) {
                    JSONObject data = response.getJSONObject("data");
                    if (data != null) {
                        // getString throws when any of these keys is missing. The catch then
                        // leaves the fields assigned before the missing key holding their new
                        // values.
                        type = data.getString("type");
                        takeTime = data.getString("taketime");
                        propose = data.getString("propose");
                        takeMethod = data.getString("takemethod");
                        takeDate = data.getString("takedate");
                        takeDose = data.getString("takedose");
                        takeNum = data.getString("takenum");
                        takeTotal = data.getString("taketotal");
                        tongue = data.getString("tongue");
                        JSONArray drugarr = data.getJSONArray("itemList");
                        for (int i = 0; i < drugarr.length(); i++) {
                            JSONObject drugObj = drugarr.getJSONObject(i);
                            String drugName = drugObj.getString("drug");
                            String amount = drugObj.getString("amount");
                            String dosage = drugObj.getString("dosage");
                            String spec = drugObj.getString("spec");
                            DrugEntry entry = new DrugEntry();
                            entry.setDrug(drugName);
                            entry.setAmount(amount);
                            entry.setSpec(spec);
                            entry.setDosage(dosage);
                            // Entries are keyed by their 0-based position. The map is not cleared
                            // here, so a later load overwrites the same positions.
                            prescriptionItemMap.put(i, entry);
                        }
                    } else {
                        makePrescriptionButton.setVisibility(View.VISIBLE);
                        additionalInfoButton.setVisibility(View.VISIBLE);
                        updatePrescriptionButton.setVisibility(View.GONE);
                        feedbackButton.setVisibility(View.GONE);
                        mhButton.setVisibility(View.VISIBLE);
                        tonguesButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code only, whatever request started the child screen. Codes other
        // than 1 and 2 are ignored.
        switch (resultCode) {
            case 1:
                // Code 1 updates the type and prescription text from the returned extras, using
                // the same 1/2/3 type mapping as renderRecord. Each view is updated only if it is
                // non-null.
                String prescriptionType = data.getStringExtra("type");
                if (prescriptionTypeView != null) {
                    if ("1".equals(prescriptionType)) {
                        prescriptionTypeView.setText("草药");
                    } else if ("2".equals(prescriptionType)) {
                        prescriptionTypeView.setText("成药");
                    } else if ("3".equals(prescriptionType)) {
                        prescriptionTypeView.setText("西药");
                    } else {
                        prescriptionTypeView.setText("");
                    }
                }
                if (prescriptionView != null) {
                    prescriptionView.setText(data.getStringExtra("prescription")
                            + "\n医嘱:" + data.getStringExtra("propose") + "\n服用时间:" + data.getStringExtra("taketime"));

                }
                break;
            // Code 2 reloads both the record detail and the prescription, just as onResume does.
            case 2:
                loadRecordDetail(recordId);
                loadPrescription(getSavedToken(), recordId);
                break;
        }
    }

    @Override
    public void rightClick(View view) {

        Intent intent = new Intent(MedicalRecordDetailActivity.this,
                NewMainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Inflates one title/content row and returns it detached. Callers set its layout params and
     * add it to the content layout.
     */
    public View createTemplateItem(String title, String content) {
        View item = View.inflate(this, R.layout.item_domr_templets, null);
        TextView title_ = (TextView) item.findViewById(R.id.tv_temp_title);
        TextView content_ = (TextView) item.findViewById(R.id.tv_temp_content);
        title_.setText(title);
        content_.setText(content);
        return item;
    }

    /**
     * Does nothing unless the needCopy extra was true at launch.
     */
    public void copyPres(View view) {
        if (needCopy) {
            showCopyDialog();
        }
    }

    /**
     * 关闭此窗口
     */
    @Override
    public void leftClick(View view) {
        finish();
    }

    /**
     * The map is created before initViews and the handler is set after it. The requests themselves
     * start in onResume, so the views and map exist before any response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medical_record_detail);
        prescriptionItemMap = new HashMap();
        initViews();
        setHandler(new MedicalRecordHandler(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRecordDetail(recordId);
        loadPrescription(getSavedToken(), recordId);

    }
}
