/*
 * Shows a health-care programme in two pages, held in a ViewPager and chosen either by swiping or
 * by tapping two tab labels. onCreate inflates the pages, wires the pager and tabs, then reads the
 * "hcid" intent extra and sends one Volley GET through the shared RequestManager queue. That
 * request carries success and error listener objects built around this activity. handleResponse
 * copies three strings out of the reply's data object into fields, then notifies the pager
 * adapter.
 */
package com.meldavel.yunyishengclinic.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_HC_Programme extends BaseActivity implements View.OnClickListener{
    
    ViewPager viewPager;
    /**
     * Raw list of the inflated page views: index 0 holds view_programme_1 and index 1 holds
     * view_programme_2, the same indices onClick passes to setCurrentItem for the first and second
     * tab.
     */
    List pageViews = new ArrayList();
    private ProgrammePagerAdapter pagerAdapter;
    
    TextView foodTab;
    TextView descriptionTab;
    TextView foodText;
    TextView usageText;
    TextView descriptionText;
    
    /**
     * Replaced in onCreate by the "hcid" intent extra, which getStringExtra returns as null when
     * absent; string concatenation then puts the text null into the URL.
     */
    private String hcId = "";
    
    /**
     * Filled only by handleResponse; these keep their earlier values when the reply is not a
     * success or its data is empty.
     */
    String foodInfo = "";
    String useMethodInfo = "";
    String descriptionInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hc_programme);
        
        // initPages runs before the adapter is created, so both page views are already in
        // pageViews when the pager first gets its adapter.
        initPages();
        
        viewPager = (ViewPager)findViewById(R.id.vp_hc_programme);
        foodTab = (TextView)findViewById(R.id.tv_hcprogram_title_1);
        descriptionTab = (TextView)findViewById(R.id.tv_hcprogram_title_2);
        
        pagerAdapter = new ProgrammePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ProgrammeTabListener(this));
        
        foodTab.setOnClickListener(this);
        descriptionTab.setOnClickListener(this);
        
        hcId = getIntent().getStringExtra("hcid");
        // The load starts only after pagerAdapter and the listeners are set, so a reply cannot
        // find pagerAdapter unassigned.
        loadProgramme(getSavedToken(), hcId);
    };
    
    private void loadProgramme(String token, String id) {
        showProgressDialog("正在获取方案详情");

        // For token abc and id 42 the request goes to HC_PROGRAMME_URL?token=abc&id=42.
        String url = ApiUrls.HC_PROGRAMME_URL + "?token=" + token + "&id=" + id;
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(url, null,
                new ProgrammeSuccessListener(this), new ProgrammeErrorListener(this));
        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
                request);
    }
    
    void handleResponse(JSONObject response) {
        try {
            if (ResponseChecker.isSuccess(response)) {
                // getString throws JSONException when "data" is missing; that lands in the catch
                // and still reaches notifyDataSetChanged, while the empty or null check below
                // returns before the notify.
                String data = response.getString("data");
                if (data == null || data.equals("null") || org.apache.http.util.TextUtils.isEmpty(data)) {
                    return;
                }
                
                // The same key is read again, this time as an object; if data is not a JSON
                // object, getJSONObject throws and none of the three fields change.
                JSONObject infoJson = response.getJSONObject("data");
                foodInfo = JsonUtils.optString("food", infoJson);
                useMethodInfo = JsonUtils.optString("useMethod", infoJson);
                descriptionInfo = JsonUtils.optString("description", infoJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pagerAdapter.notifyDataSetChanged();
    }
    
    public void initPages() {
        LayoutInflater inflater = getLayoutInflater(); 
        View view1 = inflater.inflate(R.layout.view_programme_1, null);
        View view2 = inflater.inflate(R.layout.view_programme_2, null);
        
        pageViews.add(view1);
        pageViews.add(view2);
    }
    
    @Override
    public void leftClick(View view) {
        // Overrides the BaseActivity hook for the left header button and closes this screen.
        finish();
    };
    
    @Override
    public void onClick(View v) {
        // A tab click paints the chosen tab bg_green with text_white and the other bg_white with
        // text_32, then moves the pager; swipes go to ProgrammeTabListener, not through this
        // method.
        switch (v.getId()) {
        case R.id.tv_hcprogram_title_1:
            foodTab.setBackgroundColor(getResources().getColor(R.color.bg_green));
            descriptionTab.setBackgroundColor(getResources().getColor(R.color.bg_white));
            
            foodTab.setTextColor(getResources().getColor(R.color.text_white));
            descriptionTab.setTextColor(getResources().getColor(R.color.text_32));
            
            viewPager.setCurrentItem(0);
            
            break;
        case R.id.tv_hcprogram_title_2:
            foodTab.setBackgroundColor(getResources().getColor(R.color.bg_white));
            descriptionTab.setBackgroundColor(getResources().getColor(R.color.bg_green));
            
            foodTab.setTextColor(getResources().getColor(R.color.text_32));
            descriptionTab.setTextColor(getResources().getColor(R.color.text_white));
            
            viewPager.setCurrentItem(1);
            break;
        default:
            break;
        }
    }
    
}
