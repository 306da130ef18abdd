/*
 * Binds the owner activity's feedbackList to rows built from item_feedback_his, showing each
 * FeedbackRecord's description and time. A new row's two text views are looked up once and kept in
 * a FeedbackHisViewHolder set as its tag, and recycled rows reuse that holder. Count and items are
 * read from the owner's list on every call, so the rows reflect whatever that list holds when the
 * list view asks.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.FeedbackRecord;

class FeedbackHisAdapter extends BaseAdapter {
    final Activity_FeedbackHis owner;


    FeedbackHisAdapter(Activity_FeedbackHis owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.feedbackList.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.feedbackList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackHisViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new FeedbackHisViewHolder(this);
            convertView = View.inflate(owner, R.layout.item_feedback_his, null);
            viewHolder.describeView = (TextView) convertView.findViewById(R.id.tv_feedback_describe);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_feedback_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FeedbackHisViewHolder) convertView.getTag();
        }
        // The cast requires every element of feedbackList to be a FeedbackRecord.
        FeedbackRecord feedbackRecord = (FeedbackRecord) owner.feedbackList.get(position);
        viewHolder.describeView.setText(feedbackRecord.getDescribe());
        viewHolder.timeView.setText(feedbackRecord.getTime());
        return convertView;
    }
}
