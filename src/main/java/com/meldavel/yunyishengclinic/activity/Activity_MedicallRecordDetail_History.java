/*
 * Shows one past medical record in read-only form. The patient's name, age, gender and avatar come
 * from the launching intent, and the rest is fetched by record id and drawn as a stack of views
 * appended to templateContainer. renderDetail adds, in order: the complaint with report images, an
 * optional constitution column chart, an optional audio player, free-form template sections,
 * tongue, pulse, the Chinese and Western diagnoses, four optional text fields, and an optional
 * prescription block. A JSONException stops the drawing partway, and any views already added stay
 * on screen. In copy mode a copy button is shown, copyPres asks for confirmation, and a child
 * result code of 2 is passed back as result 2.
 */
package com.meldavel.yunyishengclinic.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.adapter.ImageGridAdapter;
import com.meldavel.yunyishengclinic.model.PrescriptionItem;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.JsonUtils;
import com.meldavel.yunyishengclinic.utils.ListViewForScrollView;
import com.meldavel.yunyishengclinic.widget.CompMrAudio;
import com.meldavel.yunyishengclinic.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.view.ColumnChartView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 描    述：历史病例详情显示 
*/
public class Activity_MedicallRecordDetail_History extends com.meldavel.yunyishengclinic.activity.BaseActivity
{
    private TextView backButton;
    private TextView copyButton;
    private ImageView headerImage;

    private TextView nameView;
    private TextView ageView;
    private TextView genderView;

    private LinearLayout templateContainer;


    /** vars */
    String recordId;
    /**
     * Read from the "newRecordId" extra in onCreate.
     */
    String newRecordId =  "";
    /**
     * From the "needCopy" extra; it controls whether the copy button is shown, whether copyPres
     * opens the dialog, and whether result 2 is passed back.
     */
    private boolean needCopy = false;

    /**
     * diagnosisCN and diagnosisWE are set by renderDetail, which turns the text "null" into empty
     * text before showing them.
     */
    private String diagnosisCN = "";
    private String diagnosisWE = "";
    private String complaint = "";
    private String reports = "";
    private String tcm = "";
    private String audio = "";
    private String template = "";
    private String prescription = "";

    private String otherTreatment = "";
    private  String prescriptionName = "";

    private TextView syndromeView;
    private TextView diseaseView;

    /**
     * Set by renderDetail from the "tongue" and "pulse" keys, with the text "null" replaced by
     * empty text.
     */
    private String tongue = "";
    private String pulse = "";


    private Map valueMap = new HashMap();

