/*
 * Opens the chat screen for a tapped consult history entry. The list item at the tapped position
 * is read as a ConsultHistoryItem, and its name, question fields, type, time, status and read
 * state are copied into intent extras. The "create" extra is always false here.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meldavel.yunyishengclinic.model.ConsultHistoryItem;
import com.meldavel.yunyishengclinic.service.AppConfig;

class ConsultHistoryItemClickListener implements
            android.widget.AdapterView.OnItemClickListener {
        final ConsultHisActivity activity;

        // 列表的点击监听
        public void onItemClick(AdapterView adapterview, View view, int position, long id) {
            ConsultHistoryItem item = (ConsultHistoryItem) activity.historyListView
                    .getItemAtPosition(position);
            Intent intent = new Intent(activity, ConsultChatActivity.class);
            intent.putExtra("create", false);
            intent.putExtra("name", item.getName());
            intent.putExtra("questionId", item.getQuestionId());
            intent.putExtra("question", item.getQuestion());
            // The avatar extra carries the doctor's own avatar from AppConfig, not a value from the item.
            intent.putExtra("avatar", AppConfig.getHeadImageUrl());
            intent.putExtra("type", item.getType());
            intent.putExtra("time", item.getTime());
            intent.putExtra("status", item.getStatus());
            intent.putExtra("isread", item.getReadStatus());
            activity.startActivity(intent);
            // Finishing here removes the history screen, so it is not left beneath the chat
            // screen.
            activity.finish();
        }

        ConsultHistoryItemClickListener(ConsultHisActivity consulthisactivity) {
            activity = consulthisactivity;
        }

    }
