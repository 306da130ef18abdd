/*
 * Load-more hook for the record list that requests the page at the screen's current pageIndex for
 * its patient. This listener does not advance pageIndex itself.
 */
package com.meldavel.yunyishengclinic.activity;

import com.costum.android.widget.PullAndLoadListView;

class MedicalRecordLoadMoreListener implements PullAndLoadListView.OnLoadMoreListener
{
	final Activity_Medical_Record	record;

	MedicalRecordLoadMoreListener(Activity_Medical_Record record)
	{
		this.record = record;
	}

	@Override
	public void onLoadMore()
	{
		record.loadRecords(record.patientId, record.pageIndex);
	}
}