    void renderDetail(JSONObject jsonObject)
    {
        try
        {
            // When the reply is not a success, nothing is added to templateContainer.
            if(ResponseChecker.isSuccess(jsonObject)) {

                JSONObject dataObj = jsonObject.getJSONObject("data");

                JSONObject userObj = dataObj.getJSONObject("user");

                // 处理主诉以及主诉图片的显示
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // One LayoutParams object is shared by every appended view, giving each the full
                // width and a 10-pixel bottom margin.
                lp.setMargins(0,0,0,10);

                View temView = View.inflate(this, R.layout.item_domr_desc_pics, null);
                // complaint is required; if it is missing, the JSONException is thrown before any
                // view is added.
                String content = dataObj.getString("complaint");

                TextView tv_desc_content = (TextView)temView.findViewById(R.id.tv_desc_content);
                tv_desc_content.setText(content);

                String imgs = dataObj.getString("reports");
                // reports is read as text and parsed again as a JSON array; "null", null or empty
                // text leaves the picture grid with no adapter.
                if(imgs != null && !imgs.equals("null") && !TextUtils.isEmpty(imgs))
                {
                    NoScrollGridView gridView = (NoScrollGridView) temView.findViewById(R.id.nsgv_pics);
                    JSONArray jsonArray = new JSONArray(imgs);
                    List<String> items = new ArrayList<String>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = (JSONObject) jsonArray.get(i);
                        String key = jobj.getString("name");
                        // Each entry must have both name and addr, but only the addr values go
                        // into the grid.
                        String val = jobj.getString("addr");

                        items.add(val);
                    }

                    String[] photoUrls = items.toArray(new String[items.size()]);

                    gridView.setAdapter(new ImageGridAdapter(photoUrls,this));

                    // The click listener gets the same URL array as the grid, so a clicked
                    // position indexes the matching picture.
                    gridView.setOnItemClickListener(new MedicalRecordDetailItemClickListener(this,photoUrls));
                }

                // The complaint view is added whether or not it has pictures.
                temView.setLayoutParams(lp);

                templateContainer.addView(temView);


                String tcm = dataObj.getString("tcm");
                if(tcm != null && !tcm.equals("null")
                        && !TextUtils.isEmpty(tcm))
                {
                    View physique_view = View.inflate(this, R.layout.item_domr_physique, null);

                    ColumnChartView chart_physique = (ColumnChartView)physique_view.findViewById(R.id.ccv_chart);

                    // tcm holds an object with a primary result and an items list; items is read
                    // as text and parsed again.
                    JSONObject obj = new JSONObject(tcm);  // 转成json

                    String primary = obj.getString("primary");

                    JSONArray itemsArray = new JSONArray(obj.getString("items"));

                    List<lecho.lib.hellocharts.model.AxisValue> axisXValues = new ArrayList<lecho.lib.hellocharts.model.AxisValue>();
                    List<lecho.lib.hellocharts.model.Column> mColumns = new ArrayList<lecho.lib.hellocharts.model.Column>();

                    for (int i = 0; i < itemsArray.length(); i++) {
                        JSONObject itemobj = (JSONObject) itemsArray.get(i);
                        // Each item becomes one column: its height and color come from scroe and
                        // its x-axis label from groupname at index i.
                        double scroe = itemobj.getDouble("scroe");

                        String groupname = itemobj.getString("groupname");

                        List<lecho.lib.hellocharts.model.SubcolumnValue> values = new ArrayList<lecho.lib.hellocharts.model.SubcolumnValue>();

                        // Each column has a single subcolumn whose color is picked by scoreColor
                        // from the same value.
                        values.add(new lecho.lib.hellocharts.model.SubcolumnValue((float)scroe,scoreColor(scroe)));

                        axisXValues.add(new lecho.lib.hellocharts.model.AxisValue(i).setLabel(groupname));

                        mColumns.add(new lecho.lib.hellocharts.model.Column(values).setHasLabels(true));
                    }

                    lecho.lib.hellocharts.model.ColumnChartData chartData = new lecho.lib.hellocharts.model.ColumnChartData(mColumns);
                    // The bottom axis carries only the group labels, in #a4a4a4 text with no grid
                    // lines.
                    chartData.setAxisXBottom(new lecho.lib.hellocharts.model.Axis(axisXValues).setHasLines(false).setTextColor(Color.parseColor("#a4a4a4")));

                    chart_physique.setColumnChartData(chartData);

                    // 关闭选中、点击和缩放
                    chart_physique.setValueSelectionEnabled(false);
                    // The chart is display-only; it neither selects values, responds to clicks nor
                    // zooms.
                    chart_physique.setClickable(false);
                    chart_physique.setZoomEnabled(false);


                    // 显示主要结果
                    TextView tv = (TextView)physique_view.findViewById(R.id.tv_tcm_primary);
                    // The primary constitution result is shown in the text_physique_red color.
                    tv.setText(primary);
                    tv.setTextColor(this.getResources().getColor(R.color.text_physique_red));

                    physique_view.setLayoutParams(lp);

                    templateContainer.addView(physique_view);
                }


                String audio = dataObj.getString("audio");
                if(audio != null && !audio.equals("null")
                        && !TextUtils.isEmpty(audio))
                {
                    View audio_view = View.inflate(this , R.layout.item_domr_audio, null);
                    CompMrAudio cma = (CompMrAudio)audio_view.findViewById(R.id.cma_audiorecorder);
                    // The audio value is handed to CompMrAudio as given; no player is added when
                    // it is null, "null" or empty.
                    cma.setAudio_file(audio);

                    audio_view.setLayoutParams(lp);
                    templateContainer.addView(audio_view);
                }

                // template is a JSON array of title and content pairs; each pair with non-empty
                // content becomes a section, and pairs with empty content are skipped.
                String template = dataObj.getString("template");
                if(template != null && !template.equals("null")
                        && !TextUtils.isEmpty(template))
                {
                    JSONArray jsonArray = new JSONArray(template);

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jobj = (JSONObject) jsonArray.get(i);

                        String title = jobj.getString("title");
                        String ctnt = jobj.getString("content");

                        if(!TextUtils.isEmpty(ctnt))
                        {
                            // This replaces the four-character text backslash, r, backslash, n
                            // with a real newline, so stored content such as a\r\nb shows as two
                            // lines.
                            ctnt = ctnt.replace("\\r\\n","\n");

                            View temTemp = createTempletView(title,ctnt);

                            temTemp.setLayoutParams(lp);

                            templateContainer.addView(temTemp);
                        }
                    }
                }

                // 舌象
                tongue = dataObj.getString("tongue");
                // Unlike the optional blocks above, the tongue section is always added, with empty
                // content when the value is the text "null".
                if(tongue == null || "null".equals(tongue))
                {
                    tongue = "";
                }

                View tongue_template = createTempletView("舌象:",tongue);
                tongue_template.setLayoutParams(lp);
                templateContainer.addView(tongue_template);

                // 脉象
                pulse = dataObj.getString("pulse");
                if(pulse == null || "null".equals(pulse))
                {
                    pulse = "";
                }

                View pulse_template = createTempletView("脉象:",pulse);
                pulse_template.setLayoutParams(lp);
                templateContainer.addView(pulse_template);

                diagnosisCN = dataObj.getString("DiagCN");
                if(diagnosisCN == null || "null".equals(diagnosisCN))
                {
                    diagnosisCN = "";
                }

                // 辨证[中医诊断病证名及证型]
                View ccnTemTemp = createTempletView("辨证(中医诊断病名,证型):",diagnosisCN);
                // syndromeView and diseaseView keep references to the content text views of the
                // two diagnosis sections once they are built.
                syndromeView = (TextView) ccnTemTemp.findViewById(R.id.tv_temp_content);
                ccnTemTemp.setLayoutParams(lp);
                templateContainer.addView(ccnTemTemp);

                // 辨病[西医诊断]
                diagnosisWE = dataObj.getString("DiagWE");
                if(diagnosisWE == null || "null".equals(diagnosisWE))
                {
                    diagnosisWE = "";
                }

                View bingTemTemp = createTempletView("辨病(西医诊断):",diagnosisWE);
                diseaseView = (TextView) bingTemTemp.findViewById(R.id.tv_temp_content);
                bingTemTemp.setLayoutParams(lp);
                templateContainer.addView(bingTemTemp);

                // These four fields use JsonUtils.optString, so a missing key does not stop the
                // drawing, and their sections are always added.
                View ott_template = createTempletView("其他治疗:",JsonUtils.optString("OTT",dataObj));
                ott_template.setLayoutParams(lp);
                templateContainer.addView(ott_template);

                View ppn_template = createTempletView("方名:",JsonUtils.optString("PPN",dataObj));
                ppn_template.setLayoutParams(lp);
                templateContainer.addView(ppn_template);

                View itp_template = createTempletView("治法:",JsonUtils.optString("Therapy",dataObj));
                itp_template.setLayoutParams(lp);
                templateContainer.addView(itp_template);

                View acup_itp_template = createTempletView("针灸:",JsonUtils.optString("Acupuncture",dataObj));
                acup_itp_template.setLayoutParams(lp);
                templateContainer.addView(acup_itp_template);

                // The prescription is read two ways: itemList through getJSONObject, and the
                // summary fields by parsing its text again.
                String prescription = dataObj.getString("prescription");
                if(prescription != null && !prescription.equals("null")
                        && !TextUtils.isEmpty(prescription))
                {
                    View presTemplate = View.inflate(this, R.layout.item_domr_myprescription, null);

                    List listItems = new ArrayList();
                    ListViewForScrollView listView = (ListViewForScrollView)presTemplate.findViewById(R.id.lv_myprescription);

                    TextView tv_writetime = (TextView) presTemplate.findViewById(R.id.tv_pres_write_time);
                    TextView tv_pres_type = (TextView) presTemplate.findViewById(R.id.tv_pre_type);
                    TextView tv_pres_takemethod = (TextView) presTemplate.findViewById(R.id.tv_pre_takemethod);
                    TextView tv_pres_taketime = (TextView) presTemplate.findViewById(R.id.tv_pre_taketime);
                    TextView tv_pres_takedate = (TextView) presTemplate.findViewById(R.id.tv_pre_takedate);
                    TextView tv_pres_propose = (TextView) presTemplate.findViewById(R.id.tv_pre_propose);


                    JSONObject prescriptionObj = dataObj.getJSONObject("prescription");
                    JSONArray items = prescriptionObj.getJSONArray("itemList");

                    for (int i = 0; i < items.length(); i++)
                    {
                        JSONObject jobj = (JSONObject) items.get(i);

                        PrescriptionItem item = new PrescriptionItem();

                        // Each itemList entry becomes one PrescriptionItem whose drug, amount,
                        // dosage and spec are read as optional.
                        item.setDrug(JsonUtils.optString("drug", jobj));
                        item.setAmount(JsonUtils.optString("amount", jobj));
                        item.setDosage(JsonUtils.optString("dosage", jobj));
                        item.setSpec(JsonUtils.optString("spec", jobj));

                        listItems.add(item);
                    }

                    PrescriptionListAdapter adpt = new PrescriptionListAdapter(this,listItems);
                    listView.setAdapter(adpt);
                    adpt.notifyDataSetChanged();

                    JSONObject pres = new JSONObject(prescription);

                    // 具体药品
                    String itemsstr = pres.getString("items");

                    // 成药、草药、西药
                    String pretype = pres.getString("type");
                    // items, type, propose and the six take and pres fields are all required; if
                    // any is missing, the JSONException skips the whole prescription block,
                    // because addView comes last.
                    String propose = pres.getString("propose");

                    // 服用时间
                    String taketime = pres.getString("taketime");
                    // 开方时间
                    String prestime = pres.getString("prestime");
                    // 服用方法
                    String takemethod = pres.getString("takemethod");
                    // 服用天数
                    String takedate = pres.getString("takedate");
                    // 剂数
                    String takedose = pres.getString("takedose");
                    // 次数
                    String takenum = pres.getString("takenum");
                    // 服用总量
                    String taketotal = pres.getString("taketotal");

                    StringBuffer propse = new StringBuffer();

                    tv_writetime.setText(prestime);

                    // The type code is shown as text: "1" gives 草药, "2" gives 成药, "3" gives 西药,
                    // and any other value gives empty text.
                    if("1".equals(pretype))
                    {
                        tv_pres_type.setText("草药");
                    }
                    else if("2".equals(pretype))
                    {
                        tv_pres_type.setText("成药");
                    }
                    else if("3".equals(pretype))
                    {
                        tv_pres_type.setText("西药");
                    }
                    else
                    {
                        tv_pres_type.setText("");
                    }

                    tv_pres_takemethod.setText(takemethod);
                    tv_pres_taketime.setText(taketime);
                    // For example, takedate 7, takedose 7, takenum 2 and taketotal 14 give "7天7剂
                    // 分2次服  共14剂".
                    tv_pres_takedate.setText(takedate + "天" + takedose + "剂" + "  分" + takenum + "次服"  + "  共" + taketotal + "剂"
                    );

                    tv_pres_propose.setText(propose);

                    templateContainer.addView(presTemplate);
                }

            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Maps a score to a bar color in four bands: below 30 gives #19c020, 30 up to 40 gives
     * #edd934, 40 up to 60 gives #ff9b2f, and 60 or more gives #fe0000; for example, 45 gives
     * #ff9b2f.
     */
    protected int scoreColor(double scroe)
    {
        if(scroe < 30)
        {
            return Color.parseColor("#19c020");
        }
        else if(scroe < 40)
        {
            return Color.parseColor("#edd934");
        }
        else if(scroe < 60)
        {
            return Color.parseColor("#ff9b2f");
        }
        else
        {
            return Color.parseColor("#fe0000");
        }
    }

    /**
     * Inflates a new titled section for each call; callers set the layout params and add it to
     * templateContainer themselves.
     */
    public View createTempletView(String title,String content)
    {
        View temTemp = View.inflate(this, R.layout.item_domr_templets,null);

        TextView tv_temp_title = (TextView)temTemp.findViewById(R.id.tv_temp_title);
        TextView tv_temp_content = (TextView)temTemp.findViewById(R.id.tv_temp_content);

        tv_temp_title.setText(title);
        tv_temp_content.setText(content);

        return temTemp;
    }

    /**
     * Must run after setContentView, because onCreate writes to these views immediately
     * afterwards.
     */
    public void bindViews()
    {
        backButton = (TextView) findViewById(R.id.tv_mrdh_back);
        copyButton = (TextView) findViewById(R.id.tv_mrdh_copy);
        headerImage = (ImageView) findViewById(R.id.iv_mrdh_header);
        nameView = (TextView) findViewById(R.id.tv_mrdh_name);
        ageView = (TextView) findViewById(R.id.tv_mrdh_age);
        genderView = (TextView) findViewById(R.id.tv_mrdh_gender);
        templateContainer = (LinearLayout) findViewById(R.id.ll_mrdh_templet);
    }

    /**
     * 打开图片浏览器
     *
     * @param context
     * @param pos
     * @param imageUrls 图片地址名称
     */
    protected void openImagePager(Context context, int pos,String[] imageUrls)
    {
        // The image pager receives the full URL array and the index of the picture to open first.
        Intent i = new Intent(context, ImagePagerActivity.class);
        i.putExtra("image_urls", imageUrls);
        i.putExtra("image_index", pos);

        context.startActivity(i);
    }


    public void loadDetail(String id)
    {
        // The blocking dialog is shown before the request is queued.
        showProgressDialog("正在获取详情记录...");
        String url = ApiUrls.clinicRequireDetailUrl  + "?token=" + getSavedToken() + "&id=" + id;

        com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(
                url,null,
                new MedicalRecordDetailJsonCallback(this),
                new MedicalRecordDetailErrorCallback(this));

        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }


    public void confirmCopy()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_MedicallRecordDetail_History.this);
        builder.setTitle("提示");
        builder.setMessage("确定要抄方吗?");
        // Confirming goes to RecordCopyConfirmListener; cancelling goes to
        // RecordDialogNoOpListener.
        builder.setPositiveButton("确定", new RecordCopyConfirmListener(this));

