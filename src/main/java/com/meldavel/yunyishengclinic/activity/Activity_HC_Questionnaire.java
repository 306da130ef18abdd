/*
 * Fetches one health-care questionnaire by the "hcid" intent extra and renders it as labelled text
 * plus three photo grids. onCreate sets the layout and binds every view in bindViews, and only
 * then sends a Volley GET whose success and error listeners are built around this activity.
 * handleResponse first copies every field of the reply's data object into string fields and
 * PhotoInfo records, then writes them into the views. It also splits the photos by type into the
 * face, tongue and other grids. openImagePager starts ImagePagerActivity on a URL array at a
 * chosen position.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.adapter.ImageGridAdapter;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.JsonUtils;
import com.meldavel.yunyishengclinic.utils.PhotoInfo;
import com.meldavel.yunyishengclinic.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_HC_Questionnaire extends BaseActivity {

    private TextView ageText;
    private TextView genderText;

    private TextView symptomText;

    /**
     * Grid for type "1" photos; tongueGrid takes type "2" and othersGrid type "3".
     */
    private NoScrollGridView faceGrid;
    private NoScrollGridView tongueGrid;
    private NoScrollGridView othersGrid;

    private TextView sleepText;
    private TextView dietText;
    private TextView drinkText;

    private TextView stoolFrequencyText;
    private TextView stoolShapeText;
    private TextView stoolTextureText;
    private TextView stoolColorText;// 正常,其它颜色
    private ImageView stoolColorImage;// 正常,其它颜色

    private TextView urineFrequencyText;
    private TextView urineColorText;
    private TextView urinationText;

    private TextView temperatureText;
    private TextView sweatText;
    private TextView painText;
    private TextView bodyText;
    private TextView eyesEarsText;

    /**
     * Compared against "F" and "M" in handleResponse; any other value leaves genderText as the
     * layout set it.
     */
    private String gender = "";
    private String age = "";
    private String symptom = "";

    private String sleep = "";
    private String diet = "";
    private String drink = "";

    private String shitDay = "";
    private String shitNum = "";
    private String shitShape = "";
    private String shitTexture = "";
    /**
     * Either the text "正常", which is shown as text, or a code "1" to "10" that selects one of the
     * drawables shitcolor_01 to shitcolor_10.
     */
    private String shitColor = "";

    private String peeDay = "";
    private String peeNight = "";
    private String peeColor = "";
    private String urination = "";

    /**
     * Only "Y" or "N" changes temperatureText; any other value leaves it as it was.
     */
    private String chillsFever = "";
    private String temperature = "";// 与'怕冷或者怕热chillsfever:Y'字段同时存在
    private String sweat = "";
    private String pain = "";
    private String body = "";
    private String eyesEars = "";
    
    private String hcId = "";

    /**
     * Holds each photo as a PhotoInfo with its type. It is only
     * ever appended to, so each load should happen once per activity instance.
     */
    private List photoItems = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hc_questionnaire);
        setTopTitle("保健病案");

        // bindViews must run after setContentView, because findViewById searches the inflated
        // layout, and before the request is sent, because handleResponse writes straight into
        // these views.
        bindViews();
        
        hcId = getIntent().getStringExtra("hcid");

        loadQuestionnaire(getSavedToken(), hcId);
    }

    private void loadQuestionnaire(String token, String id) {
        showProgressDialog("正在获取保健案例信息...");

        // For token abc and id 7 the request goes to HC_QUESTIONNAIRE_URL?token=abc&id=7.
        String url = ApiUrls.HC_QUESTIONNAIRE_URL + "?token=" + token + "&id=" + id;
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(url, null,
                new QuestionnaireSuccessListener(this), new QuestionnaireErrorListener(this));
        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
                request);
    }

    void handleResponse(JSONObject response) {
        try {
            if (ResponseChecker.isSuccess(response)) {
                String data = response.getString("data");
                // A JSON null under "data" comes back as the text "null".
                if (data == null || data.equals("null") || org.apache.http.util.TextUtils.isEmpty(data)) {
                    // Needed here because this return skips the dismissProgressDialog at the end
                    // of the method.
                    dismissProgressDialog();
                    return;
                }

                JSONObject infoJson = response.getJSONObject("data");
                // getJSONArray throws when "list" is missing or not an array; the catch then skips
                // every view update, so the screen keeps its layout defaults while the dialog is
                // still dismissed.
                JSONArray photoJsonArray = infoJson.getJSONArray("list");
                
                // All values are gathered before any view is touched, so a JSONException in the
                // photo loop below also leaves every view unchanged.
                symptom = JsonUtils.optString("symptom", infoJson);
                age = JsonUtils.optString("age", infoJson);
                gender = JsonUtils.optString("gender", infoJson);
                
                sleep = JsonUtils.optString("sleep", infoJson);
                diet = JsonUtils.optString("diet", infoJson);
                drink = JsonUtils.optString("drink", infoJson);
                
                shitDay = JsonUtils.optString("shitDay", infoJson);
                shitNum = JsonUtils.optString("shitNum", infoJson);
                shitShape = JsonUtils.optString("shitShape", infoJson);
                shitTexture = JsonUtils.optString("shitTexture", infoJson);
                shitColor = JsonUtils.optString("shitColor", infoJson);
                
                peeDay = JsonUtils.optString("peeDay", infoJson);
                peeNight = JsonUtils.optString("peeNight", infoJson);
                peeColor = JsonUtils.optString("peeColor", infoJson);
                urination = JsonUtils.optString("urination", infoJson);
                
                chillsFever = JsonUtils.optString("chillsfever", infoJson);
                temperature = JsonUtils.optString("temperature", infoJson);
                sweat = JsonUtils.optString("sweat", infoJson);
                
                pain = JsonUtils.optString("pain", infoJson);
                body = JsonUtils.optString("body", infoJson);
                eyesEars = JsonUtils.optString("eyesears", infoJson);

                // parse photos
                for (int i = 0 ; i < photoJsonArray.length() ; i++) {
                    JSONObject photoJson = photoJsonArray.getJSONObject(i);
                    PhotoInfo info = new PhotoInfo();
                    
                    String type = JsonUtils.optString("type", photoJson);
                    String url = JsonUtils.optString("photoURL", photoJson);
                    
                    info.setType(type);
                    info.setUrl(url);
                    
                    photoItems.add(info);
                }

                // For age "35" this shows 年龄:35岁.
                ageText.setText("年龄:" + age + "岁");
                if ("F".equals(gender)) {
                    genderText.setText("性别:女");
                } else if ("M".equals(gender)) {
                    genderText.setText("性别:男");
                }
                
                symptomText.setText(symptom);
                
                sleepText.setText(sleep);
                dietText.setText(diet);
                drinkText.setText(drink);
                
                // For shitDay "3" and shitNum "2" the line reads 大便次数:3天2次, that is 2 times in 3
                // days.
                stoolFrequencyText.setText("大便次数:" + shitDay + "天" + shitNum + "次");
                stoolShapeText.setText("大便形状:" + shitShape);
                stoolTextureText.setText("大便质地:" + shitTexture);
                // "正常" shows the text and hides the image; any other value hides the text and
                // shows a colour swatch image instead.
                if ("正常".equals(shitColor)) {
                    stoolColorText.setText("正常");
                    stoolColorText.setVisibility(View.VISIBLE);
                    stoolColorImage.setVisibility(View.GONE);
                } else {
                    stoolColorText.setVisibility(View.GONE);
                    stoolColorImage.setVisibility(View.VISIBLE);
                    
                    // A value outside "1" to "10" keeps resId at 0, and setBackgroundResource(0)
                    // removes the image's background, so the swatch shows blank; for example "4"
                    // selects shitcolor_04.
                    int resId = 0;
                    switch (shitColor) {
                    case "1":
                        resId = R.drawable.shitcolor_01;
                        break;
                    case "2":
                        resId = R.drawable.shitcolor_02;
                        break;
                    case "3":
                        resId = R.drawable.shitcolor_03;
                        break;
                    case "4":
                        resId = R.drawable.shitcolor_04;
                        break;
                    case "5":
                        resId = R.drawable.shitcolor_05;
                        break;
                    case "6":
                        resId = R.drawable.shitcolor_06;
                        break;
                    case "7":
                        resId = R.drawable.shitcolor_07;
                        break;
                    case "8":
                        resId = R.drawable.shitcolor_08;
                        break;
                    case "9":
                        resId = R.drawable.shitcolor_09;
                        break;
                    case "10":
                        resId = R.drawable.shitcolor_10;
                        break;
                    default:
                        break;
                    }
                    stoolColorImage.setBackgroundResource(resId);
                }
                
                // For peeDay "5" and peeNight "1" this shows 小便次数:白天5次，夜间1次.
                urineFrequencyText.setText("小便次数:白天" + peeDay + "次，夜间" + peeNight + "次");
                urineColorText.setText(peeColor);
                urinationText.setText(urination);
                
                // For chillsFever "Y" and temperature "37.5" the line reads 怕冷或怕热，体温37.5℃, while
                // "N" clears it.
                if ("Y".equals(chillsFever)) {
                    temperatureText.setText("怕冷或怕热，体温" + temperature + "℃");
                } else if ("N".equals(chillsFever)) {
                    temperatureText.setText("");
                }
                
                sweatText.setText("出汗:" +sweat);
                
                painText.setText(pain);
                bodyText.setText(body);
                eyesEarsText.setText(eyesEars);

                // Photos of type "1", "2" and "3" go to faces, tongues and others in reply order;
                // any other type is dropped and shown in no grid.
                List faces = new ArrayList();
                List tongues = new ArrayList();
                List others = new ArrayList();
                // Walks the whole of photoItems, so it also includes photos from any earlier
                // successful reply on this instance.
                for (PhotoInfo info : (List<PhotoInfo>) photoItems) {
                    switch (info.getType()) {
                    case "1":
                        faces.add(info.getUrl());
                        break;
                    case "2":
                        tongues.add(info.getUrl());
                        break;
                    case "3":
                        others.add(info.getUrl());
                        break;

                    default:
                        break;
                    }
                }
                
                // The same array goes to the grid's adapter and to its click listener, so a tapped
                // grid position and the listener's URL list line up.
                String[] facesStrings = (String[])faces.toArray(new String[faces.size()]);
                faceGrid.setAdapter(new ImageGridAdapter(facesStrings, this));
                faceGrid.setOnItemClickListener(new QuestionnaireFacePhotoListener(this, facesStrings));
                
                String[] tonguesStrings = (String[])tongues.toArray(new String[tongues.size()]);
                tongueGrid.setAdapter(new ImageGridAdapter(tonguesStrings, this));
                tongueGrid.setOnItemClickListener(new QuestionnaireTonguePhotoListener(this, tonguesStrings));
                
                String[] othersStrings = (String[])others.toArray(new String[others.size()]);
                othersGrid.setAdapter(new ImageGridAdapter(othersStrings, this));
                othersGrid.setOnItemClickListener(new QuestionnaireOtherPhotoListener(this, othersStrings));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Reached after a success, a non-success reply or a caught JSONException, so the dialog
        // opened by loadQuestionnaire closes in each of these cases.
        dismissProgressDialog();
    }

    public void bindViews() {
        ageText = (TextView)findViewById(R.id.tv_myqu_age);
        genderText = (TextView)findViewById(R.id.tv_myqu_gender);

        symptomText = (TextView)findViewById(R.id.tv_myqu_symptom);

        faceGrid = (NoScrollGridView)findViewById(R.id.nsgv_hcq_face);
        tongueGrid = (NoScrollGridView)findViewById(R.id.nsgv_hcq_tongue);
        othersGrid = (NoScrollGridView)findViewById(R.id.nsgv_hcq_others);

        sleepText = (TextView)findViewById(R.id.tv_myqu_sleep);
        dietText = (TextView)findViewById(R.id.tv_myqu_diet);
        drinkText = (TextView)findViewById(R.id.tv_myqu_drink);

        stoolFrequencyText = (TextView)findViewById(R.id.tv_myqu_shitdaytime);
        stoolShapeText = (TextView)findViewById(R.id.tv_myqu_shitshap);
        stoolTextureText = (TextView)findViewById(R.id.tv_myqu_shittexture);
        stoolColorText = (TextView)findViewById(R.id.tv_myqu_shitcolor);
        stoolColorImage = (ImageView)findViewById(R.id.iv_myqu_shitcolor);

        urineFrequencyText = (TextView)findViewById(R.id.tv_myqu_peetime);
        urineColorText = (TextView)findViewById(R.id.tv_myqu_peecolor);
        urinationText = (TextView)findViewById(R.id.tv_myqu_urination);

        temperatureText = (TextView)findViewById(R.id.tv_myqu_temperature);
        sweatText = (TextView)findViewById(R.id.tv_myqu_sudation);

        painText = (TextView)findViewById(R.id.tv_myqu_planlocation);
        bodyText = (TextView)findViewById(R.id.tv_myqu_bodydiscomfort);
        eyesEarsText = (TextView)findViewById(R.id.tv_myqu_eediscomfort);
    }

    /**
     * Passes the whole URL array as "image_urls" and the start position as "image_index"; i must
     * be a valid index into paths for the pager to open on a real image.
     */
    protected void openImagePager(int i, String[] paths) {
        Intent imagePageIntent = new Intent(this, ImagePagerActivity.class);
        imagePageIntent.putExtra("image_urls", paths);
        imagePageIntent.putExtra("image_index", i);
        startActivity(imagePageIntent);
    }
}
