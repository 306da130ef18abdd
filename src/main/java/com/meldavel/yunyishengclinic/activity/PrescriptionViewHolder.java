/*
 * Holds the left and right text views of one row, together with the PrescriptionAdapter passed to
 * it.
 */
package com.meldavel.yunyishengclinic.activity;

import android.widget.TextView;

class PrescriptionViewHolder {
    final PrescriptionAdapter adapter;

    PrescriptionViewHolder(PrescriptionAdapter adapter) {
        this.adapter = adapter;
    }

    TextView leftView;
    TextView rightView;
}
