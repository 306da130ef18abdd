/*
 * Handles taps on the consultation history list of the main activity. It reads the tapped item
 * from the activity's list view, marks it read through the activity, and opens the chat screen
 * with the item's fields as extras.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meldavel.yunyishengclinic.model.ConsultHistoryItem;
import com.meldavel.yunyishengclinic.service.AppConfig;

class ConsultItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    ConsultItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that report an id of -1 open nothing, so getItemAtPosition and the cast are only
        // reached for rows with a real id.
        if (id != -1) {
            ConsultHistoryItem item = (ConsultHistoryItem) activity.listView.getItemAtPosition(position);
            Intent intent = new Intent(activity, ConsultChatActivity.class);

            // create is always false on this path, and avatar comes from AppConfig rather than
            // from the tapped item.
            intent.putExtra("create", false);
            intent.putExtra("name", item.getName());
            intent.putExtra("questionId", item.getQuestionId());
            intent.putExtra("question", item.getQuestion());
            intent.putExtra("avatar", AppConfig.getHeadImageUrl());
            intent.putExtra("type", item.getType());
            intent.putExtra("time", item.getTime());
            intent.putExtra("status", item.getStatus());
            intent.putExtra("isread", item.getIsRead());

            // The read mark is requested before the chat starts, with the list position and the
            // item's current read flag.
            activity.markAsRead(item.getQuestionId(), position, item.getIsRead());

            activity.startActivity(intent);
        }
    }
}
