package com.meldavel.yunyishengclinic.widget;

/**
 * Told by PickerView when the item in its centre is tapped.
 */
public interface OnPickerConfirmListener {
	void onInputConfirmed(String content);
}
