/*
 * Pull-to-refresh hook that restarts the record list from page 1.
 */
package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.PullToRefreshListView;

class MedicalRecordRefreshListener implements PullToRefreshListView.OnRefreshListener
{
	final Activity_Medical_Record	record;

	MedicalRecordRefreshListener(Activity_Medical_Record record)
	{
		this.record = record;
	}

	@Override
	public void onRefresh()
	{
		record.pageIndex = 1;
		// Clearing before the request keeps the fresh first page from being appended after stale
		// rows.
		record.records.clear();
		record.loadRecords(record.patientId, record.pageIndex);
	}
}
