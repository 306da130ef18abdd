/*
 * Shows a paged list of records that grows by load-more and can restart from page one. onCreate
 * wires the LoadMoreListView with an empty view, an adapter and a click listener, requests page 1,
 * then attaches the load-more listener. Each Volley reply goes through handleResponse, which turns
 * the data array into Consultation objects with a nested ConsultationUser. It appends them to
 * records, advances pageIndex and ends the list's loading state. onActivityResult restarts from
 * page 1 with isRefreshing set, so the next non-empty page replaces the list instead of extending
 * it.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.Consultation;
import com.meldavel.yunyishengclinic.model.ConsultationUser;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.JsonUtils;
import com.costum.android.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_HC_Record extends BaseActivity {

    /**
     * Backing list of Consultation objects; handleResponse appends to it and clears it only when
     * the first non-empty page arrives after a refresh.
     */
    List records = new ArrayList();

    private RecordAdapter recordAdapter;
    
    /**
     * Rows requested per page; pageIndex is the next page to request, starting at 1 and advanced
     * only after a whole page parses.
     */
    private int pageSize = 5;
    int pageIndex = 1;
    /**
     * Set by onActivityResult; tells handleResponse to drop the old records before adding the new
     * page.
     */
    private boolean isRefreshing = false;
    
    /**
     * Avatar options: default_head while loading, for an empty URI and on failure, with memory and
     * disk caching. Images are downsampled by powers of two and decoded as RGB_565, which uses 2
     * bytes per pixel instead of the 4 of ARGB_8888. The Handler binds to the thread constructing
     * the activity.
     */
    DisplayImageOptions optionsForRecord = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
            .showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head)
            .resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
            .handler(new Handler()).build();// 构建完成

    LoadMoreListView listView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hc_record);
        setTopTitle("保健订单");

        listView = (LoadMoreListView)findViewById(R.id.lv_hcorder);
        View emptyView = findViewById(R.id.empty);
        // While the adapter has no rows, the list shows R.id.empty in its place.
        listView.setEmptyView(emptyView);
        recordAdapter = new RecordAdapter(this);
        listView.setAdapter(recordAdapter);
        listView.setOnItemClickListener(new RecordItemClickListener(this));

        loadPage(pageIndex, getSavedToken());

        listView.setOnLoadMoreListener(new RecordRefreshListener(this));
    }
    
    final void loadPage(int pageid, String token) {
         // With pageid 2 and the default page size this gives
         // HC_RECORD_URL?token=...&pageid=2&pagesize=5.
         String url = ApiUrls.HC_RECORD_URL + "?token=" + token
                + "&pageid=" + pageid
                + "&pagesize=" + pageSize;
        
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(
                url, null, new RecordSuccessListener(this),
                new RecordErrorListener(this));
        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
                request);
    }

    void handleResponse(JSONObject response) {
        try {
            if (ResponseChecker.isSuccess(response)) {
                String data = response.getString("data");
                // An empty or null page keeps pageIndex; only listView.onLoadMoreComplete() runs. A
                // refresh that comes back empty keeps the old records and leaves isRefreshing set.
                if (data == null || data.equals("null") || org.apache.http.util.TextUtils.isEmpty(data)) {
                    listView.onLoadMoreComplete();
                    return;
                }
                if (isRefreshing) {
                    records.clear();
                    isRefreshing = false;
                }
                JSONArray array = response.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject recordJson = array.getJSONObject(i);

                    Consultation info = new Consultation();
                    info.setId(JsonUtils.optString("id", recordJson));
                    info.setContent(JsonUtils.optString("content", recordJson));
                    
                    // The "user" value is read as text and parsed again; if that text is not a
                    // JSON object the constructor throws, the loop stops with this page's earlier
                    // records already added, and pageIndex is not advanced.
                    JSONObject userJson = new JSONObject(JsonUtils.optString("user", recordJson));
                    ConsultationUser user = new ConsultationUser();
                    user.setName(JsonUtils.optString("name", userJson));
                    user.setAvatar(JsonUtils.optString("avatar", userJson));
                    
                    info.setUser(user);
                    info.setStatus(JsonUtils.optString("status", recordJson));
                    info.setPrice(JsonUtils.optString("price", recordJson));
                    info.setTime(JsonUtils.optString("time", recordJson));
                    info.setOrderNo(JsonUtils.optString("orderNo", recordJson));
                    
                    records.add(info);
                }
                // Advanced once per fully parsed non-empty page, for example from 1 to 2 after the
                // first page.
                pageIndex++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after a success, a non-success reply or a caught JSONException; only the empty-data
        // branch returns before it.
        recordAdapter.notifyDataSetChanged();
        
        listView.onLoadMoreComplete();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so any started activity that returns result
        // code 1 triggers the refresh; the old records stay visible until the new page arrives.
        switch (resultCode) {
        case 1:
            pageIndex = 1;
            isRefreshing = true;
            loadPage(pageIndex, getSavedToken());
            break;

        default:
            break;
        }
    }
}
