/*
 * Shows a patient's medical records as a paged list with pull-to-refresh and load-more. Each page
 * of up to 20 records is parsed into ExpertOrder items and appended to the records list behind the
 * adapter. onCreate reads the patient id and copy-mode flag from the intent, binds the adapter and
 * requests page 1; handleRecords parses each reply, advances pageIndex and ends both list
 * indicators. In copy mode, a child screen finishing with result code 2 closes this screen as
 * well.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.adapter.ExpertOrderAdapter;
import com.meldavel.yunyishengclinic.model.ExpertOrder;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.RequestManager;
import com.meldavel.yunyishengclinic.util.ResponseChecker;
import com.meldavel.yunyishengclinic.utils.JsonUtils;
import com.costum.android.widget.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Medical_Record extends com.meldavel.yunyishengclinic.activity.BaseActivity
{
    /**
     * cache
     */
    List records = new ArrayList();
    PullAndLoadListView listView;
    ExpertOrderAdapter recordAdapter = null;
    /**
     * The next page to request. It starts at 1 and moves up only after a successful reply, so
     * after the first load it is 2; a failed page keeps its number.
     */
    int pageIndex = 1;
    /**
     * Sent as pagesize in every request, so each reply holds at most 20 records.
     */
    int pageSize = 20;

    /**
     * vars
     */
    String patientId =  "";

    String newRecordId = "";

    /**
     * From the "needCopy" extra, default false; when it is false, result code 2 from a child
     * screen is ignored.
     */
    boolean needCopy = false;
    /**
     * 加载历史记录
     * @param id
     */
    final void loadRecords(String id,int pageindx)
    {
        // The blocking dialog appears only while the list is still empty, so load-more requests on
        // an existing list run without it.
        if(records.size() == 0)
        {
            showProgressDialog("正在载入...");
        }

        String userToken = getSavedToken();
        // The page number comes from the pageindx parameter, not from the pageIndex field; the
        // token and id are joined into the URL with no encoding.
        String url = ApiUrls.recordListUrl + "?token=" + userToken + "&userID=" + id + "&pageid=" + pageindx + "&pagesize=" + pageSize;

        com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(
                url,null,
                new MedicalRecordJsonCallback(this),
                new MedicalRecordErrorCallback(this));

        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }


    void handleRecords(JSONObject jsonObject)
    {
        try
        {
            if(ResponseChecker.isSuccess(jsonObject))
            {
                JSONObject obj = jsonObject.getJSONObject("data");

                JSONArray array = obj.getJSONArray("requires");

                List page = new ArrayList();
                for(int i=0;i < array.length(); i++)
                {
                    JSONObject jobj = array.getJSONObject(i);

                    // Every record must carry a "user" object; if one is missing, the
                    // JSONException ends the loop just as a missing required field would.
                    JSONObject usrobj = jobj.getJSONObject("user");

                    ExpertOrder order = new ExpertOrder();
                    // name, price, complaint, id, status and time are required; if any is absent a
                    // JSONException stops the loop, and none of the page is added.
                    order.setName(usrobj.getString("name"));

                    // gender, age and avatar are read with JsonUtils.optString, so their absence
                    // does not stop the page from loading.
                    String gender = JsonUtils.optString("gender",usrobj);
                    order.setGender(gender);

                    String age = JsonUtils.optString("age",usrobj);
                    order.setAge(age);

                    String avatar = JsonUtils.optString("avatar",usrobj);
                    order.setAvatar(avatar);

                    order.setPrice(jobj.getString("price"));
                    order.setComplaint(jobj.getString("complaint"));

                    order.setId(jobj.getString("id"));

                    order.setStatus(jobj.getString("status"));
                    order.setTime(jobj.getString("time"));

                    page.add(order);
                }
                records.addAll(page);

                // The "no content" toast appears only for an empty first page: page 1 with 0 items
                // shows it, while an empty page 3 silently ends the list.
                if(array.length() == 0 && pageIndex == 1)
                {
                    Toast.makeText(this,"没有要显示的内容",Toast.LENGTH_LONG).show();
                }

                // The page number still advances when the page is empty, so the next load-more
                // asks for the following page.
                pageIndex += 1;

            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // These three calls run whether the reply succeeded, failed or could not be parsed, so
        // neither the load-more nor the refresh indicator is left spinning.
        recordAdapter.notifyDataSetChanged();

        listView.onLoadMoreComplete();

        listView.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked; requestCode is not used to tell callers apart.
        switch (resultCode)
        {
            case 2 :  // 抄方模式下关闭当前界面
                if(needCopy)
                    finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_medical_record);

		setTitleText("病历记录");

        Intent intent = getIntent();
        // The patient id sent as userID in every page request.
        patientId = intent.getStringExtra("patientId");

        newRecordId = intent.getStringExtra("newRecordId");

        needCopy = intent.getBooleanExtra("needCopy",false);

        listView = (PullAndLoadListView)findViewById(R.id.lv_mr);

        listView.setOnItemClickListener(new MedicalRecordItemClickListener(this));

        // The adapter is given the records list itself, which handleRecords extends in place
        // before calling notifyDataSetChanged.
        recordAdapter = new ExpertOrderAdapter(this,records);
        listView.setAdapter(recordAdapter);

        // The first request uses page 1; the load-more and refresh listeners are attached after it
        // is queued.
        loadRecords(patientId,pageIndex);

        listView.setOnLoadMoreListener(new MedicalRecordLoadMoreListener(this));

        listView.setOnRefreshListener(new MedicalRecordRefreshListener(this));

    }

}
