package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the image pager at the tapped position, over the URL array given when the listener was
 * built.
 */
class ItemSelectListener implements AdapterView.OnItemClickListener {
    final MedicalRecordDetailActivity activity;

    ItemSelectListener(MedicalRecordDetailActivity activity, String[] string) {
        this.activity = activity;
        this.string = string;
    }

    private final String[] string;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.openImagePager(parent.getContext(), position, string);
    }
}
