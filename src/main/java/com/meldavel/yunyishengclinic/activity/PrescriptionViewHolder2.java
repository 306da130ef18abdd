package com.meldavel.yunyishengclinic.activity;

import android.widget.TextView;

/**
 * Holds the two text views of a recycled row.
 */
class PrescriptionViewHolder2 {
    final PrescriptionAdapter adapter;

    PrescriptionViewHolder2(PrescriptionAdapter adapter) {
        this.adapter = adapter;
    }

    TextView leftView;
    TextView rightView;
}
