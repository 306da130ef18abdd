package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.b;

/**
 * Load-more hook: fetches the next page using the current page index.
 */
class MedicalRecordLoadMoreListener implements b
{
	final Activity_Medical_Record	record;

	MedicalRecordLoadMoreListener(Activity_Medical_Record record)
	{
		this.record = record;
	}

	@Override
	public void a()
	{
		record.loadRecords(record.patientId, record.pageIndex);
	}
}
