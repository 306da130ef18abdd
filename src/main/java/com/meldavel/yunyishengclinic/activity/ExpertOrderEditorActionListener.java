package com.meldavel.yunyishengclinic.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

// 搜索处理
			class ExpertOrderEditorActionListener implements android.widget.TextView.OnEditorActionListener {
				final ExpertOrderActivity activity;

				ExpertOrderEditorActionListener(ExpertOrderActivity expertorderactivity) {
					activity = expertorderactivity;
				}

				public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
					boolean flag = false;
					// Action id 3 is the search action. It is consumed even when the text is
					// empty, and empty text triggers no search.
					if (actionId == 3) {
						((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus()
								.getWindowToken(), 2);
						String name = activity.searchEdit.getText().toString().trim();
						if (!TextUtils.isEmpty(name)) {
							activity.searchOrders(name);
						}
						flag = true;
					}
					return flag;
				}
			}
