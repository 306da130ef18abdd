package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * Writes the date picked in the dialog into the tapped date field, as unpadded "y-M-d", and keeps
 * it as the date the next dialog opens at.
 */
class DateSelectListener implements DatePicker.OnDateChangedListener {
	final ExpertOrderActivity activity;
	private final View dateView;

	DateSelectListener(ExpertOrderActivity activity, View dateView) {
		this.activity = activity;
		this.dateView = dateView;
	}

	@Override
	public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
		activity.pickerYear = year;
		activity.pickerMonth = monthOfYear;
		activity.pickerDay = dayOfMonth;
		((TextView) dateView).setText(new StringBuilder().append(year).append("-")
				.append(monthOfYear + 1).append("-").append(dayOfMonth));
	}
}
