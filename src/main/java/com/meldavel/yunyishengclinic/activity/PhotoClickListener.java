/*
 * Opens the chat activity's image pager at index 0 with the URLs given at bind time, reaching the
 * activity through the adapter's owner field.
 */
package com.meldavel.yunyishengclinic.activity;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final DoctorsChatAdapter owner;
    private final String[] pictures;

    PhotoClickListener(DoctorsChatAdapter owner, String[] pictures) {
        this.owner = owner;
        this.pictures = pictures;
    }

    @Override
    public void onClick(View v) {
        owner.owner.openImagePager(0, pictures);
    }
}
