/*
 * Opens the protocol screen each time the agreement checkbox becomes checked; unchecking does
 * nothing, and the box keeps its checked state whether or not the protocol is read.
 */
package com.meldavel.yunyishengclinic.activity;

import android.content.Intent;
import android.widget.CompoundButton;

/**
 * 查看注册协议
 */
class RegistAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RegistActivity activity;

    RegistAgreementCheckListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Intent intent = new Intent(activity, ProtocolActivity.class);
            activity.startActivity(intent);
        }
    }

}
