/*
 * Runs an order search when the keyboard's search action fires. The soft keyboard is hidden, and
 * the trimmed search text goes to searchOrders if it is non-empty. Any other editor action returns
 * false, so default handling proceeds.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

// 搜索处理
			class ExpertOrderEditorActionListener implements android.widget.TextView.OnEditorActionListener {
				final ExpertOrderActivity activity;

				ExpertOrderEditorActionListener(ExpertOrderActivity expertorderactivity) {
					activity = expertorderactivity;
				}

				public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
					boolean handled = false;
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						String name = activity.searchEdit.getText().toString().trim();
						if (!TextUtils.isEmpty(name)) {
							activity.searchOrders(name);
						}
						// Empty text still consumes the search action, so nothing further runs for
						// it.
						handled = true;
					}
					return handled;
				}
			}
