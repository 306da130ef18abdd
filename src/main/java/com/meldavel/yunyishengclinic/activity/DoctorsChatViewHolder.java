/*
 * Holds the six child views of one chat row, so DoctorsChatAdapter can rebind a recycled row
 * without searching its view tree again.
 */
package com.meldavel.yunyishengclinic.activity;

import android.widget.ImageView;
import android.widget.TextView;

class DoctorsChatViewHolder {
    final DoctorsChatAdapter owner;
    TextView talkTimeView;
    TextView myTalkView;
    TextView heTalkView;
    ImageView myHeadView;
    ImageView hisHeadView;
    ImageView picsView;

    DoctorsChatViewHolder(DoctorsChatAdapter owner) {
        this.owner = owner;
    }
}
