package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the image pager over options, starting at the tapped grid position.
 */
class FeedbackItemOptionClickListener implements AdapterView.OnItemClickListener {
    final Activity_Feedback_Item owner;
    private final String[] options;

    FeedbackItemOptionClickListener(Activity_Feedback_Item owner, String[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes options, so the grid must list the same array in the same order.
        owner.openImagePager(position, options);
    }
}
