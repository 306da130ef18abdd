package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the image pager over imageUrls, starting at the tapped grid position.
 */
class FeedbackItemImageClickListener implements AdapterView.OnItemClickListener {
    final Activity_Feedback_Item owner;
    private final String[] imageUrls;

    FeedbackItemImageClickListener(Activity_Feedback_Item owner, String[] imageUrls) {
        this.owner = owner;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes imageUrls, so the grid must list the same array in the same order.
        owner.openImagePager(position, imageUrls);
    }
}