        builder.setNegativeButton("取消",new RecordDialogNoOpListener(this));
        builder.create().show();
    }


    /**
     * 处理抄方
     * @param view
     */
    public void copyPres(View view)
    {
        // Outside copy mode the copy action does nothing.
        if(this.needCopy)
        {
            confirmCopy();
        }
    }

    // 返回上一级
    public void leftBack(View view)
    {
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 2 always closes this screen, but it is passed on as result 2 only in copy
        // mode; in copy mode Activity_Medical_Record also closes when it receives that result.
        switch (resultCode)
        {
            case 2 :  // 抄方模式下把结果传回上一界面，并关闭当前界面
                if(needCopy)
                {
                    this.setResult(2);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_medicalrecorddetail_history);

        bindViews();

        Intent intent = getIntent();

        newRecordId = intent.getStringExtra("newRecordId");
        // The id of the record to show; onCreate passes it to loadDetail.
        recordId = intent.getStringExtra("recordId");

        needCopy = intent.getBooleanExtra("needCopy",false);

        nameView.setText(intent.getStringExtra("user_name"));
        ageView.setText(intent.getStringExtra("user_age"));

        String gender = intent.getStringExtra("user_gender");

        // The gender "F" (in any case) shows 女, any other non-null value shows 男, and null shows
        // empty text.
        if (gender == null)
        {
            genderView.setText("");
        }
        else
        {
            genderView.setText(gender.equalsIgnoreCase("F") ? "女" : "男");
        }

        String avatar = intent.getStringExtra("user_avatar");

        // The avatar is loaded only when a non-empty URL was passed.
        if (!TextUtils.isEmpty(avatar))
        {
            ImageLoader.getInstance().displayImage(avatar, headerImage);
        }

        // The copy button is made visible only in copy mode; otherwise it keeps its visibility
        // from the layout.
        if(needCopy)
        {
            copyButton.setVisibility(View.VISIBLE);
        }

        loadDetail(recordId);

    }

}
