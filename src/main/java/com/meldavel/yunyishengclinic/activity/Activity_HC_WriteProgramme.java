/*
 * Shows a two-page pager with tab titles for writing a plan's food, use method and description,
 * and posts the values to the server under the record id taken from the launching intent. onCreate
 * inflates both pages into pageViews before it creates the adapter, wires the tab titles to
 * onClick, and calls loadPlan when the intent's status is "3". The reply then reaches
 * handlePlanData, which fills the food, useMethod and description fields and refreshes the
 * adapter. savePlan sends the values, and handleSaveResult either closes the screen with result
 * code 1 or shows the server's message. recordId is shared by the load and save requests.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.JsonPostRequest;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 描    述：中医调理写方案页面
*/

public class Activity_HC_WriteProgramme extends com.meldavel.yunyishengclinic.activity.BaseActivity implements View.OnClickListener
{
    private TextView saveButton;
    /**
     * Filled from the "hcid" extra in onCreate; it is sent as id both in the loadPlan query string
     * and in the savePlan parameters, and is null when the extra is absent.
     */
    private String recordId = "";
    /**
     * Only the value "3" causes an earlier plan to be loaded; the check is written as
     * "3".equals(status), so a missing extra (null) simply skips the load.
     */
    private String status = "";
    private WriteProgrammePagerAdapter pagerAdapter;

    EditText foodInput;
    EditText useMethodInput;
    EditText descriptionInput;

    /**
     * These three keep empty text until handlePlanData copies a loaded plan into them; they stay
     * empty when no plan is loaded or the server returns no data.
     */
    String food = "";
    String useMethod = "";
    String description = "";

    /**
     * Index 0 holds the first inflated page and index 1 the second, matching the setCurrentItem(0)
     * and setCurrentItem(1) calls made from the tab titles.
     */
    List pageViews = new ArrayList();

    ViewPager viewPager;

    TextView tabTitle1;
    TextView tabTitle2;

    /**
     * Fetches the plan saved earlier for this record; the reply is handled by
     * WriteProgrammeLoadListener (handlePlanData) or WriteProgrammeErrorListener.
     */
    private void loadPlan(String userToken, String id)
    {
        showProgressDialog("正在获取之前开的方案详情");
        // The token and id are joined into the query string as they are, with no URL encoding.
        String url = ApiUrls.presDetailUrl + "?token=" + userToken + "&id=" + id;
        com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(
                url,
                null,new WriteProgrammeLoadListener
                (Activity_HC_WriteProgramme.this),
                new WriteProgrammeErrorListener(this));

        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

    void handlePlanData(JSONObject jsonObject)
    {
        String data = "";
        try
        {
            if(ResponseChecker.isSuccess(jsonObject))
            {
                data = jsonObject.getString("data");
                // org.json returns the text "null" for a JSON null, so that text is checked along
                // with null and empty; this early return also skips the adapter refresh at the
                // end.
                if( data == null || data.equals("null") || org.apache.http.util.TextUtils.isEmpty(data))
                {
                    return;
                }
                // data is read again, this time as an object; if it is not an object the
                // JSONException is caught, the three fields keep their old values, and the refresh
                // below still runs.
                JSONObject dataobj = jsonObject.getJSONObject("data");
                food = JsonUtils.optString("food",dataobj);
                useMethod = JsonUtils.optString("useMethod",dataobj);
                description = JsonUtils.optString("description",dataobj);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Reached after a success, a non-success reply, or a caught JSON error, but not after the
        // empty-data return above.
        pagerAdapter.notifyDataSetChanged();
    }

    public void initPages()
    {
        LayoutInflater inflater = getLayoutInflater();

        View view1 = inflater.inflate(R.layout.view_hc_writeprogramme_1, null);
        View view2 = inflater.inflate(R.layout.view_hc_writeprogramme_2, null);

        pageViews.add(view1);
        pageViews.add(view2);

    }


    /**
     * Posts the plan under recordId; the server reply goes to handleSaveResult through
     * WriteProgrammeSuccessListener.
     */
    public void savePlan(String food,String useMethod,String description)
    {
        showProgressDialog("正在保存方案");

        // Every value is sent as a form parameter; the token is read again from getSavedToken at
        // each save.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getSavedToken());
        params.put("id", recordId);
        params.put("food", food);
        params.put("useMethod", useMethod);
        params.put("description", description);

        // Failures of this post go to WriteProgrammeNetworkErrorListener, a different class from
        // the WriteProgrammeErrorListener used by loadPlan.
        JsonPostRequest jsonObjectRequest = new JsonPostRequest(
                ApiUrls.postHCPresUrl,new WriteProgrammeSuccessListener(this),
                new WriteProgrammeNetworkErrorListener(this),params);
        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

    public void handleSaveResult(JSONObject jsonObject)
    {
        try
        {
            if (ResponseChecker.isSuccess(jsonObject))
            {
                // Result code 1 goes back to the caller only on success; on failure the screen
                // stays open so the entries can be sent again.
                setResult(1);
                finish();
            } else
            {
                // If the reply has no "message", the JSONException is caught and no toast is
                // shown.
                Toast.makeText(Activity_HC_WriteProgramme.this.getBaseContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Closes without calling setResult, so the caller gets Android's default cancelled result
     * rather than 1.
     */
    @Override
    public void leftClick(View v)
    {
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // Each tab click gives the chosen title the green background and white text, gives the
        // other title white and dark text, and moves the pager to the page at the matching index.
        switch (v.getId())
        {
            case R.id.tv_hcprogram_title_1:
                tabTitle1.setBackgroundColor(getResources().getColor(R.color.bg_green));
                tabTitle2.setBackgroundColor(getResources().getColor(R.color.bg_white));
                tabTitle1.setTextColor(getResources().getColor(R.color.text_white));
                tabTitle2.setTextColor(getResources().getColor(R.color.text_32));
                viewPager.setCurrentItem(0);
                break;

            case R.id.tv_hcprogram_title_2 :
                tabTitle1.setBackgroundColor(getResources().getColor(R.color.bg_white));
                tabTitle2.setBackgroundColor(getResources().getColor(R.color.bg_green));
                tabTitle1.setTextColor(getResources().getColor(R.color.text_32));
                tabTitle2.setTextColor(getResources().getColor(R.color.text_white));
                viewPager.setCurrentItem(1);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hc_programme);

        initPages();

        viewPager = (ViewPager) findViewById(R.id.vp_hc_programme);

        tabTitle1 = (TextView) findViewById(R.id.tv_hcprogram_title_1);
        tabTitle2 = (TextView) findViewById(R.id.tv_hcprogram_title_2);

        saveButton = (TextView) findViewById(R.id.tv_hcprogram_save);
        saveButton.setVisibility(View.VISIBLE);

        pagerAdapter = new WriteProgrammePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so a page that scrolls out of view is not torn
        // down.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ProgrammeTabPageListener(this));

        tabTitle1.setOnClickListener(this);
        tabTitle2.setOnClickListener(this);

        Intent intent = getIntent();
        // The intent is read only after the pager is set up, so the adapter exists before loadPlan
        // can call handlePlanData.
        recordId = intent.getStringExtra("hcid");
        status = intent.getStringExtra("status");

        if("3".equals(status))
        {
            loadPlan(getSavedToken(),recordId);
        }

        saveButton.setOnClickListener(new WriteProgrammeSubmitListener(this));

    }

}
