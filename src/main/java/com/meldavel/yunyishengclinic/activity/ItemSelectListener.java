/*
 * Item click handler that opens the activity's image pager at the tapped position. It uses the
 * array of image URLs it was given at construction.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final MedicalRecordDetailActivity activity;

    ItemSelectListener(MedicalRecordDetailActivity activity, String[] imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    private final String[] imageUrls;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used as the index into imageUrls, so the rows of the clicked view
        // must follow the array's order.
        this.activity.openImagePager(parent.getContext(), position, imageUrls);
    }
}
