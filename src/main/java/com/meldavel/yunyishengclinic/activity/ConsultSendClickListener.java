package com.meldavel.yunyishengclinic.activity;

import android.view.View;

import com.meldavel.yunyishengclinic.service.AppConfig;

// 发送回复
			class ConsultSendClickListener implements View.OnClickListener {
				final ConsultChatActivity activity;

				ConsultSendClickListener(ConsultChatActivity consultchatactivity) {
					activity = consultchatactivity;
				}

				public void onClick(View view) {
					// The answers are requested before the reply is sent, so they are requested
					// even if sending fails.
					activity.loadAnswers(activity.questionId);
					activity.sendReply(AppConfig.getToken(), activity.questionId, activity.replyEditText.getText().toString());
				}
			}
