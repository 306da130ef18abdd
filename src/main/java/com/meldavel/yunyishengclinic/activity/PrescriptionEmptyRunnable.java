/*
 * A Runnable bound to the prescription activity whose run method does nothing when called or
 * posted.
 */
package com.meldavel.yunyishengclinic.activity;

class PrescriptionEmptyRunnable implements Runnable {

    final WritePrescriptionActivity activity;
    
    PrescriptionEmptyRunnable(WritePrescriptionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        
    }

}
