/*
 * Scroll listener bound to the prescription activity whose callbacks are empty, so attaching it
 * changes neither scrolling nor the activity's state.
 */
package com.meldavel.yunyishengclinic.activity;

import android.widget.AbsListView;

class PrescriptionScrollListener implements AbsListView.OnScrollListener {

    final WritePrescriptionActivity activity;
    
    PrescriptionScrollListener(WritePrescriptionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
