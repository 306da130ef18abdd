package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the image pager at the tapped position, passing the image URLs captured at construction.
 */
class MedicalRecordDetailItemClickListener implements AdapterView.OnItemClickListener
{
	final Activity_MedicallRecordDetail_History	history;
	private final String						imageUrls[];

	MedicalRecordDetailItemClickListener(Activity_MedicallRecordDetail_History history, String imageUrls[])
	{
		this.history = history;
		this.imageUrls = imageUrls;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		history.openImagePager(parent.getContext(), position, imageUrls);
	}
}
