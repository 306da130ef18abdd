/*
 * Shows one feedback entry in detail. onCreate reads the "fbid" extra, binds the text views and
 * three photo grids, creates the photo lists and calls loadFeedbackItem.
 * FeedbackItemResponseListener hands the reply to showFeedbackItem, which fills the text fields
 * and sorts photos into tongue, face and other lists by type. It then turns each list into a url
 * array that feeds both an ImageGridAdapter and that grid's click listener; openImagePager takes
 * such an array and a position.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.adapter.ImageGridAdapter;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.PhotoInfo;
import com.meldavel.yunyishengclinic.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Feedback_Item extends BaseActivity{
    private TextView describeView;
    private TextView sleepView;
    private TextView dietView;
    private TextView drinkView;
    private TextView shitView;
    private TextView peeView;
    private NoScrollGridView tongueGrid;
    private NoScrollGridView faceGrid;
    private NoScrollGridView pictureGrid;

    /**
     * One photo list per type. They are created in onCreate before the first load and filled by
     * showFeedbackItem.
     */
    private List tongueList;
    private List faceList;
    private List pictureList;

    private ImageGridAdapter tongueAdapter;
    private ImageGridAdapter faceAdapter;
    private ImageGridAdapter pictureAdapter;

    private String feedbackId = "";


    /**
     * Starts ImagePagerActivity with all urls and the tapped index, passed as "image_urls" and
     * "image_index".
     */
    final void openImagePager(int position, String[] images) {
        Intent intent = new Intent(this,
                ImagePagerActivity.class);
        intent.putExtra("image_urls", images);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     *
     * 获取反馈详情
     */
    private void loadFeedbackItem(String fbtId) {
        // 获取数据
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(
                ApiUrls.fbtDetailUrl
                        +"?token="
                        +getSavedToken()
                        +"&feedbackTemplateID="
                        +fbtId,
                null,new FeedbackItemResponseListener(this),
                new FeedbackItemErrorListener(this));

        // The GET carries the saved token and feedbackTemplateID in its query string.
        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    void showFeedbackItem(JSONObject response) {
        try {
            if(ResponseChecker.isSuccess(response)){
                // A JSON null arrives as the text "null", which is treated like no data and leaves
                // the screen blank.
                String str = response.getString("data");
                if(str!=null
                        && !str.equals("null")
                        && !TextUtils.isEmpty(str)){


                    JSONObject feedbackdetail = new JSONObject(str);

                    // getString throws when any of these keys is missing. The catch then skips the
                    // whole display, text and photos alike.
                    String symptom = feedbackdetail.getString("symptom");
                    String sleep = feedbackdetail.getString("sleep");
                    String diet = feedbackdetail.getString("diet");
                    String drink = feedbackdetail.getString("drink");
                    String shitDay = feedbackdetail.getString("shitDay");
                    String shitNum = feedbackdetail.getString("shitNum");
                    String shitShape = feedbackdetail.getString("shitShape");
                    String shitTexture = feedbackdetail.getString("shitTexture");
                    String shitColor = feedbackdetail.getString("shitColor");
                    String peeDay = feedbackdetail.getString("peeDay");
                    String peeNight = feedbackdetail.getString("peeNight");
                    String peeColor = feedbackdetail.getString("peeColor");
                    String urination = feedbackdetail.getString("urination");
                    // optString gives an empty string for a missing list. The text fields are
                    // still filled, but the grids get no adapters.
                    String list_str = feedbackdetail.optString("list");


                    // update ui
                    describeView.setText(symptom);
                    sleepView.setText(sleep);
                    dietView.setText(diet);
                    drinkView.setText(drink);
                    // Joins the stool fields into one line. For example, day "1" and count "2"
                    // start the text with 1天2次, followed by shape, texture and colour.
                    shitView.setText(shitDay
                            + "天" + shitNum
                            + "次,"
                            + "形状:" + shitShape
                            + ",质地:" + shitTexture
                            + ",颜色:" + shitColor);

                    // Joins the urine fields the same way. For example, day "5" and night "1"
                    // start the text with 白天5次,晚上1次.
                    peeView.setText("白天" + peeDay + "次,"
                            + "晚上" + peeNight + "次,"
                            + "色质:" + peeColor + ","
                            + "排尿感:" + urination);

                    if(list_str!=null
                            && !list_str.equals("null")
                            && !TextUtils.isEmpty(list_str)){

                        JSONArray array = new JSONArray(list_str);
                        for(int i = 0;i<array.length();i++){
                            JSONObject obj = (JSONObject) array.get(i);
                            String url = obj.getString("photoURL");
                            String type = obj.getString("type");

                            PhotoInfo info = new PhotoInfo();
                            info.setUrl(url);
                            info.setType(type);
                            // Type "1" goes to tongues, "2" to faces and "3" to other pictures;
                            // any other type is dropped.
                            switch (type){
                                case "1":
                                    tongueList.add(info);
                                    break;
                                case "2":
                                    faceList.add(info);
                                    break;
                                case "3":
                                    pictureList.add(info);
                                    break;
                            }
                        }

                        // Urls keep list order, so index i of each array matches grid position i
                        // and the index given to the pager.
                        String[] tongues = new String[tongueList.size()];
                        for(int i = 0;i<tongueList.size();i++){
                            PhotoInfo info = (PhotoInfo)tongueList.get(i);
                            tongues[i] = info.getUrl();
                        }

                        String[] faces = new String[faceList.size()];
                        for(int i = 0;i<faceList.size();i++){
                            PhotoInfo info = (PhotoInfo)faceList.get(i);
                            faces[i] = info.getUrl();
                        }


                        String[] pictures = new String[pictureList.size()];
                        for(int i = 0;i<pictureList.size();i++){
                            PhotoInfo info = (PhotoInfo)pictureList.get(i);
                            pictures[i] = info.getUrl();
                        }

                        // Each grid gets its own adapter built from its array; an empty array
                        // gives an empty grid.
                        tongueAdapter = new ImageGridAdapter(tongues, this);
                        faceAdapter = new ImageGridAdapter(faces, this);
                        pictureAdapter = new ImageGridAdapter(pictures, this);

                        tongueGrid.setAdapter(tongueAdapter);
                        faceGrid.setAdapter(faceAdapter);
                        pictureGrid.setAdapter(pictureAdapter);

                        // 打开监视器
                        tongueGrid.setOnItemClickListener(new FeedbackItemImageClickListener(this, tongues));
                        // The face grid uses its own listener class. The tongue and picture grids
                        // share FeedbackItemImageClickListener, each with its own array.
                        faceGrid.setOnItemClickListener(new FeedbackItemFaceClickListener(this, faces));
                        pictureGrid.setOnItemClickListener(new FeedbackItemImageClickListener(this, pictures));
                    }

                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_item);

        // Null when the extra is missing; it is then appended to the request as the text "null".
        feedbackId  = getIntent().getStringExtra("fbid");

        describeView =(TextView)findViewById(R.id.tv_describe);
        sleepView =(TextView)findViewById(R.id.tv_sleep);
        dietView =(TextView)findViewById(R.id.tv_diet);
        drinkView =(TextView)findViewById(R.id.tv_drink);
        shitView =(TextView)findViewById(R.id.tv_shit);
        peeView =(TextView)findViewById(R.id.tv_pee);

        tongueGrid = (NoScrollGridView)findViewById(R.id.nsgv_tongues);
        faceGrid = (NoScrollGridView)findViewById(R.id.nsgv_faces);
        pictureGrid = (NoScrollGridView)findViewById(R.id.nsgv_pictures);

        tongueList = new ArrayList();
        faceList = new ArrayList();
        pictureList= new ArrayList();
        

        // Must come after the list setup above, because showFeedbackItem adds to those lists.
        loadFeedbackItem(feedbackId);
    }
}
