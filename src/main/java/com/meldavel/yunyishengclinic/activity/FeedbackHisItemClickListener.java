/*
 * Opens Activity_Feedback_Item for a tapped feedback row, passing the record's id as the extra
 * "fbid". The record is read through the list view's getItemAtPosition with the position the click
 * reports, not from the adapter directly.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meldavel.yunyishengclinic.model.FeedbackRecord;

class FeedbackHisItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_FeedbackHis owner;

    FeedbackHisItemClickListener(Activity_FeedbackHis owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FeedbackRecord record = (FeedbackRecord) owner.listView.getItemAtPosition(position);
        String feedbackId = record.getId();
        Intent intent = new Intent(owner, Activity_Feedback_Item.class);
        intent.putExtra("fbid", feedbackId);
        owner.startActivity(intent);
    }
}
