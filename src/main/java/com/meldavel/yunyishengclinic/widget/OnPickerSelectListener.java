package com.meldavel.yunyishengclinic.widget;

/**
 * Told by PickerView when it comes to rest on an item after a drag.
 */
public interface OnPickerSelectListener {
	void onInputConfirmed(String content);
}
