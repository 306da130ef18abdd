/*
 * Submits supplementary information from the doctors dialog. The input is trimmed, and only
 * non-empty text is sent with the saved token and the dialog's recordId. Blank or whitespace-only
 * input shows a prompt toast instead.
 */
package com.meldavel.yunyishengclinic.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

// 提交
			class DoctorsDialogSubmitListener implements android.view.View.OnClickListener {
				final Activity_DoctorsDialog activity;

				DoctorsDialogSubmitListener(Activity_DoctorsDialog activity) {
					this.activity = activity;
				}

				public void onClick(View view) {
					String content = activity.inputEdit.getText().toString().trim();
					if (!TextUtils.isEmpty(content)) {
						activity.sendSupplement(activity.getSavedToken(), activity.recordId, content);
					} else {
						Toast.makeText(activity, "请输入要补充的资料信息", Toast.LENGTH_LONG).show();
					}
				}
			}
